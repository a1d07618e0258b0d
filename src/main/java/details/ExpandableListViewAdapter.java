/*
 * Shows audit records in an expandable list built from the platform's two-line and one-line item
 * layouts. A group and its child at the same position read the same record, so expanding a step
 * shows its handler and opinion under the status change and time. A null list shows no groups, and
 * every field goes through textOf, so a null field prints as nothing instead of "null".
 */
package details;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import newbean.GetinfoByAuditid;

/**
 * Audit history of a question: one group per audit step (step and its time), whose single child
 * shows who handled it, the state it moved to and the opinion.
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<GetinfoByAuditid.QuestionauditsBean> audits;

    public ExpandableListViewAdapter(Context context, List<GetinfoByAuditid.QuestionauditsBean> audits) {
        this.mContext = context;
        this.audits = audits;
    }

    @Override
    public int getGroupCount() {
        return audits == null ? 0 : audits.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each audit has exactly one child row, and getChild returns the group's own record for
        // it.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return audits.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return audits.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change whenever the list changes; hasStableIds returns
        // false so the list does not rely on them.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a null convertView inflates a new row; a recycled row is reused, and its texts
            // are set again below every time.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        }
        GetinfoByAuditid.QuestionauditsBean bean = audits.get(groupPosition);
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        TextView time = (TextView) convertView.findViewById(android.R.id.text2);
        // The title shows the move from one state to the next, e.g. states "A" and "B" give
        // "A-->B".
        title.setText(textOf(bean.getStatusfont()) + "-->" + textOf(bean.getTargetstatusfont()));
        time.setText("处理时间 ：" + textOf(bean.getAudittime()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        GetinfoByAuditid.QuestionauditsBean bean = audits.get(groupPosition);
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText("处理人 ：" + textOf(bean.getAuditusername()) + "\n处理意见 ：" + textOf(bean.getAuditnote()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so tapping the handler row does nothing; only the groups
        // react to taps.
        return false;
    }

    private static String textOf(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
