/*
 * Adapter for the second-level question list. It shows each item's name in a row inflated from
 * reight_item_list and colours the row at mPosition differently from the rest. The activity swaps
 * the data with RefreshListener and moves the highlight with setSelectedPosition, which repaints
 * the list.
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

import newbean.FiletxtBean;

public class ReightlistAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<FiletxtBean.QuestiontypetwosBean> ls;
    private Handler mhandld;
    private int savetype;

    private ReightlistAdapter(Context context) {
        super();
        this.context = context;

    }


    /**
     * Starts at 0, so the first row is highlighted until a row is clicked.
     */
    int mPosition = 0;

    public ReightlistAdapter(Context context, ArrayList<FiletxtBean.QuestiontypetwosBean> ls, Handler mhandld, int savetype) {
        super();
        this.context = context;

        this.ls = ls;
        this.mhandld = mhandld;
        this.savetype = savetype;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return ls == null ? 0 : ls.size();
    }

    @Override
    public Object getItem(int position) {

        return ls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {

        TextView tgv_imagename;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder = null;
        // New rows get a ViewHolder kept in the view tag, and recycled rows reuse it to skip the
        // findViewById lookup.
        if (convertView == null) {
            vholder = new ViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.reight_item_list, null);

            vholder.tgv_imagename = (TextView) convertView.findViewById(R.id.tgv_imagename);

            convertView.setTag(vholder);
        } else {
            vholder = (ViewHolder) convertView.getTag();

        }


        vholder.tgv_imagename.setText(ls.get(position).getName());


        // Every row, recycled or new, gets one of the two colours, so a reused view never keeps
        // the old highlight.
        if (mPosition == position) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_pressed_bg));
        }

        return convertView;
    }


    /**
     * A null argument keeps the current list. The caller must call notifyDataSetChanged on this
     * adapter to repaint.
     */
    public void RefreshListener(ArrayList<FiletxtBean.QuestiontypetwosBean> data) {
        if (data != null) {
            ls = data;
        }

        ReightlistAdapter dss = new ReightlistAdapter(context);
        dss.notifyDataSetChanged();

    }

    /**
     * Also replaces the stored context, which getView uses for inflating rows and reading colours.
     */
    public void setSelectedPosition(Context context, int mPosition) {
        this.context = context;
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }
}
