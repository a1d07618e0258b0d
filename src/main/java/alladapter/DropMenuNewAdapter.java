/*
 * Builds one drop-down list per filter tab: getView makes a ListView from parallel lists of shown
 * names and stored values, and a tap writes the value to prefs, records the tab and its shown
 * title in the shared FilterUrl singleton, then tells the listener. Tab 0 lists the projects read
 * from local data, and any other tab lists the fixed time periods. Entry 0 of each list stores an
 * empty value.
 */
package alladapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.util.UIUtil;

import founddata.entity.FilterUrl;

import java.util.ArrayList;
import java.util.List;

import newbean.UserProjectinfo;

import utils.ReadMyData;
import utils.Tools;

/**
 * Menus of the statistics report: "项目" (one of the user's projects, stored as prefs
 * dropprojectid) and "时间" (a period, stored as prefs newchecktimetype: 1 a week, 2 a month,
 * 3 three months, 4 a year). The first entry of each clears the filter. A pick fills FilterUrl
 * and tells the listener.
 */
public class DropMenuNewAdapter implements MenuAdapter {
    /**
     * TIME_TITLES and TIME_VALUES are parallel, so index i of one labels index i of the other;
     * both must keep the same length and order.
     */
    public static final String[] TIME_TITLES = {"不限", "一周内", "一个月内", "三个月内", "一年内"};
    public static final String[] TIME_VALUES = {"", "1", "2", "3", "4"};

    private final Context mContext;
    /**
     * The tab titles: their count is the menu count, and picking entry 0 shows
     * titles[menuPosition] again as the tab's title.
     */
    private final String[] titles;
    private final OnFilterDoneListener onFilterDoneListener;

    public DropMenuNewAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Every tab gets the same 80 dp margin, converted to pixels by UIUtil.dp.
        return UIUtil.dp(mContext, 80);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        final String key;
        // Only position 0 is the project menu; every other position, not just 1, gets the time
        // list.
        if (position == 0) {
            key = "dropprojectid";
            names.add("全部项目");
            values.add("");
            ArrayList<UserProjectinfo> projects = new ReadMyData(mContext).getCompanyName();
            for (UserProjectinfo project : projects) {
                names.add(project.getName());
                values.add(project.getId());
            }
        } else {
            key = "newchecktimetype";
            for (int i = 0; i < TIME_TITLES.length; i++) {
                names.add(TIME_TITLES[i]);
                values.add(TIME_VALUES[i]);
            }
        }
        return createSingleListView(position, key, names, values);
    }

    private View createSingleListView(final int menuPosition, final String key, final List<String> names, final List<String> values) {
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(Color.WHITE);
        // names and values are filled side by side, so the clicked row index is also the index
        // into values.
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pref is written before the listener runs, so a listener that reloads from
                // prefs sees the new value.
                Tools.insertXml(key, values.get(position));
                FilterUrl.instance().position = menuPosition;
                // The first entry clears the filter and gives the tab back its own title.
                FilterUrl.instance().positionTitle = position == 0 ? titles[menuPosition] : names.get(position);
                // With no listener, the pref and FilterUrl are still changed.
                if (onFilterDoneListener != null) {
                    onFilterDoneListener.onFilterDone(menuPosition, FilterUrl.instance().positionTitle, values.get(position));
                }
            }
        });
        return listView;
    }
}
