/*
 * Lets the user pick a question through three levels and stores the choice before closing. A tab
 * picks the category ("1", "2" or "3"), and its first-level types become titles in a
 * MagicIndicator strip. Clicking a title loads its second-level items into lv_left. Clicking one
 * of those posts message 20 to mhander, which loads the third-level items into lv_wenti. Clicking
 * a third-level item stores the combined path and id through Tools.insertXml and finishes. The
 * three levels share the fields Projectfloors, rooms and threesbean and the adapters lwad and nls.
 * The tab listener from inittab uses mViewPager, mCommonNavigator and lwad, which onCreate assigns
 * only after inittab returns.
 */
package allactivity;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.BaseQuestionTypeBean;
import bean.ListGridBean;

import com.example.administrator.myapplication.R;

import fragmenthome.cantacts.QuestlistTypeAdapter;
import fragmenthome.magicindicator.MagicIndicator;
import fragmenthome.magicindicator.ViewPagerHelper;
import fragmenthome.magicindicator.buildins.commonnavigator.CommonNavigator;
import fragmenthome.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import fragmenthome.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import fragmenthome.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import fragmenthome.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import fragmenthome.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import newbean.FileProjectinfobean;
import newbean.FiletxtBean;

import sanji.cascadingmenu.TestFragment;
import sanji.cascadingmenu.adpater.MyViewPagerAdapter;

import utils.ReadBaseData;
import utils.Tools;

public class QuestlistTypeActivity extends FragmentActivity {
    private TextView back_left, title_center;
    private ArrayList<String> itemsName;
    private ArrayList<FileProjectinfobean.ProjectitemsBean> itemsBean;
    private int currentPos;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    private ReadBaseData wddata;
    private BaseQuestionTypeBean probleamBean = null;

    private CommonNavigator mCommonNavigator;
    private int[] idList;

    /**
     * First-level types of the current category. The navigator adapter reads this field on every
     * refresh, so replacing it must be followed by mCommonNavigator.notifyDataSetChanged().
     */
    private ArrayList<FiletxtBean.QuestiontypeonesBean> Projectfloors;
    private ArrayList<BaseQuestionTypeBean> tempArray;
    private List<Integer> list = new ArrayList<Integer>();

    private LinearLayout linear;
    private int savetype = 1;
    private int othersave = 1;
    private HorizontalScrollView scrollViewtwo;
    private int winWidth;
    private List<String> ls;

    private ListView lv_left, lv_wenti;
    private ReightlistAdapter lwad;

    private SingleDataAdapter nls;

    private QuestlistTypeActivity mActivity;

    public ArrayList<FileProjectinfobean.ProjectitemfloorunitsBean> DSD = new ArrayList<>();

    private TestFragment fragment;

    private static ArrayList<String> gs;

    private int mTitleMargin;
    private MyViewPagerAdapter mAdapter;
    public ViewPager viewPager;
    private int cur_pos = 0;

    private GridView gv_data;

    private ArrayList<Integer> moveToList;
    private ArrayList<Fragment> fragmentsList;

    private TabLayout tabLayout;

    private List<Fragment> fragmentsListquestlist;
    private List<String> titleList;

    private QuestlistTypeAdapter mExamplePagerAdapter = null;

    /**
     * Second-level items under the chosen first-level type. MyItemClick and message 20 both index
     * into it by list position, so it must be the same list lwad is showing.
     */
    private ArrayList<FiletxtBean.QuestiontypetwosBean> rooms;

    /**
     * Third-level items shown in lv_wenti; Newlistview reads the clicked entry from it by
     * position.
     */
    private ArrayList<FiletxtBean.QuestiontypethreesBean> threesbean;
    private ViewPager viewPagertab;
    private ArrayList<TextView> textViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before inittab, which looks up its views in this layout.
        setContentView(R.layout.mainsk_questtypelist);
        inittab();
        back_left = (TextView) findViewById(R.id.back_left);
        title_center = (TextView) findViewById(R.id.title_center);
        lv_left = (ListView) findViewById(R.id.lv_left_data);
        lv_wenti = (ListView) findViewById(R.id.lv_wenti);

        wddata = new ReadBaseData(QuestlistTypeActivity.this);

        // Expects extras on the starting intent. Only savetype 1 loads data; any other value
        // leaves Projectfloors and the pager adapter null, so the strip shows no titles and rooms
        // starts empty.
        Bundle roompg = getIntent().getExtras();
        int savetype1 = roompg.getInt("savetype");
        roompg.getInt("savetype_where");
        if (savetype1 == 1) {
            itemsName = new ArrayList<>();
            // Builds four names with a blank first entry, and only index 0 is stored below, so
            // "itemnameroom" receives the blank.
            for (int i = 0; i < 4; i++) {
                if (i == 0) {
                    itemsName.add(" ");
                } else if (i == 1) {
                    itemsName.add("质量问题");
                } else if (i == 2) {
                    itemsName.add("安全问题");
                } else if (i == 3) {
                    itemsName.add("设计问题");
                }
            }

            if (itemsName == null || itemsName.size() == 0) {

            } else {
                //将选择的项目名称数据 存入本地
                Tools.insertXml("itemnameroom", itemsName.get(0));

            }

            // One index per name, giving 0 to 3 here.
            idList = new int[itemsName.size()];
            for (int i = 0; i < itemsName.size(); i++) {
                idList[i] = (int) i;


            }
            // Category "1" matches the first tab, which starts out selected.
            Projectfloors = wddata.ReadSqQuestiontype("1");
            // The first tab (质量问题) is shown selected without a tab change, so its type is kept here.
            Tools.insertXml("savetype", "1");

            String choolswhere = roompg.getString("choolswhere");
            title_center.setText(choolswhere);

            mExamplePagerAdapter = new QuestlistTypeAdapter(Projectfloors);


            if (Projectfloors != null && Projectfloors.size() > 0) {
                String project = Projectfloors.get(0).getName();
                // Seeds the first-level part of the path with the bare name, e.g. "A". A title
                // click later overwrites it with the chosen name.
                Tools.insertXml("onestagedata", project);
            }


            if (Projectfloors != null) {
                mExamplePagerAdapter = new QuestlistTypeAdapter(Projectfloors);
            }
        }


        findViewById(R.id.back_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Both calls come after Projectfloors is read. intRootView creates lwad from the first
        // type's second level, then initDemo builds the pager and the navigator over the same
        // list.
        intRootView();
        initDemo();

    }

    /**
     * Builds the category tabs over a second ViewPager. Five fragments are added, but the
     * adapter's count comes from the three titles, so only the first three are ever paged.
     */
    private void inittab() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPagertab = (ViewPager) findViewById(R.id.viewPager);
        fragmentsListquestlist = new ArrayList<>();
        titleList = new ArrayList<>();

        fragmentsListquestlist.add(new Tab_Fragment_1());
        fragmentsListquestlist.add(new Tab_Fragment_2());
        for (int i = 0; i < 3; i++) {
            fragmentsListquestlist.add(new Tab_Fragment_1());
        }

        titleList.add("质量问题");
        titleList.add("安全问题");
        titleList.add("设计问题");

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        FragViewAdapter adapter = new FragViewAdapter(getSupportFragmentManager(), fragmentsListquestlist, titleList);

        //viewpager加载adapter
        viewPagertab.setAdapter(adapter);

        //TabLayout加载viewpager
        tabLayout.setupWithViewPager(viewPagertab);
        //TabLayout加载adapter
        tabLayout.setTabsFromPagerAdapter(adapter);
        // Each branch reloads the first level for its category and swaps the pager adapter. It
        // then refreshes the navigator, empties the second and third levels and stores the
        // category under "savetype". "onestagedata" is not rewritten here and keeps its last value
        // until a title is clicked.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();
                // Branches are chosen by tab text, so these strings must match titleList exactly.
                if (tab.getText().equals("质量问题")) {
                    //获取一级数据
                    Projectfloors = wddata.ReadSqQuestiontype("1");

                    mExamplePagerAdapter = new QuestlistTypeAdapter(Projectfloors);
                    // A fresh adapter is set rather than updated, and the navigator then rereads
                    // Projectfloors through getCount and getTitleView.
                    mViewPager.setAdapter(mExamplePagerAdapter);
                    mCommonNavigator.notifyDataSetChanged();
                    mExamplePagerAdapter.notifyDataSetChanged();

                    //清空二级数据
                    rooms = new ArrayList<>();
                    // Emptying the second level keeps items from the previous category from being
                    // clicked.
                    lwad.RefreshListener(rooms);
                    lwad.notifyDataSetChanged();

                    //清空三级数据
                    if (nls == null) {
                        // If no third-level adapter exists yet, one is built over the current
                        // threesbean and attached instead of being cleared.
                        nls = new SingleDataAdapter(QuestlistTypeActivity.this.getApplicationContext(), threesbean);
                        lv_wenti.setAdapter(nls);
                    } else {
                        threesbean = new ArrayList<>();
                        nls.RefreshitemListener(threesbean);
                        nls.notifyDataSetChanged();
                    }


                    Tools.insertXml("savetype", "1");

                } else if (tab.getText().equals("安全问题")) {
                    //获取一级数据
                    Projectfloors = wddata.ReadSqQuestiontype("2");

                    mExamplePagerAdapter = new QuestlistTypeAdapter(Projectfloors);
                    mViewPager.setAdapter(mExamplePagerAdapter);
                    mCommonNavigator.notifyDataSetChanged();
                    mExamplePagerAdapter.notifyDataSetChanged();

                    //清空二级数据
                    rooms = new ArrayList<>();
                    lwad.RefreshListener(rooms);
                    lwad.notifyDataSetChanged();

                    //清空三级数据
                    if (nls == null) {
                        nls = new SingleDataAdapter(QuestlistTypeActivity.this.getApplicationContext(), threesbean);
                        lv_wenti.setAdapter(nls);
                    } else {
                        threesbean = new ArrayList<>();
                        nls.RefreshitemListener(threesbean);
                        nls.notifyDataSetChanged();
                    }


                    Tools.insertXml("savetype", "2");
                } else if (tab.getText().equals("设计问题")) {
                    //获取一级数据
                    Projectfloors = wddata.ReadSqQuestiontype("3");

                    mExamplePagerAdapter = new QuestlistTypeAdapter(Projectfloors);
                    mViewPager.setAdapter(mExamplePagerAdapter);
                    mCommonNavigator.notifyDataSetChanged();
                    mExamplePagerAdapter.notifyDataSetChanged();

                    //清空二级数据
                    rooms = new ArrayList<>();
                    lwad.RefreshListener(rooms);
                    lwad.notifyDataSetChanged();

                    //清空三级数据
                    if (nls == null) {
                        nls = new SingleDataAdapter(QuestlistTypeActivity.this.getApplicationContext(), threesbean);
                        lv_wenti.setAdapter(nls);
                    } else {
                        threesbean = new ArrayList<>();
                        nls.RefreshitemListener(threesbean);
                        nls.notifyDataSetChanged();
                    }


                    Tools.insertXml("savetype", "3");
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
     * When savetype was not 1, mExamplePagerAdapter is still null here, so the pager starts with
     * no adapter until a tab is selected.
     */
    private void initDemo() {


        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(mExamplePagerAdapter);
        SetData();

    }

    /**
     * The navigator adapter reads Projectfloors live instead of taking a copy, so one adapter
     * serves every category after a notify.
     */
    private void SetData() {
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator1);
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Null-safe, giving zero titles before any category is loaded.
                return Projectfloors == null ? 0 : Projectfloors.size();
            }

            /**
             * 得到标题view
             * @param context
             * @param index  当前标题在列表中的索引
             * @return
             */
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(Projectfloors.get(index).getName());
                clipPagerTitleView.setClipColor(Color.BLACK);
                clipPagerTitleView.setTextColor(Color.parseColor("#bcbbbb"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A title click stores the first-level name and loads that type's second
                        // level by id. It then moves the pager to match and replaces the
                        // third-level adapter with an empty one.
                        String typeOneId = Projectfloors.get(index).getId();
                        String project = Projectfloors.get(index).getName();

                        Tools.insertXml("onestagedata", project);


                        rooms = wddata.ReadSqQuestionTwos(typeOneId);
                        lwad.RefreshListener(rooms);

                        lwad.notifyDataSetChanged();
                        // Keeps the pager on the clicked title; ViewPagerHelper.bind then moves
                        // the indicator line to it.
                        mViewPager.setCurrentItem(index);
                        //清空二级数据之后的数据
                        threesbean = new ArrayList<>();
                        // A new adapter is attached instead of refreshing the old one, so an
                        // earlier third-level highlight is dropped.
                        nls = new SingleDataAdapter(QuestlistTypeActivity.this.getApplicationContext(), threesbean);
                        lv_wenti.setAdapter(nls);


                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(Color.parseColor("#4cc33a"));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Links the strip to mViewPager so page scrolls and selections move the title highlight
        // and line.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    public void intRootView() {

        mActivity = this;
        // Converts 10 dp to pixels; at density 2.0 this gives 20.
        mTitleMargin = dip2px(this, 10);
        initData();
    }

    /**
     * Created on the activity's thread, so messages run there after the sending click handler
     * returns. Cases 1 and 2 only read the size of the list in msg.obj.
     */
    private Handler mhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    ArrayList<ListGridBean> listnum = (ArrayList<ListGridBean>) msg.obj;
                    int numflage = listnum.size();

                    break;
                case 2:
                    ArrayList<ListGridBean> listviewnum = (ArrayList<ListGridBean>) msg.obj;
                    int lstflage = listviewnum.size();

                    break;

                case 20:
                    int sa = msg.arg1;

                    // arg1 is the second-level position sent by MyItemClick. That item's id keys
                    // the third-level read, and the result is pushed into nls.
                    threesbean = wddata.ReadSqQuestionThrees(rooms.get(sa).getId());
                    nls.setChildData(threesbean);
                    nls.notifyDataSetChanged();

                    break;
            }
        }
    };


    private void initData() {

        // With no first-level types, the second level starts as an empty list rather than null, so
        // lwad gets a list to hold.
        if (Projectfloors == null || Projectfloors.size() == 0) {
            //楼层为空时使用空的二级数据
            rooms = new ArrayList<>();
        } else {
            rooms = wddata.ReadSqQuestionTwos(Projectfloors.get(0).getId());
        }

        SetAdapterData();
    }

    private void SetAdapterData() {
        // savetype is passed as 0 no matter which category is selected.
        lwad = new ReightlistAdapter(this, rooms, mhander, 0);
        lv_left.setAdapter(lwad);
        // An empty third-level adapter is created here only when there is no second level.
        // Otherwise nls stays null until a second-level click or a tab change creates one.
        if (rooms == null || rooms.size() == 0) {
            threesbean = new ArrayList<>();
            nls = new SingleDataAdapter(this, threesbean);
        }
        lv_left.setOnItemClickListener(new QuestlistTypeActivity.MyItemClick());

        lv_wenti.setOnItemClickListener(new QuestlistTypeActivity.Newlistview());
    }

    class Newlistview implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // Marks the clicked row before the screen closes.
            nls.setnewlistPosition(QuestlistTypeActivity.this, position);
            nls.notifyDataSetChanged();

            //存入三级问题库的id
            String threesbeanid = threesbean.get(position).getId();


            //存入三级问题库的name
            String threesName = threesbean.get(position).getName();

            //存入整个标记信息

            String onestagedata = Tools.getXml("onestagedata");
            // Holds the second-level name plus "-->", as written by MyItemClick.
            String twostagedata = Tools.getXml("twostagedata");

            if (onestagedata != null) {

                // twostagedata already ends in "-->", so "A", "B-->" and "C" give
                // "A-->B-->C". Nothing is written when no first-level value has been stored.
                Tools.insertXml("QuestiontypethreesBeanname", onestagedata + "-->" + twostagedata + threesName);
            }


            //将id存入本地
            Tools.insertXml("QuestiontypethreesBeanid", threesbeanid);

            finish();


        }
    }

    /**
     * Stores the second-level name with a "-->" suffix for the later path and moves the highlight.
     * It then loads the third level through message 20.
     */
    class MyItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            String twostage = rooms.get(position).getName();
            Tools.insertXml("twostagedata", twostage + "-->");
            lwad.setSelectedPosition(QuestlistTypeActivity.this, position);
            lwad.notifyDataSetChanged();

            // This branch uses the one-argument constructor, which takes no list; the handler
            // later supplies data through setChildData.
            if (nls == null) {
                nls = new SingleDataAdapter(QuestlistTypeActivity.this);
                lv_wenti.setAdapter(nls);
            }
            // The message carries only the position; the handler looks the item up in rooms when
            // it runs.
            Message msg = new Message();
            msg.what = 20;
            msg.arg1 = position;
            mhander.sendMessage(msg);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5,
        // truncated to 15.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Page count comes from the titles, not the fragments, so any fragments beyond the title count
     * are never shown.
     */
    class FragViewAdapter extends FragmentPagerAdapter {
        //添加Fragment
        List<Fragment> fragmentList_;
        //添加标题
        List<String> titleList_;

        public FragViewAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
            super(fm);

            this.fragmentList_ = fragmentList;
            this.titleList_ = titleList;
        }


        @Override
        public Fragment getItem(int i) {
            return fragmentList_.get(i);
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
            // After the base class detaches the page, the fragment's onDestroy is also called
            // directly.
            fragmentList_.get(position).onDestroy();
        }


    }

    class GridItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Looks up the clicked entry in the static gs list by position.
            String item = gs.get(i);
        }
    }


}
