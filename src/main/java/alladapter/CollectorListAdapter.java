/*
 * Shows GetInfoListBean entries as item_task_tab rows with title, send date, message text and a
 * read-state label, keeping the looked-up TextViews in a ViewHolder stored as each row's tag so
 * recycled rows skip findViewById.
 */
package alladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;

import newbean.GetInfoListBean;

public class CollectorListAdapter extends BaseAdapter {

	private ArrayList<GetInfoListBean> listItems;// 存放数据
	private LayoutInflater layoutinflater;

	/**
	 * The list is held by reference, not copied, so getCount and getView always read its current
	 * contents.
	 */
	public CollectorListAdapter(Context mContext, ArrayList<GetInfoListBean> dateSet) {
		listItems = dateSet;
		layoutinflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {

		return listItems.get(position);
	}

	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	public View getView(int arg0, View convertView, ViewGroup arg2) {
		// 自定义视图
		ViewHolder listItemView;
		if (convertView == null) {
			listItemView = new ViewHolder();
			// 获取布局文件的视图
			convertView = layoutinflater.inflate(R.layout.item_task_tab, null);
			// 获取控件对象
			listItemView.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			listItemView.tv_Readnum = (TextView) convertView.findViewById(R.id.tv_Readnum);
			listItemView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			listItemView.tv_neirong = (TextView) convertView.findViewById(R.id.tv_neirong);
			// 设置控件集到convertView
			convertView.setTag(listItemView);

		} else {
			listItemView = (ViewHolder) convertView.getTag();
		}

		// 设置文字
		listItemView.tv_content.setText(listItems.get(arg0).getTitle());
		listItemView.tv_time.setText("发送日期：" + listItems.get(arg0).getCreatetime());
		listItemView.tv_neirong.setText(listItems.get(arg0).getMessage());
		// Status "1" shows read and "2" shows unread; for any other value the label keeps whatever
		// text the recycled row already had.
		if (listItems.get(arg0).getStatus().equals("1")) {
			listItemView.tv_Readnum.setText("已读");
		} else if (listItems.get(arg0).getStatus().equals("2")) {
			listItemView.tv_Readnum.setText("未读");
		}
		return convertView;
	}

	/**
	 * Caches the four text views of one row.
	 */
	static class ViewHolder {
		private TextView tv_Readnum;// 阅读状态
		private TextView tv_content;// 标题
		private TextView tv_time;// 发送日期
		private TextView tv_neirong;// 内容
	}

}
