/*
 * Hosts a four-tab screen whose tabs are text labels above a ViewPager of four child fragments.
 * onViewCreated builds two flip animations, then finds the views, sizes the two indicator lines to
 * a quarter of the screen width, attaches badges and click listeners, and finally wires the pager.
 * A tab click moves the pager, and the page listener then slides both indicator lines to the
 * chosen quarter and colours the selected label. currentIndex, prePositione and linePosition carry
 * the selected page and line offsets between these callbacks.
 */
package valbenor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.CountBean;

import com.example.administrator.myapplication.R;
import com.jauker.widget.BadgeView;

import common.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives clicks from all four tab labels through the single onClick below.
 */
@SuppressLint("ValidFragment")
public class controlinfofragment extends BaseFragment implements OnClickListener {
	/**
	 * The four page fragments in tab order: fill, offline, staging, project. An index here equals
	 * both the pager position and the tab index used in onClick.
	 */
	private ArrayList<Fragment> fragmentlists;
	private ViewPager viewPager;
	private TextView
			project_pop,project,fill_pop,fill_tv,offline_tv,offline_pop,staging_tv,staging_pop;
	private View line_view,line_top;
	/**
	 * Width in pixels of each tab slot, a quarter of the display width, so page p's line sits at p
	 * * lineWidth.
	 */
	private int lineWidth;
	/**
	 * Milliseconds for both rotate animations.
	 */
	private final int ROTATE_ANIM_DURATION = 180;
	private LinearLayout fill_ll, project_ll,offline_ll1, offline_ll,staging_ll;
	private RelativeLayout ll_change_time;
	/**
	 * Current x offset of the line in pixels. onPageSelected starts each slide from here and then
	 * stores the new target.
	 */
	private int linePosition;
	private BadgeView badge1,badge2,badge3,badge4;
	private LinearLayout line;
	/**
	 * Turns a view from 180 to 0 degrees about its centre, and fillAfter keeps the final angle
	 * after it ends.
	 */
	private RotateAnimation mRotateUpAnim;
	/**
	 * Reverse turn, from 0 to 180 degrees.
	 */
	private RotateAnimation mRotateDownAnim;

	@Override
	public int getSourseView() {
		return R.layout.controlinfo_fragment;
	}

	

	private CountBean popCount = null;

	@Override
	public void onViewCreated(View arg0, Bundle arg1) {
		super.onViewCreated(arg0, arg1);
		// Both rotations pivot at half the view's own width and height, so the view turns in
		// place.
		mRotateUpAnim = new RotateAnimation(180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(0.0f, 180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);
		// Order matters: initView must run first because initTitleView and initViewPager use the
		// views it looks up, such as fill_tv, line_top and viewPager.
		initView();
		initTitleView();
		initViewPager();
	}
	
	@Override
	public void createData() {
	}

	/**
	 * Looks up each tab's container, label and pop count view from mainView, which must already be
	 * inflated. All four pop views start hidden.
	 */
	private void initView() {
		fill_ll = (LinearLayout) mainView.findViewById(R.id.my_fill_ll);
		fill_tv = (TextView) mainView.findViewById(R.id.my_fill_tv);
		fill_pop = (TextView) mainView.findViewById(R.id.my_fill_pop);
		
		offline_ll1 = (LinearLayout) mainView.findViewById(R.id.offline_ll);
		offline_tv = (TextView) mainView.findViewById(R.id.offline_tv);
		
		offline_pop = (TextView) mainView.findViewById(R.id.offline_pop);
		staging_ll = (LinearLayout) mainView.findViewById(R.id.staging_ll);
		staging_tv = (TextView) mainView.findViewById(R.id.staging_tv);
		staging_pop = (TextView) mainView.findViewById(R.id.staging_pop);
		
		
		project_ll = (LinearLayout) mainView.findViewById(R.id.project_ll);
		project = (TextView) mainView.findViewById(R.id.project_tv);
		project_pop = (TextView) mainView
				.findViewById(R.id.project_pop);
		
		line_top = mainView.findViewById(R.id.line_top_2);
			// mTaskTagLines is created by its field initializer, so it already exists when
			// line_top is added here.
			mTaskTagLines.add(line_top);
		
		
		viewPager = (ViewPager) mainView.findViewById(R.id.vPager_fragment);

		fill_pop.setVisibility(View.GONE);
		offline_pop.setVisibility(View.GONE);
		staging_pop.setVisibility(View.GONE);
		project_pop.setVisibility(View.GONE);
		initLineView();

	}

	private void initLineView() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Divides the screen into quarters, e.g. 1080 px wide gives a 270 px tab line.
		lineWidth = display.getWidth()/4;
		line = (LinearLayout) mainView.findViewById(R.id.iv_tablines);
		ViewGroup.LayoutParams lp = line.getLayoutParams();
		lp.width = lineWidth;
		line.setLayoutParams(lp);
		// Starting x for the first slide; later slides begin from the last target instead.
		linePosition = (int) line.getX();
	}
	/**
	 * Only badge1 is bound to its label here, while badges 2 to 4 are bound when their page is
	 * selected. The fill label starts highlighted to match page 0.
	 */
	private void initTitleView() {
		badge1 = new BadgeView(getActivity());
		badge1.setTargetView(fill_tv);
		badge1.setBadgeMargin(0,0,6,0);
		fill_tv.setOnClickListener(this);
		fill_tv.setTextColor(getResources().getColor(R.color.logview_color));
		
		badge2 = new BadgeView(getActivity());
		offline_tv.setOnClickListener(this);
		
		badge3 = new BadgeView(getActivity());
		staging_tv.setOnClickListener(this);
		
		badge4 = new BadgeView(getActivity());
		project.setOnClickListener(this);
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Recomputes the screen width from display metrics so line_top also gets a quarter of it,
		// e.g. 720 px gives 180 px.
		winWidth = outMetrics.widthPixels;
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) line_top.getLayoutParams();
			params1.width = ((winWidth ) / 4);
		line_top.setLayoutParams(params1);
		
	}
	

	@Override
	public void onClick(View v) {
		// Each label maps to a pager position from 0 to 3 and is highlighted while the others turn
		// black. setCurrentItem also fires onPageSelected when the page actually changes, which
		// colours the labels again and slides the lines.
		switch (v.getId()) {
		case R.id.my_fill_tv:
			currentIndex = 0;
			viewPager.setCurrentItem(0);
			fill_tv.setTextColor(getResources().getColor(R.color.logview_color));
			staging_tv.setTextColor(Color.BLACK);
			offline_tv.setTextColor(Color.BLACK);
			project.setTextColor(Color.BLACK);
			break;
		case R.id.offline_tv:
			currentIndex = 1;
			viewPager.setCurrentItem(1);
			offline_tv.setTextColor(getResources().getColor(R.color.logview_color));
			project.setTextColor(Color.BLACK);
			fill_tv.setTextColor(Color.BLACK);
			staging_tv.setTextColor(Color.BLACK);
			break;
		case R.id.staging_tv:
			currentIndex = 2;
			viewPager.setCurrentItem(2);
			staging_tv.setTextColor(getResources().getColor(R.color.logview_color));
			offline_tv.setTextColor(Color.BLACK);
			fill_tv.setTextColor(Color.BLACK);
			project.setTextColor(Color.BLACK);
			break;
		case R.id.project_tv:
			currentIndex = 3;
			viewPager.setCurrentItem(3);
			project.setTextColor(getResources().getColor(R.color.logview_color));
			offline_tv.setTextColor(Color.BLACK);
			staging_tv.setTextColor(Color.BLACK);
			fill_tv.setTextColor(Color.BLACK);
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}

	private void getOrderList1(final int page, final int taskTag) {
	}

	/**
	 * Holds the tab indicator views; only line_top is added.
	 */
	private List<View> mTaskTagLines = new ArrayList<View>();

	/**
	 * Pager positions follow the insertion order below, so fill is 0 and project is 3, matching
	 * the indices in onClick and onPageSelected.
	 */
	private void initViewPager() {
		fragmentlists = new ArrayList<Fragment>();
		MyFillFragment fillfragment = new MyFillFragment();
		MyofflineFragment offlinefragment = new MyofflineFragment();
		MystagingFragment stagingfragment = new MystagingFragment();
		Myproject project = new Myproject();
		fragmentlists.add(fillfragment);
		fragmentlists.add(offlinefragment);
		fragmentlists.add(stagingfragment);
		fragmentlists.add(project);
		// The child fragment manager is used because these pages live inside this fragment.
		viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),fragmentlists));
		viewPager.setCurrentItem(0);
		// A limit of 4 with only four pages keeps every page alive once built, so switching tabs
		// does not recreate them.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the private child fragment manager so a reattached fragment does not reuse a stale one
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Last page index set by a click or a page selection.
	 */
	private int currentIndex = 0;
	/**
	 * Previous page index, used as the start of line_top's next slide.
	 */
	int prePositione=0;
	private int winWidth;
	/**
	 * Reacts only to page selection; scroll progress and state changes are ignored.
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int p) {

			currentIndex = p;
			// RELATIVE_TO_SELF multiplies by line_top's own width, a quarter of the screen, so
			// going from page 1 to page 3 slides it from one width to three widths; fillAfter
			// keeps it there.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, prePositione, 
					Animation.RELATIVE_TO_SELF, p, 
					Animation.ABSOLUTE, 0, 
					Animation.ABSOLUTE, 0);
			ta.setDuration(200);
			ta.setFillAfter(true);
			line_top.startAnimation(ta);
			prePositione = p;
			
			// This uses absolute pixels instead, e.g. p = 3 with a 270 px lineWidth gives 810.
			int x = p * lineWidth;
			// Slides from the previous offset to x, and storing x right after lets the next
			// selection start where this one ends.
			Animation animation = new TranslateAnimation(linePosition, x, 0, 0);
			linePosition = x;
			animation.setFillAfter(true);
			animation.setDuration(300);


			line.startAnimation(animation);
			// The selected label gets a highlight colour and the other three turn black. Cases 1
			// to 3 also attach that tab's badge to its label.
			switch (p) {
			case 0:
					fill_tv.setTextColor(getResources().getColor(R.color.clr_blue));
					
					offline_tv.setTextColor(Color.BLACK);
					staging_tv.setTextColor(Color.BLACK);
					project.setTextColor(Color.BLACK);
				break;
			case 1:
					badge2.setTargetView(offline_tv);
					badge2.setBadgeMargin(0,0,6,0);
					offline_tv.setTextColor(getResources().getColor(R.color.logview_color));
				staging_tv.setTextColor(Color.BLACK);
					project.setTextColor(Color.BLACK);
					fill_tv.setTextColor(Color.BLACK);
					
				break;
			case 2:
				badge3.setTargetView(staging_tv);
				badge3.setBadgeMargin(0,0,6,0);
				staging_tv.setTextColor(getResources().getColor(R.color.clr_blue));
				fill_tv.setTextColor(Color.BLACK);
				project.setTextColor(Color.BLACK);
				offline_tv.setTextColor(Color.BLACK);
				break;
			case 3:
				badge4.setTargetView(project);
				badge4.setBadgeMargin(0,0,6,0);
				project.setTextColor(getResources().getColor(R.color.clr_blue));
				fill_tv.setTextColor(Color.BLACK);
				staging_tv.setTextColor(Color.BLACK);
				offline_tv.setTextColor(Color.BLACK);
				break;
			}
		}

	}

	/**
	 * Serves the shared fragment list by position.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> list;
		private int type;

		/**
		 * Leaves list null, so getCount reports 0 and the pager shows no pages.
		 */
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Fragment getItem(int p) {
			// Called only for positions below getCount, so p stays within the list's range.
			return list.get(p);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returns the default, so existing pages keep their position when the adapter is
			// notified.
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

	}

}
