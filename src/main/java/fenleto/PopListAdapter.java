/*
 * Adapts an array of string resource ids to popup list rows, one string per row. The row at
 * selectIndex gets the gold color, every other row gets set_glod, and all rows get a transparent
 * background. Callers change the highlight through setSelectIndex.
 */
package fenleto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

/**
 * popwindow适配器
 */
public class PopListAdapter extends BaseAdapter {

    /**
     * Each entry is passed to setText(int), so each must be a valid string resource id.
     */
    private int[] popList;
    /**
     * Starts at 0, so the first row is highlighted until setSelectIndex is called.
     */
    private int selectIndex = 0;
    private Context context;

    public PopListAdapter(Context context, int[] popList) {
        this.context = context;
        this.popList = popList;
    }

    @Override
    public int getCount() {
        return popList.length;
    }

    @Override
    public Object getItem(int position) {
        return popList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.list_popup_item, null);
            viewHolder.popTextView = (TextView) view.findViewById(R.id.popTextView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.popTextView.setText(popList[position]);
        if (selectIndex == position) {
            viewHolder.popTextView.setTextColor(context.getResources().getColor(cn.tordevio.R.color.gold));
        } else {
            viewHolder.popTextView.setTextColor(context.getResources().getColor(R.color.set_glod));
        }
        if (selectIndex == 0) {

        }
        viewHolder.popTextView.setBackgroundResource(cn.tordevio.R.color.transparent);
        return view;
    }

    public final class ViewHolder {
        public TextView popTextView;
        public TextView tv_line;

    }

    /**
     * Does not notify the list, so the colors change only when rows are next bound in getView.
     */
    public void setSelectIndex(int i) {
        selectIndex = i;
    }

}
