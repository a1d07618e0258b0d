/*
 * Fills a grid with project item names from ProjectitemsBean, one grid_item_list cell per item,
 * reusing cells through a ViewHolder kept as the cell's tag and painting every cell with the
 * group_item_pressed_bg colour.
 */
package alladapter;

import allactivity.Listviewadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;

import newbean.FileProjectinfobean;

public class FoundDataadapter extends BaseAdapter {
    private ArrayList<FileProjectinfobean.ProjectitemsBean> itemsBean;
    private Context mcontex;

    public FoundDataadapter(Context mContext, ArrayList<FileProjectinfobean.ProjectitemsBean> itemsBean) {
        this.mcontex=mContext;
        this.itemsBean=itemsBean;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return itemsBean == null ? 0 : itemsBean.size();
    }

    @Override
    public Object getItem(int i) {
        // Neither an item nor a distinct id is offered; every id is 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        if (convertView == null) {
            vholder = new ViewHolder();
            convertView = LinearLayout.inflate(mcontex, R.layout.grid_item_list, null);
            vholder.tgv_imagename = (TextView) convertView
                    .findViewById(R.id.tgv_imagename);
            convertView.setTag(vholder);
        } else {
            vholder = (ViewHolder) convertView.getTag();
        }
            vholder.tgv_imagename.setText(itemsBean.get(position).getItemname());
        // The colour is applied on every bind, so every cell, new or recycled, looks the same.
        convertView.setBackgroundColor(mcontex.getResources().getColor(R.color.group_item_pressed_bg));
        return convertView;
    }
    public void RefreshListener(ArrayList<FileProjectinfobean.ProjectitemfloorunitsBean>  data) {
        Listviewadapter dss = new Listviewadapter(mcontex);
        dss.notifyDataSetChanged();
    }
    /**
     * Only triggers a redraw of this grid with notifyDataSetChanged.
     */
    public void setSelectedPosition(Context context, int position) {
        notifyDataSetChanged();
    }
    /**
     * Caches the name label of one cell.
     */
    class ViewHolder {
        TextView tgv_imagename;
}}
