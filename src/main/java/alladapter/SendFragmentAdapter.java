/*
 * Binds a list of WaitThinkBean task items to daiban_item rows and reuses inflated rows through a
 * ViewHolder kept in the view tag. getView formats each bean's category, location, description,
 * time, read state, status, number, urgency and deadline into the holder's text views. getCount
 * treats a null list as empty.
 */
package alladapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.List;

import newbean.WaitThinkBean;

public class SendFragmentAdapter extends BaseAdapter {
	private Context mcontext;
	private List<WaitThinkBean> data;
	public Boolean isItemPosition = false;

	public SendFragmentAdapter(Context activity, List<WaitThinkBean> date) {
		data = date;
		mcontext = activity;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created on every call but is filled and tagged only when a row is inflated.
		// A reused row swaps it for the holder stored in its tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(mcontext, R.layout.daiban_item, null);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.item_project_name = (TextView) convertView.findViewById(R.id.item_project_name);
			holder.tv_title_one = (TextView) convertView.findViewById(R.id.tv_title_one);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_tianbaopersion = (TextView) convertView.findViewById(R.id.tv_tianbaopersion);
			holder.tv_zhenggaipersion = (TextView) convertView.findViewById(R.id.tv_zhenggaipersion);
			holder.tv_change_time = (TextView) convertView.findViewById(R.id.tv_change_time);
			holder.tv_jinji = (TextView) convertView.findViewById(R.id.tv_jinji);
			holder.tv_yuqi = (TextView) convertView.findViewById(R.id.tv_yuqi);
			holder.tv_zhiliang = (TextView) convertView.findViewById(R.id.tv_zhiliang);
			holder.tv_chakan = (TextView) convertView.findViewById(R.id.tv_chakan);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title_one.setText("问题类别 :"+data.get(position).getQuestiontypename());
		holder.item_project_name.setText(data.get(position).getPointinfo());
		holder.tv_content.setText(data.get(position).getDescription());
		holder.tv_tianbaopersion.setText("问题描述 :"+data.get(position).getDescription());
		// With no send time the row falls back to the creation time, under a different label.
		if (data.get(position).getSendtime() == null){
			holder.tv_change_time.setText("检查时间："+data.get(position).getCreatetime());
		}else {
			holder.tv_change_time.setText("任务接受时间："+data.get(position).getSendtime());
		}
		// Only the two recognised read-state values set this text and its colour: blue for the
		// first value, red for the second.
		if (data.get(position).getIsread() !=  null){
			if (data.get(position).getIsread().equals("已查看")){
				holder.tv_chakan.setText(data.get(position).getIsread());
				holder.tv_chakan.setTextColor(Color.BLUE);
			}else if(data.get(position).getIsread().equals("未查看")){
				holder.tv_chakan.setText(data.get(position).getIsread());
				holder.tv_chakan.setTextColor(Color.RED);
			}
		}
		// When a bean has no read state, the same view shows its overdue value instead.
		if (data.get(position).getIsread()==  null){
			holder.tv_chakan.setText(data.get(position).getIsbeoverdue());
		}
		holder.tv_state.setText(data.get(position).getStatusfont());
		holder.tv_zhiliang.setText("问题编号 ：" + data.get(position).getQuestionno());

		// getIsurgent is dereferenced directly, so each bean must carry a non-null urgency value.
		// Any other value clears the label, which matters when a row is reused.
		if (data.get(position).getIsurgent().equals("是")) {
			holder.tv_jinji.setText("紧急");
		} else {
			holder.tv_jinji.setText("");
		}
		holder.tv_yuqi.setText("整改时限"+data.get(position).getRequireddate());
		return convertView;
	}

	class ViewHolder {
		TextView item_project_name;
		TextView tv_zhiliang;
		TextView tv_end_time;
		TextView tv_change_time;
		TextView tv_title_one;
		TextView tv_tianbaopersion;
		TextView tv_zhenggaipersion;
		TextView tv_jinji;
		TextView tv_yuqi;
		TextView tv_content;
		TextView tv_state;
		TextView tv_chakan;

		RelativeLayout rl_1;
		RelativeLayout rl;
		ImageView iv_picture;
		TextView tv_time;
	}
}
