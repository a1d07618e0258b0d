/*
 * Adapter that shows the unit names of FileProjectinfobean unit beans in grid_item_list rows and
 * marks one selected row with its own background color. mPosition starts at 0, so the first row is
 * marked until setSelectedPosition moves the mark. RefreshListener swaps in new data and redraws.
 */
package allactivity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;

import newbean.FileProjectinfobean;

public class Listviewadapter extends BaseAdapter {
 private Context context;
    private ArrayList<FileProjectinfobean.ProjectitemfloorunitsBean> ls;
    private Handler mhandld;
    private  int savetype;
	public Listviewadapter(Context gridandroid,ArrayList<FileProjectinfobean.ProjectitemfloorunitsBean> ls,Handler mhandld,int savetype) {
		
		this.context = gridandroid;
		this.ls=ls;
		this.mhandld=mhandld;
		this.savetype=savetype;
	}

	/**
	 * This constructor leaves ls null, so getCount reports 0 rows until RefreshListener supplies a
	 * list.
	 */
	public Listviewadapter(Context gridandroid) {

		this.context = gridandroid;
	}

	@Override
	public int getCount() {
	return ls ==null ? 0 : ls.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder vholder;
	if (convertView == null) {
	 vholder = new ViewHolder();
	convertView = LinearLayout.inflate(context, R.layout.grid_item_list, null);
	vholder.tgv_imagename = (TextView)convertView.findViewById(R.id.tgv_imagename);	
	convertView.setTag(vholder);
	} else {
	 vholder = (ViewHolder)convertView.getTag();
	}

    vholder.tgv_imagename.setText(ls.get(position).getUnitname());
	// The selected row gets group_item_bg and every other row gets group_item_pressed_bg; after
	// setSelectedPosition(ctx, 2), only row 2 uses group_item_bg.
	if(mPosition ==position){
		 convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_bg));	
	}else{
		 convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_pressed_bg));	
	}
	return convertView;
	}
	
	int mPosition=0;
	public void RefreshListener(ArrayList<FileProjectinfobean.ProjectitemfloorunitsBean> data) {
		// A null argument keeps the current list, but the list is still redrawn.
		if(data !=null){
			this.ls=data;
		}; 
		 notifyDataSetChanged();
	}
	public void setSelectedPosition(Context context,  int position) {
		// Also replaces the context used to inflate rows and look up colors.
		this.context=context;
		mPosition = position;
		 notifyDataSetChanged();
	}

	class ViewHolder {
TextView tgv_imagename;

	}



}
