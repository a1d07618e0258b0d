/*
 * Shows notices in a list and reuses each row's text views through a holder kept in the row's tag.
 * Every row gets a click listener that opens the detail screen of its notice.
 */
package alladapter;

import allactivity.Tongzhidetails;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.List;

import newbean.Tongzhibean;

/**
 * Notice rows (title and send time) for the home list and the full notice list. A tap opens
 * Tongzhidetails with the row's "noticeid".
 */
public class HomeListViewAdapter extends BaseAdapter {
    private Context mcontext;
    private List<Tongzhibean> notices;

    public HomeListViewAdapter(Context context, List<Tongzhibean> notices) {
        this.mcontext = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list never asks getItem or getView for a position.
        return notices == null ? 0 : notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row: inflate it and look up its two text views once, then later binds
        // read them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.home_listview_item, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Tongzhibean bean = notices.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_time.setText(bean.getCreatetime());
        // 点击查看通知详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, Tongzhidetails.class);
                intent.putExtra("noticeid", notices.get(position).getNoticeid());
                mcontext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Kept in the row tag so that findViewById runs once per row, not once per bind.
     */
    private class ViewHolder {
        TextView tv_title;
        TextView tv_time;
    }
}
