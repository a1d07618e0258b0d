/*
 * Fills a to-do list from WaitThinkBean records. Each row shows category, location, description,
 * status, problem number, deadline, an urgent tag, a time line and a read-or-overdue label. Row
 * views are reused through the holder stored in the view's tag.
 */
package alladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.List;

import newbean.WaitThinkBean;

public class PayAdapter extends BaseAdapter {

	public Boolean isItemPosition = false;

	private Context mcontext;
	private List<WaitThinkBean> data;

	public PayAdapter(Context activity, List<WaitThinkBean> date) {
		data = date;
		mcontext = activity;
	}

	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return data == null ? 0 : data.size();
	}

	public Object getItem(int arg0) {
		return 0;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on each call, but it is only filled and stored when a new row is
		// inflated; for a recycled row it is replaced by the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(mcontext, R.layout.daiban_item, null);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.item_project_name = (TextView) convertView
					.findViewById(R.id.item_project_name);
			holder.tv_title_one = (TextView) convertView
					.findViewById(R.id.tv_title_one);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_tianbaopersion = (TextView) convertView
					.findViewById(R.id.tv_tianbaopersion);
			holder.tv_zhenggaipersion = (TextView) convertView
					.findViewById(R.id.tv_zhenggaipersion);
			holder.tv_change_time = (TextView) convertView
					.findViewById(R.id.tv_change_time);
			holder.tv_jinji = (TextView) convertView
					.findViewById(R.id.tv_jinji);
			holder.tv_yuqi = (TextView) convertView.findViewById(R.id.tv_yuqi);
			holder.tv_zhiliang = (TextView) convertView
					.findViewById(R.id.tv_zhiliang);
			holder.tv_chakan =(TextView)convertView.findViewById(R.id.tv_chakan);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//问题是否超期
		String isbeoverd = data.get(position).getIsbeoverdue();
		holder.tv_title_one.setText("问题类别 :"+data.get(position).getQuestiontypename());
		holder.item_project_name.setText(data.get(position).getPointinfo());
		holder.tv_content.setText(data.get(position).getDescription());	
		holder.tv_tianbaopersion.setText("问题描述 :"+data.get(position).getDescription());
				
		// A row without a send time shows its creation time as the check time; otherwise it shows
		// when the task was received.
		if (data.get(position).getSendtime() == null) {
			holder.tv_change_time.setText("检查时间：" + data.get(position).getCreatetime());
		}else {
			holder.tv_change_time.setText("任务接受时间："+data.get(position).getSendtime());
		}
		// An isread value is shown as it is. Only without one does the overdue flag decide: "已超期"
		// gives "超期", and null or any other value gives an empty label. The text color is set only
		// in this branch.
		if(data.get(position).getIsread() != null){
			holder.tv_chakan.setText(data.get(position).getIsread());
		}else{
			if (data.get(position).getIsbeoverdue() == null) {
				holder.tv_chakan.setText("");
			}else if(data.get(position).getIsbeoverdue().equals("已超期")){
				holder.tv_chakan.setText("超期");
			}else{
				holder.tv_chakan.setText("");
			}
			holder.tv_chakan.setTextColor(mcontext.getResources().getColor(R.color.dialog_bg));
		}
		
		holder.tv_state.setText(data.get(position).getStatusfont());
		holder.tv_zhiliang.setText("问题编号 ："+data.get(position).getQuestionno());

		String isurgent = data.get(position).getIsurgent();
		// getIsurgent must be non-null here because equals is called on it directly; only the
		// exact value "是" shows the urgent tag.
		if(data.get(position).getIsurgent().equals("是")){
			holder.tv_jinji.setText("紧急");
		}else{
			holder.tv_jinji.setText("");
		}
		holder.tv_yuqi.setText("整改时限" + data.get(position).getRequireddate());
		return convertView;
	}

	class ViewHolder {
		ImageView iv_picture;
		TextView tv_state;
		TextView item_project_name;
		TextView tv_title_one;
		TextView tv_content;
		TextView tv_zhenggaipersion;
		TextView tv_tianbaopersion;
		TextView tv_change_time;
		TextView tv_end_time;
		TextView tv_time;
		TextView tv_jinji;// 紧急程度
		RelativeLayout rl;
		RelativeLayout rl_1;
		TextView tv_yuqi;// 整改期限
		TextView tv_zhiliang;// 问题编号
		TextView tv_chakan;
	}

}
