/*
 * Shows a project's layout as nested pickers: tabs for project items, a second tab row for that
 * item's floors, a list of the floor's units and a grid of the unit's rooms, all read through
 * ReadBaseData. onCreate loads items and the first item's floors when the "savetype_where" extra
 * is 2. intRootView builds the unit and room adapters, and only then do inittab and initpager
 * build the tab rows, whose listeners drive those adapters. Choosing an item reloads floors and
 * rebuilds the floor pager. Choosing a floor reloads units and empties the grid, and clicking a
 * unit posts message 20 so the handler loads its rooms. Clicking a room saves its id and number
 * with Tools.insertXml and opens ImageViewfangdasuoxiao.
 */
package allactivity;

import zentaNia.ImageViewfangdasuoxiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bean.BaseQuestionTypeBean;
import bean.ListGridBean;

import com.example.administrator.myapplication.R;

import fragmenthome.cantacts.ExamplePagerAdapter;
import fragmenthome.magicindicator.MagicIndicator;
import fragmenthome.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import newbean.FileProjectinfobean;
import newbean.FiletxtBean;

import sanji.cascadingmenu.TestFragment;
import sanji.cascadingmenu.adpater.MyViewPagerAdapter;

import utils.ReadBaseData;
import utils.Tools;

public class Gridandroid extends FragmentActivity implements View.OnClickListener {
    private TextView back_left;
    private TextView title_center;
    private ArrayList<TextView> textViewList;
    private ListView lv_left;
    private List<String> ls;
    private GridView gv_data;
    private HorizontalScrollView scrollViewtwo;
    private LinearLayout linear;
    private ListView lv_wenti;
    private ArrayList<BaseQuestionTypeBean> tempArray;
    private LinearLayout titleLayout;
    private int[] idList;
    private BaseQuestionTypeBean probleamBean = null;
    private List<Integer> list = new ArrayList<Integer>();
    private int savetype = 1;
    private int othersave = 1;
    private int cur_pos = 0;
    private ReadBaseData wddata;
    private Gridandroid mActivity;
    private CommonNavigator mCommonNavigator;
    private int mTitleMargin;
    private ViewPager mViewPager;
    private Toast mToast;
    private MagicIndicator mMagicIndicator;
    private ArrayList<Fragment> fragmentsList;
    private MyViewPagerAdapter mAdapter;
    private TestFragment fragment;
    private int currentPos;
    private Listviewadapter lwad;
    /**
     * Not read by any shown code; GridadapterData declares its own field of the same name, which
     * hides this one inside the adapter.
     */
    private static ArrayList<String> gs;
    private GridadapterData gdt;
    /**
     * Floors of the current item; a floor tab's position indexes this list. It stays null unless
     * "savetype_where" is 2 and at least one item exists, and inittab's listener replaces it when
     * another item is chosen.
     */
    private ArrayList<FileProjectinfobean.ProjectitemfloorsBean> Projectfloors;
    private TabLayout tabLayout;
    private List<Fragment> fragmentsListquestlist;
    private List<String> titleList;

    private TabLayout tabLayout_two;
    private ViewPager viewPager_two;
    private List<Fragment> twoListquestlist;
    private List<String> twotitleList;

    private ArrayList<FileProjectinfobean.ProjectroomsBean> rooms;
    private ArrayList<FiletxtBean.QuestiontypeonesBean> questiontype;
    private ExamplePagerAdapter mExamplePagerAdapter = null;
    /**
     * Units of the current floor, in the same order as lv_left rows; MyItemClick and handler case
     * 20 index it by row position.
     */
    private ArrayList<FileProjectinfobean.ProjectitemfloorunitsBean> projectfloorsBean;
    private ArrayList<FileProjectinfobean.ProjectitemsBean> itemsBean;
    /**
     * Not used by any code in this class.
     */
    private ArrayList<Integer> moveToList;
    private ViewPager viewPagertab;
    private int winWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainsk_gridandlist);
        back_left = (TextView) findViewById(R.id.back_left);
        back_left.setOnClickListener(this);
        title_center = (TextView) findViewById(R.id.title_center);
        lv_left = (ListView) findViewById(R.id.lv_left_data);
        gv_data = (GridView) findViewById(R.id.gv_data);
        wddata = new ReadBaseData(this);
        // Only "savetype_where" == 2 loads data; for any other value itemsBean and Projectfloors
        // stay null, so neither tab row gets an adapter and the list and grid start empty.
        Bundle roompg = getIntent().getExtras();
        roompg.getInt("savetype");
        if (roompg.getInt("savetype_where") == 2) {
            String project = Tools.getXml("projectId");
            itemsBean = wddata.ReadSqlProjectinfo(project);
            // Floors are read only for the first item, which matches the first item tab in
            // inittab.
            if (itemsBean.size() > 0) {
                Projectfloors = wddata.ReadSqlProjectfloors(itemsBean.get(0).getId());
            }
            String title = roompg.getString("title");
            title_center.setText(title);
            if (Projectfloors != null)
                mExamplePagerAdapter = new ExamplePagerAdapter(Projectfloors);
        }
        // Order matters: intRootView creates lwad and gdt, which the tab listeners set up in
        // inittab and initpager call directly.
        intRootView();
        inittab();
        initpager();
    }

    /**
     * Builds the floor pager with two fixed fragments followed by one Tab_Fragment_1 per floor.
     * Because ViewpagerAdapter counts titles, with 3 floors the pages are Two_fragment,
     * Two_Fragment_2 and one Tab_Fragment_1, titled with floors 0, 1 and 2. Tab position i
     * therefore still maps to Projectfloors index i.
     */
    private void initpager() {
        tabLayout_two = (TabLayout) findViewById(R.id.tabLayout_two);
        viewPager_two = (ViewPager) findViewById(R.id.viewPager_two);
        twoListquestlist = new ArrayList<>();
        twotitleList = new ArrayList<>();
        twoListquestlist.add(new Two_fragment());
        twoListquestlist.add(new Two_Fragment_2());
        if (Projectfloors != null) {
            for (int i = 0; i < Projectfloors.size(); i++) {
                twoListquestlist.add(new Tab_Fragment_1());
                twotitleList.add(Projectfloors.get(i).getFloorname());
            }
        }
        // With no floors no adapter or floor listener is installed.
        if (twotitleList.size() > 0) {
            ViewpagerAdapter adapter = new ViewpagerAdapter(getSupportFragmentManager(), twoListquestlist, twotitleList);
            viewPager_two.setAdapter(adapter);
            tabLayout_two.setupWithViewPager(viewPager_two);
            OnClickpager();
        }
    }

    /**
     * A floor tab's position indexes Projectfloors. The listener stores the floor name with a
     * "-->" suffix, reloads that floor's units into the list, and hands the grid an empty room
     * list, so no rooms show until a unit is clicked.
     */
    private void OnClickpager() {
        tabLayout_two.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int itemnumber = tab.getPosition();
                if (Projectfloors != null && Projectfloors.size() > 0) {
                    if (Projectfloors != null) {
                        String floorId = Projectfloors.get(itemnumber).getId();
                        String floorname = Projectfloors.get(itemnumber).getFloorname();  //取楼层
                        Tools.insertXml("twoitemnameroom", Projectfloors.get(itemnumber).getFloorname() + "-->");
                        projectfloorsBean = wddata.ReadSqlfloorunits(floorId);
                        // Any non-null list passes this check, including an empty one, so the list
                        // is refreshed and the grid cleared whenever units come back.
                        if (projectfloorsBean.size() >= 0) {
                            lwad.RefreshListener(projectfloorsBean);
                            lwad.notifyDataSetChanged();
                            rooms = new ArrayList<>();
                            gdt.Finish(rooms);
                            gdt.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Page count comes from the title list, so a fragment list longer than the titles only uses
     * its first entries. Both lists are held by reference, not copied.
     */
    class ViewpagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragList_;
        List<String> title_;

        public ViewpagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragmentsListquestlist, List<String> twotitleList) {
            super(supportFragmentManager);
            this.fragList_ = fragmentsListquestlist;
            this.title_ = twotitleList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragList_.get(position);
        }

        @Override
        public int getCount() {
            return title_.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title_.get(position);
        }

        /**
         * After the superclass detaches the page, the fragment's onDestroy is also called
         * directly.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragList_.get(position).onDestroy();
        }
    }

    /**
     * othersave starts at 1 and is never changed here, so tempArray is always loaded. list
     * receives its indices, e.g. 4 entries give [0, 1, 2, 3]. list is created once with the
     * activity, so a second call would append the indices again.
     */
    public void intRootView() {
        mActivity = this;
        // 10 dp converted to pixels for this screen; see dip2px.
        mTitleMargin = dip2px(this, 10);
        ReadBaseData readdata = new ReadBaseData(this);
        if (othersave == 1) {
            tempArray = readdata.AllProBleams(1);
            for (int i = 0; i < tempArray.size(); i++) {
                list.add(i);
            }
        }
        initData();
    }

    private void initData() {
        // Preloads the units of the first floor. With no floors, projectfloorsBean stays null and
        // the unit adapter receives null.
        if (Projectfloors != null && Projectfloors.size() > 0)
            projectfloorsBean = wddata.ReadSqlfloorunits(Projectfloors.get(0).getId());
        SetAdapterData();
    }

    /**
     * Both adapters get mhander. The grid starts with an empty room list until a unit is clicked.
     */
    private void SetAdapterData() {
        lwad = new Listviewadapter(this, projectfloorsBean, mhander, 0);
        lv_left.setAdapter(lwad);
        rooms = new ArrayList<>();
        gdt = new GridadapterData(this, rooms, mhander);
        gv_data.setAdapter(gdt);
        lv_left.setOnItemClickListener(new MyItemClick());//查询房间
        gv_data.setOnItemClickListener(new GridItemClick());
    }

    /**
     * Runs on the thread that created the activity, so posts from the click listeners are handled
     * after the click callback returns.
     */
    private Handler mhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only the list size is read; nothing else is done with it.
                case 1:
                    ArrayList<ListGridBean> listnum = (ArrayList<ListGridBean>) msg.obj;
                    int sd = listnum.size();
                    break;
                case 2:
                    ArrayList<ListGridBean> listviewnum = (ArrayList<ListGridBean>) msg.obj;
                    int snd = listviewnum.size();
                    // Refreshlistview has an empty body, so this case has no visible effect.
                    Refreshlistview(listviewnum);
                    break;
                case 20: {
                    // arg1 is the clicked unit's row in projectfloorsBean, set by MyItemClick.
                    int sa = msg.arg1;
                    rooms = wddata.ReadSqlRooms(projectfloorsBean.get(sa).getId()); //按所选单元取房间
                    gdt.Finish(rooms);
                    gdt.notifyDataSetChanged();
                }
                default:
                    break;
            }
        }

    };

    private void Refreshlistview(ArrayList<ListGridBean> listviewnum) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_left:
                finish();
                break;

        }

    }

    /**
     * Saves the clicked room's id and number, clears the stored "x" and "y" values, and opens
     * ImageViewfangdasuoxiao with the room's house type id as "imagertype". finish() then closes
     * this screen, so going back does not return to it.
     */
    class GridItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FileProjectinfobean.ProjectroomsBean bd = new FileProjectinfobean.ProjectroomsBean();
            String two = Tools.getXml("twoitemnameroom");
            Tools.insertXml("ProjectroomsBeanid", rooms.get(position).getId());  //房间的唯一code
            Tools.insertXml("ProjectroomsBeamRoomber", rooms.get(position).getRoomnumber());
            // The highlight update is only visible if this screen is shown again, because finish()
            // follows.
            gdt.setGridVeiwPosition(position);
            gdt.notifyDataSetChanged();
            Intent intent = new Intent(Gridandroid.this, ImageViewfangdasuoxiao.class);
            intent.putExtra("imagertype", rooms.get(position).getProjecthousetypeid());
            Tools.insertXml("x", null);
            Tools.insertXml("y", null);
            startActivity(intent);
            finish();
        }

    }

    //条目点击监听

    class MyItemClick implements AdapterView.OnItemClickListener {
        /**
         * Marks the unit row as selected and saves its name under "therritemnameroom". The rooms
         * are not loaded here: message 20 carries the row position, and the handler looks up that
         * unit's rooms.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            lwad.setSelectedPosition(Gridandroid.this, position);
            lwad.notifyDataSetChanged();
            String projectitemfloorunitsBean = projectfloorsBean.get(position).getUnitname();  //单元
            Tools.insertXml("therritemnameroom", projectfloorsBean.get(position).getUnitname());
            Message msg = new Message();
            msg.what = 20;
            msg.arg1 = position;
            mhander.sendMessage(msg);
        }
    }

    //动态GridView 的 Adapter


    class GridadapterData extends BaseAdapter {
        private Context context;
        private Handler hander;
        private int mRoomsize = 0;
        private ArrayList<FileProjectinfobean.ProjectroomsBean> gs;

        public GridadapterData(Context gridandroid, ArrayList<FileProjectinfobean.ProjectroomsBean> gs, Handler mhandle) {
            context = gridandroid;
            this.gs = gs;
            this.hander = mhandle;
        }

        // 可以理解为从0-getCount()每次调用getView
        @Override
        public int getCount() {
            return gs == null ? 0 : gs.size();
        }

        @Override
        public Object getItem(int position) {
            return gs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so the id given to click listeners cannot tell rooms apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 1.创建View对象，加载布局文件
            ViewHolder vholder = new ViewHolder();
            // A recycled view already carries its ViewHolder in its tag, so the layout is inflated
            // only for new cells.
            if (convertView == null) {
                convertView = LinearLayout.inflate(context, R.layout.list_item_list, null);
                vholder.tLv_grid = (TextView) convertView.findViewById(R.id.tLv_grid);

                // Tag记事
                convertView.setTag(vholder);
            } else {
                vholder = (ViewHolder) convertView.getTag();
            }
            vholder.tLv_grid.setText(gs.get(position).getRoomnumber());
            // The selected cell gets group_item as its background and every other cell gets
            // group_item_pressed_bg. Both branches always set a color, so a recycled view never
            // keeps an old highlight.
            if (mRoomsize == position) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item));
            } else {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.group_item_pressed_bg));
            }
            return convertView;
        }

        class ViewHolder {
            TextView tLv_grid;

        }

        /**
         * A null list is ignored, and the previous rooms stay visible. The method calls
         * notifyDataSetInvalidated through the outer gdt field, which points to this same adapter
         * once SetAdapterData has run.
         */
        public void Finish(ArrayList<FileProjectinfobean.ProjectroomsBean> newdata) {
            if (newdata != null) {
                this.gs = newdata;
            }
            gdt.notifyDataSetInvalidated();
        }

        /**
         * The highlight is kept by position, not by room, so it stays on the same cell index after
         * the rooms are replaced.
         */
        public void setGridVeiwPosition(int position) {
            this.mRoomsize = position;
            gdt.notifyDataSetChanged();
        }
    }


    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */

    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // which becomes 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the item tabs the same way initpager builds the floor tabs: two fixed fragments
     * followed by one per item, with the page count set by the titles. Tab position i maps to
     * itemsBean index i.
     */
    private void inittab() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPagertab = (ViewPager) findViewById(R.id.viewPager);
        fragmentsListquestlist = new ArrayList<>();
        titleList = new ArrayList<>();
        fragmentsListquestlist.add(new Tab_Fragment_1());
        fragmentsListquestlist.add(new Tab_Fragment_2());
        if (itemsBean != null) {
            for (int i = 0; i < itemsBean.size(); i++) {
                fragmentsListquestlist.add(new Tab_Fragment_1());
                titleList.add(itemsBean.get(i).getItemname());
            }
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Without items, the tab row stays empty and no listener is installed.
        if (titleList.size() > 0) {
            FragViewAdapter adapter = new FragViewAdapter(getSupportFragmentManager(), fragmentsListquestlist, titleList);
            viewPagertab.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPagertab);
            tabLayout.setTabsFromPagerAdapter(adapter);
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int itemnumber = tab.getPosition();
                    // Floors are reloaded only while Projectfloors holds at least one floor.
                    if (Projectfloors != null && Projectfloors.size() > 0) {
                        Projectfloors = wddata.ReadSqlProjectfloors(itemsBean.get(itemnumber).getId());

                        // Only the titles are cleared; new fragments are appended to the existing
                        // list. Because the count follows the titles, the pages use the first
                        // entries of that list.
                        twotitleList.clear();
                        if (Projectfloors != null) {
                            for (int i = 0; i < Projectfloors.size(); i++) {
                                twoListquestlist.add(new Tab_Fragment_1());
                                twotitleList.add(Projectfloors.get(i).getFloorname());
                            }
                        }
                        // A new adapter over the same lists replaces the old one. OnClickpager is
                        // called again after setupWithViewPager so the floor listener is in place
                        // for the rebuilt tabs.
                        ViewpagerAdapter adapter = new ViewpagerAdapter(getSupportFragmentManager(), twoListquestlist, twotitleList);
                        viewPager_two.setAdapter(adapter);
                        tabLayout_two.setupWithViewPager(viewPager_two);
                        adapter.notifyDataSetChanged();
                        OnClickpager();

                        // The new item's first floor, matching the first floor tab.
                        if (Projectfloors != null && Projectfloors.size() > 0) {
                            String floorId = Projectfloors.get(0).getId();
                            String floorname = Projectfloors.get(0).getFloorname();  //取楼层
                            Tools.insertXml("twoitemnameroom", Projectfloors.get(0).getFloorname() + "-->");
                            projectfloorsBean = wddata.ReadSqlfloorunits(floorId);
                            // As in OnClickpager, any non-null unit list passes, so the list is
                            // refreshed and the grid cleared.
                            if (projectfloorsBean.size() >= 0) {
                                lwad.RefreshListener(projectfloorsBean);
                                lwad.notifyDataSetChanged();
                                rooms = new ArrayList<>();
                                gdt.Finish(rooms);
                                gdt.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Same paging rules as ViewpagerAdapter: the count follows the titles, and the fragment's
     * onDestroy is called directly after detaching.
     */
    class FragViewAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList_;
        List<String> titleList_;

        public FragViewAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titlList) {
            super(fm);
            this.fragmentList_ = fragmentList;
            this.titleList_ = titlList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList_.get(position);
        }

        @Override
        public int getCount() {
            return titleList_.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList_.get(position);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragmentList_.get(position).onDestroy();

        }
    }

}
