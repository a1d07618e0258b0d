/*
 * Base for message-list adapters shown in an XListView: it fixes the row layout to item_msg and
 * builds a holder for that layout's views, leaving getView to subclasses. setListView attaches the
 * adapter once, with a divider and focus settings, then calls the setExtras hook. Later calls to
 * setListView only refresh.
 */
package alladapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import view.FixedItemGridView;

import widget.XListView;

public abstract class MessageAdapter extends AbsImgAdapter {


    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected  int getResource() {
        return R.layout.item_msg;
    }


    public void setListView(View view, Boolean isNeedRefushData) {
        // True only notifies the list that is already attached and ignores the view argument.
        if (isNeedRefushData) {
            notifyDataSetChanged();
        } else {
            
            XListView listView = (XListView) view;
            listView.setAdapter(this);
            listView.setDivider(mContext.getResources().getDrawable(R.drawable.line_absolute));
            listView.setFocusableInTouchMode(true);
            listView.setFocusable(true);
            // setExtras runs last, so an override sees the list with its adapter and divider
            // already in place.
            setExtras(listView);
        }
    }

    /**
     * Empty by default, as a hook for subclasses to configure the list further.
     */
    public void setExtras(XListView xListView) {
    }


    @Override
    public Object createViewHolder(View convertView) {
        // v and text_type are not looked up here, so they stay null unless a subclass fills them.
        ViewHolder result = new ViewHolder();
        result.layout_picspace = (LinearLayout) convertView.findViewById(R.id.layout_picspace);
        result.text_title = (TextView) convertView.findViewById(R.id.text_title);
        result.layout_layout = (LinearLayout) convertView.findViewById(R.id.layout_layout);
        result.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
        result.text_A = (TextView) convertView.findViewById(R.id.text_A);
        result.content = (TextView) convertView.findViewById(R.id.content);
        result.fixedItemGridView = (FixedItemGridView) convertView.findViewById(R.id.fixedItemGridView);
        result.time = (TextView) convertView.findViewById(R.id.time);
        return result;
    }

    public class ViewHolder {
        View v;
        TextView text_title;
        LinearLayout layout_picspace;
        ImageView head_pic;
        LinearLayout layout_layout;
        TextView text_A;
        TextView text_type;
        TextView content;
        FixedItemGridView fixedItemGridView;
        TextView time;

    }
}
