/*
 * Shows a list of question-type-three beans as rows that display only each item's name, with one
 * chosen row given a different background colour. setChildData and RefreshitemListener both swap
 * in a new list and redraw. setnewlistPosition picks the highlighted row and redraws.
 */
package allactivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.List;

import newbean.FiletxtBean;

public class SingleDataAdapter  extends BaseAdapter {

	private List<FiletxtBean.QuestiontypethreesBean> ls;

	private Context context;
    /**
     * Index of the highlighted row. It starts at 0, so the first item is highlighted until
     * setnewlistPosition changes it, and an index outside 0..count-1 highlights no row.
     */
    private int mRoomsize=0;

	public SingleDataAdapter(Context context, ArrayList<FiletxtBean.QuestiontypethreesBean> gs) {
		this.ls=gs;
		this.context=context;
	}
    /**
     * Leaves ls null, so getCount reports 0 and no rows are drawn until a list is supplied.
     */
    public  SingleDataAdapter(Context context)
	{
		this.context=context;
	}

	public void setChildData(ArrayList<FiletxtBean.QuestiontypethreesBean> childArr)
	{
		   // A null argument keeps the previous list, but the redraw still runs. The list is kept
		   // by reference, so the caller's later edits appear on the next refresh.
		   if (childArr!=null)
		   {
			     this.ls=childArr;
		   }
		notifyDataSetChanged();  //刷新加载

	}

	@Override
	public int getCount() {
		return null == ls ? 0 : ls.size();
	}

	@Override
	public Object getItem(int position) {
		return ls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vholder = null;
		// Inflates a row only when there is no recycled view, and caches its TextView in a
		// ViewHolder tag so reused rows skip findViewById.
		if (null == convertView) {
			vholder = new ViewHolder();
			convertView = LinearLayout.inflate(context,
					R.layout.grid_item_list, null);
			vholder.tgv_imagename = (TextView) convertView
					.findViewById(R.id.tgv_imagename);
			convertView.setTag(vholder);
		} else {
			vholder = (ViewHolder) convertView.getTag();
		}
		vholder.tgv_imagename.setText(ls.get(position).getName());
		// Both branches set a colour because a recycled row keeps its old background. With
		// mRoomsize 2, row 2 gets light_gray and rows 0, 1 and 3 get group_item_pressed_bg.
		if(mRoomsize==position)
		{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
		}else
		{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_pressed_bg));
		}


		return convertView;
	}
	class ViewHolder {
		TextView tgv_imagename;
	}

	//适配器刷新
	public void RefreshitemListener(ArrayList<FiletxtBean.QuestiontypethreesBean> data)
	{
		if (data!=null)
		{
			this.ls=data;
		}
		notifyDataSetChanged();
	}
	/**
	 * Also replaces the context that getView uses for inflating rows and looking up colours.
	 */
	public void setnewlistPosition(Context context, int position)
	{
		this.context=context;
		this.mRoomsize=position;
		notifyDataSetChanged();

	}


}
