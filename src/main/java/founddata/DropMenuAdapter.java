/*
 * Builds the panels of a five-menu filter bar for the question search. getView maps positions 0 to
 * 3 to single-choice lists and every later position to a DoubleGridView. A list click writes its
 * value to that menu's pref key and records the menu and its shown title in the shared FilterUrl
 * singleton before telling the listener. The position list is built from the local floor data of
 * the project whose id is in the projectId pref.
 */
package founddata;

import alladapter.DropMenuNewAdapter;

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
import java.util.Arrays;
import java.util.List;

import newbean.FileProjectinfobean;

import utils.ReadBaseData;
import utils.Tools;

/**
 * The five menus of the question search. Each pick is stored in the prefs the search reads:
 * 位置 → stayId (a floor of the current project), 状态 → singliststats (question status),
 * 时间 → checktimetype (the periods of DropMenuNewAdapter), 类别 → singlistsavetype (1 quality,
 * 2 safety, 3 design). 人员 is a DoubleGridView (role of the logged-in user, or a typed name for a
 * role). The first entry of each list clears its filter.
 */
public class DropMenuAdapter implements MenuAdapter {
    /**
     * Titles and values are parallel arrays: the n-th title is shown and the n-th value stored,
     * e.g. "待验收" stores "5".
     */
    private static final String[] STATUS_TITLES = {"全部状态", "待整改", "退回", "申请延期", "待验收", "已关闭"};
    private static final String[] STATUS_VALUES = {"", "2", "3", "4", "5", "10"};
    private static final String[] TYPE_TITLES = {"全部类别", "质量问题", "安全问题", "设计问题"};
    private static final String[] TYPE_VALUES = {"", "1", "2", "3"};

    private final Context mContext;
    private final String[] titles;
    private final OnFilterDoneListener onFilterDoneListener;

    public DropMenuAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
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
        // Every menu but the fifth leaves an 80 dp margin below its panel; the fifth, the grid,
        // gets none.
        return position == 4 ? 0 : UIUtil.dp(mContext, 80);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        switch (position) {
            case 0:
                return createPositionView();
            case 1:
                return createSingleListView(1, "singliststats", Arrays.asList(STATUS_TITLES), Arrays.asList(STATUS_VALUES));
            case 2:
                // Both time arrays come from DropMenuNewAdapter, so titles and values stay
                // index-aligned with that adapter's periods.
                List<String> names = new ArrayList<>(Arrays.asList(DropMenuNewAdapter.TIME_TITLES));
                return createSingleListView(2, "checktimetype", names, Arrays.asList(DropMenuNewAdapter.TIME_VALUES));
            case 3:
                return createSingleListView(3, "singlistsavetype", Arrays.asList(TYPE_TITLES), Arrays.asList(TYPE_VALUES));
            // Any position from 4 up gets the grid.
            default:
                return createDoubleGrid();
        }
    }

    /** 位置: 当前项目的所有楼层, 显示为 "项目子项-楼层" */
    private View createPositionView() {
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        names.add("全部位置");
        values.add("");
        ReadBaseData readData = new ReadBaseData(mContext);
        // Floors are listed item by item in the order ReadBaseData returns them, and readData is
        // closed once both loops end.
        ArrayList<FileProjectinfobean.ProjectitemsBean> items = readData.ReadSqlProjectinfo(Tools.getXml("projectId"));
        for (FileProjectinfobean.ProjectitemsBean item : items) {
            ArrayList<FileProjectinfobean.ProjectitemfloorsBean> floors = readData.ReadSqlProjectfloors(item.getId());
            for (FileProjectinfobean.ProjectitemfloorsBean floor : floors) {
                // An item "A" with a floor "3" shows "A-3", and picking it stores that floor's id.
                names.add(item.getItemname() + "-" + floor.getFloorname());
                values.add(floor.getId());
            }
        }
        readData.close();
        return createSingleListView(0, "stayId", names, values);
    }

    private View createSingleListView(final int menuPosition, final String key, final List<String> names, final List<String> values) {
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // names and values line up with the list rows, so the clicked position picks both
                // the stored value and the shown title.
                Tools.insertXml(key, values.get(position));
                FilterUrl.instance().position = menuPosition;
                // Picking the first entry, which clears the filter, shows the menu's own title
                // again instead of its "全部…" text.
                FilterUrl.instance().positionTitle = position == 0 ? titles[menuPosition] : names.get(position);
                // With no listener, a click only updates the prefs and FilterUrl.
                if (onFilterDoneListener != null) {
                    onFilterDoneListener.onFilterDone(menuPosition, FilterUrl.instance().positionTitle, values.get(position));
                }
            }
        });
        return listView;
    }

    /** 人员: 上面选本人的角色, 下面选输入的名字对应的角色 */
    private View createDoubleGrid() {
        DoubleGridView doubleGridView = new DoubleGridView(mContext);
        // The grid reports its own picks to the same listener as the lists.
        doubleGridView.setOnFilterDoneListener(onFilterDoneListener);
        doubleGridView.setTopGridData(Arrays.asList("检查人：本人", "整改人：本人", "验收人: 本人"));
        doubleGridView.setBottomGridList(Arrays.asList("检查人", "整改人", "验收人"));
        return doubleGridView;
    }
}
