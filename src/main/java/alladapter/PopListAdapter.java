/*
 * Backs a dropdown list whose entries are string resource ids. Each row shows the text for its id,
 * drawn in green when its position equals selectIndex and in gold otherwise. setSelectIndex only
 * stores the index, so rows already on screen change color only after the adapter is told to
 * redraw.
 */
package alladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

public class PopListAdapter extends BaseAdapter {
	// 上下文
	private Context context;

	// 下拉框的文字列表
	private int[] popList;

	private int selectIndex = 0;

	// 构造方法
	public PopListAdapter(Context context, int[] popList) {
		this.context = context;
		this.popList = popList;
	}

	// 下拉框的条目数
	public int getCount() {
		return popList.length;
	}

	public Object getItem(int position) {
		return popList[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_popup_item, null);
			viewHolder.popTextView = (TextView) convertView
					.findViewById(R.id.popTextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// setText with an int treats the value as a string resource id, so every popList entry
		// must be a valid resource id.
		viewHolder.popTextView.setText(popList[position]);
		if(selectIndex == position){
			viewHolder.popTextView.setTextColor(context.getResources().getColor(R.color.green));
		}
		else
		{
			viewHolder.popTextView.setTextColor(context.getResources().getColor(R.color.set_glod));
		}
		viewHolder.popTextView.setBackgroundResource(R.drawable.all_corner_press_xml_bg);
		if(selectIndex == 0)
		{
		}
		// This overrides the background set just above, so every row ends with a transparent
		// background whatever selectIndex is.
		viewHolder.popTextView.setBackgroundResource(cn.tordevio.R.color.transparent);

		return convertView;
	}

	
	public final class ViewHolder {
		public TextView popTextView;
		public TextView tv_line;
	}

	public void setSelectIndex(int i){
		selectIndex=i;
	}

}
