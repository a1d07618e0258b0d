/*
 * Shows a five-page view of question lists with a tab header, sliding indicators and count labels
 * loaded from a remote request. onViewCreated wires the header, the indicator bar and the pager.
 * onResume refreshes the counts through loadCounts, which fills the labels via setImagviewNum. A
 * tap on a header tab and a swipe of the pager both reach the same page index, and onPageSelected
 * moves the indicators and recolours the tabs. An optional drop-down popup lists the tabList
 * strings and remembers the chosen row in tabIndex.
 */
package fragmenthome;

import alladapter.PopListAdapter;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;

import common.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import newbean.NewPop;

import taskpage.Callback;
import taskpage.CommonQuestionBuss;

import utils.Tools;

/**
 * Page index is shared across the pager, the five header tabs and the indicators: 0 pay-for, 1
 * receiver, 2 evaluate, 3 complete, 4 duplicate. This order must match fragmentlists, onClick and
 * onPageSelected.
 */
public class Tab_Quality extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ViewPager pager;
    /**
     * Duration in milliseconds for both rotate animations built in onViewCreated.
     */
    private final int ROTATE_ANIM_DURATION = 180;
    private ImageView iv_return, iv_checked1, iv_checked2, iv_checked3;
    private TextView tv_time,tv_waiting_pay_for,
            tv_waiting_receiver,tv_waiting_evaluate,tv_has_complete,tv_has_duplic;
    private LinearLayout titleLayout;


    private View line_view;
    private View divider;
    private RelativeLayout rl_all, rl_nutrition, rl_community;
    private RotateAnimation mRotateDownAnim;
    private RotateAnimation mRotateUpAnim;
    private boolean ischecked = true;
    /**
     * Index of the selected page, kept in step by onClick and onPageSelected.
     */
    private int currentIndex = 0;

    private List<View> mTaskTagLines = new ArrayList<View>();
    public int QUESTIONTYPE = 1;

    private TextView tv_all, tv_nutrition, tv_community;
    private RelativeLayout ll_change_time;
    //pop popListAdapter
    private PopupWindow arrowPopupWindow;
    private View arrowView;
    private ListView popListView;
    private PopListAdapter popListAdapter;
    private View inflate1;
    private PopupWindow pw;
    private LinearLayout ll_bg;
    private RelativeLayout ll_1, ll_2, ll_3, ll_4, ll;
    private TextView tv_1, tv_2, tv_3;
    private TextView pay_for,
            waiting_receiver,waiting_evaluate,has_complete,has_duplicate;
    private int winWidth;

    private ArrayList<Fragment> fragmentlists;
    private BadgeView badge, badge1, badge2, badge3,badge4;

    /**
     * Row of tabList highlighted in the popup, updated by onItemClick and read by the next
     * initPopupWindow call.
     */
    private int tabIndex = 0;
    /**
     * Page selected before the current one; onPageSelected uses it as the start of the relative
     * slide of line_view.
     */
    int prePositione = 0;
    /**
     * String resource ids shown as rows of the drop-down popup; tabIndex indexes into this array.
     */
    public int[] tabList = new int[]{R.string.tab_moren, R.string.task_unread, R.string.task_read, R.string.task_done};
    private LinearLayout line;
    /**
     * lineWidth is one fifth of the display width. linePosition is the pixel offset where the last
     * slide of line ended, used as the start of the next slide.
     */
    private int lineWidth, linePosition;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        // Views are looked up on mainView, so the base class must have it set before this point.
        super.onViewCreated(view, savedInstanceState);

        // Both animations turn 180 degrees about the view's centre; the 0.5 values are fractions
        // of the view's own size. setFillAfter keeps the final angle once the animation ends.
        mRotateUpAnim = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
        ll_change_time = (RelativeLayout) mainView.findViewById(R.id.ll_change_time);
        ll_change_time.setOnClickListener(this);
        iv_return = (ImageView) mainView.findViewById(R.id.iv_image_task);
        iv_return.setOnClickListener(this);
        divider = mainView.findViewById(R.id.divider);
        tv_time = (TextView) mainView.findViewById(R.id.tv_title_task);

        // initLineView and initTitleView must run before initViewPager, because the page listener
        // uses line, lineWidth, line_view and the tab views they assign.
        initLineView();
        initTitleView();
        initViewPager();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Counts are requested on every resume, so the labels reflect changes made on other
        // screens.
        loadCounts();
    }

    private void loadCounts() {
        String companyid = Tools.getXml("companyid");
        String projectId = Tools.getXml("projectId");
        // First entry is the request name. Each later entry is a "key,value" string built from
        // stored settings and the login name.
        String parmas[] = new String[]{
                "Question_CountForList",
                "companyid," + companyid,
                "projectinfoid," + projectId,
                "usercode," + MG.getMg().getLoginName()};
        CommonQuestionBuss commNews = new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            private NewPop popCountc;

            // Runs with the response pair; its second element is parsed as JSON into the count
            // bean.
            @Override
            public void onFinish(Pair<String, String> result) {
                Gson gson;
                try {
                    gson = new Gson();
                    popCountc = gson.fromJson(result.second, NewPop.class);
                    // A null bean, for example from an empty JSON body, hides the five count
                    // labels.
                    if (popCountc == null) {
                        has_duplicate.setVisibility(View.GONE);
                        pay_for.setVisibility(View.GONE);
                        waiting_evaluate.setVisibility(View.GONE);
                        waiting_receiver.setVisibility(View.GONE);
                        has_complete.setVisibility(View.GONE);
                    } else {
                        setImagviewNum(popCountc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, "", true);
        commNews.execute(parmas);
    }

    /**
     * Four labels show their count from the bean and are hidden when the count is an empty string.
     * If a getter returns null, equals throws; loadCounts catches that and the labels after it
     * stay as they were.
     */
    private void setImagviewNum(NewPop popCount) {

        if (popCount != null && !popCount.getWait().equals("")) {
            pay_for.setText(popCount.getWait());
            pay_for.setVisibility(View.VISIBLE);
        } else {
            pay_for.setVisibility(View.GONE);
        }
        if (popCount != null && !popCount.getUrgent().equals("")) {
            waiting_receiver.setText(popCount.getUrgent());
            waiting_receiver.setVisibility(View.VISIBLE);
        } else {
            waiting_receiver.setVisibility(View.GONE);
        }
        if (popCount != null && !popCount.getBeoverdue().equals("")) {
            waiting_evaluate.setText(popCount.getBeoverdue());
            waiting_evaluate.setVisibility(View.VISIBLE);
        } else {
            waiting_evaluate.setVisibility(View.GONE);
        }
        if (popCount != null && !popCount.getCcinfo().equals("")) {
            has_duplicate.setText(popCount.getCcinfo());
            has_duplicate.setVisibility(View.VISIBLE);
        } else {
            has_duplicate.setVisibility(View.GONE);
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initViewPager() {
        // Insertion order sets each fragment's page index and must match the tab indices used in
        // onClick and onPageSelected.
        fragmentlists = new ArrayList<Fragment>();
        PayForFragment payForFragment = new PayForFragment();
        ReceiverFragment  receiverFragment = new ReceiverFragment();
        WaitingEvaluteFragment    waitingEvaluteFragment = new WaitingEvaluteFragment();
        HasCompleteFragment hasCompleteFragment = new HasCompleteFragment();
        SendFragment  hasDuplicateFragment = new SendFragment();
        fragmentlists.add(payForFragment);
        fragmentlists.add(receiverFragment);
        fragmentlists.add(waitingEvaluteFragment);
        fragmentlists.add(hasCompleteFragment);
        fragmentlists.add(hasDuplicateFragment);

        pager = (ViewPager) mainView.findViewById(R.id.vPager);
        // The child fragment manager is used because these pages are nested inside this fragment.
        pager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentlists));
        pager.setCurrentItem(0);
        // With five pages, a limit of 5 keeps every page alive, so swiping never rebuilds one.
        pager.setOffscreenPageLimit(5);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initLineView() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Indicator width is one fifth of the screen, one slot per tab; for example 1080 pixels
        // gives 216.
        lineWidth = display.getWidth() / 5;
        line = (LinearLayout) mainView.findViewById(R.id.iv_tablines);
        ViewGroup.LayoutParams lp = line.getLayoutParams();
        lp.width = lineWidth;
        line.setLayoutParams(lp);
        // Starting offset of the bar, which becomes the first fromX of the slide in
        // onPageSelected.
        linePosition = (int) line.getX();
    }

    private void initTitleView() {
        titleLayout = (LinearLayout) mainView.findViewById(R.id.titleLayout);
        line_view = mainView.findViewById(R.id.line_top_1);
        mTaskTagLines.add(line_view);

        ll = (RelativeLayout) mainView.findViewById(R.id.ll);
        ll_1 = (RelativeLayout) mainView.findViewById(R.id.ll_1);
        ll_2 = (RelativeLayout) mainView.findViewById(R.id.ll_2);
        ll_3 = (RelativeLayout) mainView.findViewById(R.id.ll_3);
        ll_4 = (RelativeLayout) mainView.findViewById(R.id.ll_4);

        tv_waiting_pay_for = (TextView) mainView.findViewById(R.id.tv_waiting_pay_for);
        pay_for = (TextView) mainView.findViewById(R.id.iv_waiting_pay_for);
        waiting_evaluate = (TextView) mainView.findViewById(R.id.iv_waiting_evaluate);
        waiting_receiver = (TextView) mainView.findViewById(R.id.iv_waiting_receiver);
        has_complete = (TextView) mainView.findViewById(R.id.iv_has_complete);
        has_duplicate = (TextView) mainView.findViewById(R.id.iv_has_duplicate);

        // Only the first tab's badge gets its target here. badge1 to badge4 are attached when
        // their page is first selected.
        badge = new BadgeView(getActivity());
        badge.setTargetView(tv_waiting_pay_for);
        badge.setBadgeMargin(0, 0, 6, 0);
        // The first tab starts highlighted to match page 0, set in initViewPager.
        tv_waiting_pay_for.setTextColor(getResources().getColor(R.color.new_logview_color));
        tv_waiting_pay_for.setOnClickListener(this);

        tv_waiting_receiver = (TextView) mainView.findViewById(R.id.tv_waiting_receiver);
        badge1 = new BadgeView(getActivity());
        tv_waiting_receiver.setOnClickListener(this);

        tv_waiting_evaluate = (TextView) mainView.findViewById(R.id.tv_waiting_evaluate);
        badge2 = new BadgeView(getActivity());
        tv_waiting_evaluate.setOnClickListener(this);

        tv_has_complete = (TextView) mainView.findViewById(R.id.tv_has_complete);
        badge3 = new BadgeView(getActivity());
        tv_has_complete.setOnClickListener(this);

        badge4 = new BadgeView(getActivity());
        tv_has_duplic = (TextView) mainView.findViewById(R.id.tv_has_duplicate);
        tv_has_duplic.setOnClickListener(this);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        winWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line_view.getLayoutParams();
        // The top indicator line gets the same one-fifth width, so its self-relative slide covers
        // one tab per page step.
        params.width = winWidth / 5;
        line_view.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets the page and highlights only that tab. setCurrentItem with a
        // different page also fires onPageSelected, which applies the same colours. Clicks on
        // ll_change_time and iv_image_task match no case and do nothing.
        switch (v.getId()) {
            case R.id.tv_waiting_pay_for:
                currentIndex = 0;
                pager.setCurrentItem(0);
                tv_waiting_pay_for.setTextColor(getResources()
                        .getColor(R.color.new_logview_color));
                tv_waiting_receiver.setTextColor(Color.BLACK);
                tv_waiting_evaluate.setTextColor(Color.BLACK);
                tv_has_complete.setTextColor(Color.BLACK);
                tv_has_duplic.setTextColor(Color.BLACK);
                break;
            case R.id.tv_waiting_receiver:
                currentIndex = 1;
                pager.setCurrentItem(1);
                tv_waiting_receiver.setTextColor(getResources()
                        .getColor(R.color.new_logview_color));
                tv_waiting_pay_for.setTextColor(Color.BLACK);
                tv_waiting_evaluate.setTextColor(Color.BLACK);
                tv_has_complete.setTextColor(Color.BLACK);
                tv_has_duplic.setTextColor(Color.BLACK);
                break;
            case R.id.tv_waiting_evaluate:
                currentIndex = 2;
                pager.setCurrentItem(2);
                tv_waiting_evaluate.setTextColor(getResources()
                        .getColor(R.color.new_logview_color));
                tv_waiting_pay_for.setTextColor(Color.BLACK);
                tv_has_complete.setTextColor(Color.BLACK);
                tv_waiting_receiver.setTextColor(Color.BLACK);
                tv_has_duplic.setTextColor(Color.BLACK);
                break;
            case R.id.tv_has_complete:
                currentIndex = 3;
                pager.setCurrentItem(3);
                tv_has_complete.setTextColor(getResources()
                        .getColor(R.color.new_logview_color));
                tv_waiting_pay_for.setTextColor(Color.BLACK);
                tv_waiting_evaluate.setTextColor(Color.BLACK);
                tv_waiting_receiver.setTextColor(Color.BLACK);
                tv_has_duplic.setTextColor(Color.BLACK);
                break;
            case R.id.tv_has_duplicate:
                currentIndex = 4;
                pager.setCurrentItem(4);
                tv_has_duplic.setTextColor(getResources()
                        .getColor(R.color.new_logview_color));
                tv_waiting_pay_for.setTextColor(Color.BLACK);
                tv_waiting_evaluate.setTextColor(Color.BLACK);
                tv_waiting_receiver.setTextColor(Color.BLACK);
                tv_has_complete.setTextColor(Color.BLACK);
                break;

        }

    }
    /**
     * Serves fragments from a fixed list, one per page.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> list;
        private int type;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            // Reports zero pages when built with the one-argument constructor, which leaves list
            // null.
            return list==null?0:list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the manager has no fragment for that position yet; it returns the
            // stored instance instead of creating a new one.
            return list.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // The default result tells the pager that page positions never change, so existing
            // pages are kept on a data change.
            return super.getItemPosition(object);
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Moves both indicators and recolours the tabs for the new page. Moving from page 1 to 3
         * slides line_view from 1 to 3 of its own widths, and line from its stored offset to 3 *
         * lineWidth, for example 648 pixels when lineWidth is 216.
         */
        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            TranslateAnimation ta = null;
            // RELATIVE_TO_SELF multiplies the positions by line_view's own width, which
            // initTitleView set to one fifth of the screen.
            ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, prePositione,
                    Animation.RELATIVE_TO_SELF, position, 0, 0, 0, 0);
            ta.setDuration(200);
            // fillAfter keeps the line drawn at its end point, because the animation does not move
            // the view's layout position.
            ta.setFillAfter(true);
            line_view.startAnimation(ta);
            // Stored so the next slide starts where this one ended.
            prePositione = position;
            int targetX = position* lineWidth;
            // Absolute pixel slide; linePosition is updated right away so the next selection
            // starts from this target.
            Animation animation = new TranslateAnimation(linePosition, targetX, 0, 0);
            linePosition = targetX;
            animation.setFillAfter(true);
            animation.setDuration(300);
            line.startAnimation(animation);
            switch (position) {
                case 0:
                    tv_waiting_pay_for.setTextColor(getResources()
                            .getColor(R.color.new_logview_color));
                    tv_waiting_receiver.setTextColor(Color.BLACK);
                    tv_waiting_evaluate.setTextColor(Color.BLACK);
                    tv_has_complete.setTextColor(Color.BLACK);
                    tv_has_duplic.setTextColor(Color.BLACK);
                    break;
                case 1:
                    // Attaching the badge for a tab happens each time its page is selected; badge
                    // margins match the first tab's badge.
                    badge1.setTargetView(tv_waiting_receiver);
                    badge1.setBadgeMargin(0, 0, 6, 0);
                    tv_waiting_receiver.setTextColor(getResources()
                            .getColor(R.color.new_logview_color));
                    tv_waiting_pay_for.setTextColor(Color.BLACK);
                    tv_waiting_evaluate.setTextColor(Color.BLACK);
                    tv_has_complete.setTextColor(Color.BLACK);
                    tv_has_duplic.setTextColor(Color.BLACK);
                    break;
                case 2:
                    badge2.setTargetView(tv_waiting_evaluate);
                    badge2.setBadgeMargin(0, 0, 6, 0);
                    tv_waiting_evaluate.setTextColor(getResources()
                            .getColor(R.color.new_logview_color));
                    tv_waiting_pay_for.setTextColor(Color.BLACK);
                    tv_has_complete.setTextColor(Color.BLACK);
                    tv_waiting_receiver.setTextColor(Color.BLACK);
                    tv_has_duplic.setTextColor(Color.BLACK);
                    break;
                case 3:
                    badge3.setTargetView(tv_has_complete);
                    badge3.setBadgeMargin(0, 0, 6, 0);
                    tv_has_complete.setTextColor(getResources()
                            .getColor(R.color.new_logview_color));
                    tv_waiting_pay_for.setTextColor(Color.BLACK);
                    tv_waiting_evaluate.setTextColor(Color.BLACK);
                    tv_waiting_receiver.setTextColor(Color.BLACK);
                    tv_has_duplic.setTextColor(Color.BLACK);
                    break;
                case 4:
                    badge4.setTargetView(tv_has_duplic);
                    badge4.setBadgeMargin(0, 0, 6, 0);
                    tv_has_duplic.setTextColor(getResources()
                            .getColor(R.color.new_logview_color));
                    tv_waiting_pay_for.setTextColor(Color.BLACK);
                    tv_waiting_evaluate.setTextColor(Color.BLACK);
                    tv_waiting_receiver.setTextColor(Color.BLACK);
                    tv_has_complete.setTextColor(Color.BLACK);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }
    private void getOrderList1(int type, int index) {
    }

    @Override
    public int getSourseView() {
        return R.layout.fragment_order;
    }

    @Override
    public void createData() {

    }
    private void changTextColor(LinearLayout parent, int curent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            LinearLayout childAt = (LinearLayout) parent.getChildAt(i);
            Log.v("childAt",parent.getChildCount()+"");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to set the support Fragment's private child-manager field to null
            // after detaching. If the field is missing or cannot be written, the checked exception
            // is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    private void initPopupWindow() {
        // The popup and its list are built once and reused on later calls; both the list and the
        // window take a third of the screen width.
        if (arrowPopupWindow == null) {
            //引入窗口配置文件   加载布局
            arrowView = LayoutInflater.from(getActivity()).inflate(R.layout.list_popup, null);
            //选择项
            popListView = (ListView) arrowView.findViewById(R.id.popListView);
            //获取屏幕的宽高
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            int W = mDisplayMetrics.widthPixels;
            //对显示内容listView设置他的宽度和高度
            popListView.setLayoutParams(new RelativeLayout.LayoutParams(W / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
            //为弹出框指定宽度和高度
            arrowPopupWindow = new PopupWindow(line_view, W / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            arrowPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_corner_press_xml_bg));
            // Outside touches and focus let a tap outside the popup or the back key close it.
            arrowPopupWindow.setOutsideTouchable(true);
            arrowPopupWindow.setFocusable(true);
            arrowPopupWindow.setContentView(arrowView);
        }
        // The adapter is created once from tabList; later calls only refresh which row is
        // selected.
        if (popListAdapter == null) {
            //popList适配器
            popListAdapter = new PopListAdapter(getActivity(), tabList);
            //绑定适配器
            popListView.setAdapter(popListAdapter);
        }
        popListAdapter.setSelectIndex(tabIndex);
        popListAdapter.notifyDataSetChanged();
        //popListview的item也需要点击事件
        popListView.setOnItemClickListener(this);
        arrowPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The popup is shown below iv_return only when it is not already on screen, so repeated
        // calls do not show it twice.
        if (!arrowPopupWindow.isShowing()) {
            arrowPopupWindow.showAsDropDown(iv_return, 0, 0);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the popup and records the chosen row, which the next initPopupWindow call
        // highlights.
        if (arrowPopupWindow != null) {
            arrowPopupWindow.dismiss();
        }
        tabIndex = position;
    }
}
