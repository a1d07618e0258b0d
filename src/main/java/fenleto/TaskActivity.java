/*
 * Hosts three child activities as swipeable pages of a ViewPager and keeps a row of three tab
 * labels in step with the page shown. initData finds the tab views and wires their clicks.
 * initView then starts each child through the LocalActivityManager and hands the children's window
 * decor views to the pager adapter. Tab clicks and page swipes both end in setTagId, which
 * recolors the labels, shows the chosen underline and moves the pager. The second tab also has an
 * arrow that opens a popup list of four string resources, and the row picked last is kept in
 * tabIndex.
 */
package fenleto;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ACache;
import com.example.administrator.myapplication.R;

import alladapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivityGroup implements
		OnItemClickListener, OnClickListener {
	 /**
	  * Runs the child activities whose decor views become the pager pages; each child is
	  * registered under a string key used again to look it up.
	  */
	 public LocalActivityManager localActivityManager;

	private PopupWindow arrowPopupWindow;
	private ListView popListView;
	private PopListAdapter popListAdapter;
	private View arrowView;
	private RelativeLayout rl_back,rl_title;
	List<TextView> mTaskTags = new ArrayList<TextView>();
	List<TextView> mTaskTagLines = new ArrayList<TextView>();
	List<View> views = new ArrayList<View>();
	private TextView line1;
	private ImageView arrowIV,a_topbar_title_text;
	private int mFlag;
	/**
	 * Index of the tab last passed to setTagId; the second tab's click handler reads it to skip
	 * reselecting itself.
	 */
	private int pos = 1;
	/**
	 * Tab to select first, taken from the launching intent's "position" extra, 0 when absent.
	 */
	private int position = 0;
	/**
	 * Row of the popup list chosen last; re-marked as selected each time the popup opens.
	 */
	private int tabIndex= 0;
	
	private ViewPagerAdapter myViewPagerAdapter;
	private ViewPager myViewPager;
	public TextView tag2;

	// 缓存
	 ACache mCache;

	/**
	 * Label resources for the popup list rows, in display order; a row's index is what onItemClick
	 * stores in tabIndex.
	 */
	public int[] tabList = { R.string.tab_moren, R.string.task_unread,
			R.string.task_read, R.string.task_done };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_work);
		 localActivityManager = getLocalActivityManager();
	        // The manager has to receive the creation state before initView calls startActivity on
	        // it.
	        localActivityManager.dispatchCreate(savedInstanceState);
		 mCache = ACache.get(this);
		/* 初始化界面 */
		position = getIntent().getIntExtra("position", 0);
		
		// initData must run first: initView and setTagId use myViewPager, line1 and arrowIV, which
		// are only looked up there.
		initData();
		initView();
	}

	private void initView() {
		rl_back=(RelativeLayout)findViewById(R.id.rl_back);
		Intent intent;
		//第一页
		intent = new Intent(this, TemporaryActivity.class);
		// Page order here fixes the tab mapping: index 0 is TemporaryActivity, 1 MyReciveActivity,
		// 2 MyEndActivity, matching tag1, tag2 and tag3 added in initData.
		View GYAreaView = localActivityManager.startActivity(
				"TemporaryActivity", intent).getDecorView();
		views.add(GYAreaView);

		//第二页
		//我收到的
		intent = new Intent(this, MyReciveActivity.class);
		View EAView = localActivityManager.startActivity(
				"MyReciveTaskActivity", intent).getDecorView();
		views.add(EAView);
		
		//参与记录
		Intent vintent = new Intent(this, MyEndActivity.class);
		View ERView = localActivityManager.startActivity(
				"MyEndTaskActivity", vintent).getDecorView();
		views.add(ERView);
		
		rl_back.setOnClickListener(this);

		/* 相应viewPage的动画事件 */
		myViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			// Page index the underline animation last ended at; it starts each new animation from
			// there.
			int prePositione = 0;

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			// Slides line1 sideways by whole multiples of its own width, since RELATIVE_TO_SELF
			// treats 0, 1 and 2 as widths; going from page 0 to page 2 moves it two widths right
			// over 200 ms.
			@Override
			public void onPageSelected(int position) {
				// 相应动画变化事件
				TranslateAnimation ta = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, prePositione,
						Animation.RELATIVE_TO_SELF, position,
						Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0);
				ta.setDuration(200);
				// Keeps the underline at its end offset after the animation instead of snapping
				// back.
				ta.setFillAfter(true);
				line1.startAnimation(ta);

				prePositione = position;

				
				// Syncs tab colors, underlines, arrow and pos with a swiped page; the pager call
				// inside selects the page already shown.
				setTagId(prePositione);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		/* 设置ViewPage的调控adapter以及其数据的输出 */
		myViewPagerAdapter = new ViewPagerAdapter((ArrayList<View>) views);
		myViewPager.setAdapter(myViewPagerAdapter);
		// Applies the intent's starting tab after the adapter is set, so setCurrentItem has pages
		// to move to.
		setTagId(position);
		rl_title=(RelativeLayout)findViewById(R.id.rl_title);
		setDefaultColor();
	}

	private void setDefaultColor() { }
	
	private void initData() {
		//全局数据获取
		 mFlag = getIntent().getIntExtra("taskOpen", 0);

		/* 通过 id 寻找视簇 */
		myViewPager = (ViewPager) findViewById(R.id.viewpager);
		// 我发表的
		TextView tag1 = (TextView) findViewById(R.id.my_send_tv_tag);
		line1 = (TextView) findViewById(R.id.my_send_tv_line);
		
		// Each tab label selects its own index through setTagId, which also moves the pager.
		tag1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setTagId(0);
			}
		});
		a_topbar_title_text=(ImageView)findViewById(R.id.a_topbar_title_text);
		a_topbar_title_text.setOnClickListener(this);
		// mTaskTags and mTaskTagLines are indexed in step with the pager pages, so the order of
		// these adds matters.
		mTaskTags.add(tag1);
		mTaskTagLines.add(line1);

		// 我收到的
		tag2 = (TextView) findViewById(R.id.my_recive_tv_tag);
		TextView line2 = (TextView) findViewById(R.id.my_recive_tv_line);
		arrowIV = (ImageView) findViewById(R.id.my_recive_arrow_iv);
		arrowIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				initPopupWindow();
			}
		});
		// The pos check skips reselection when the second tab is already current; launched on tab
		// 0, pos is 0, so a tap here selects tab 1.
		tag2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 != pos)
					setTagId(1);
			}
		});
		mTaskTags.add(tag2);
		mTaskTagLines.add(line2);

		// 个人参与

		TextView tag3 = (TextView) findViewById(R.id.end_tv_tag);
		TextView line3 = (TextView) findViewById(R.id.end_tv_line);
		mTaskTags.add(tag3);
		mTaskTagLines.add(line3);
		mTaskTagLines.add(line3);
		tag3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setTagId(2);
			}
		});
		
		// The left text control and rl_back both close this screen.
		findViewById(R.id.text_left).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TaskActivity.this.finish();
				
			}
		});
		
	}

	/**
	 * Walks the tag list: the label at id gets the highlight color and a visible underline, and
	 * every other label turns black with a hidden underline. The arrow shows only for id 1. The
	 * index is saved in pos and the pager moves there. An id outside 0 to 2 leaves no label
	 * highlighted.
	 */
	private void setTagId(int id) {
		/* 设置小卡片变化色和线条效果 */
		for (int i = 0; i < mTaskTags.size(); i++) {
			if (i == id) {
				mTaskTags.get(id).setTextColor(
						getResources().getColor(R.color.logview_color));
				mTaskTagLines.get(id).setVisibility(View.VISIBLE);
			} else {
				mTaskTags.get(i).setTextColor(
						getResources().getColor(R.color.black));
				mTaskTagLines.get(i).setVisibility(View.INVISIBLE);
			}
		}

		/* 注意是否显示向下箭头 */
		if (1 == id)
			arrowIV.setVisibility(View.VISIBLE);
		else
			arrowIV.setVisibility(View.GONE);

		pos = id;
		
		// When this call comes from a tab click, the resulting page change calls back into
		// setTagId through onPageSelected.
		myViewPager.setCurrentItem(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back control closes the activity; no other id is handled here.
		case R.id.rl_back:
			finish();
			break;
		}
	}

	/* popupWindow */
	private void initPopupWindow() {
		// The window and its list are built once, on the first arrow tap, and reused on later
		// taps.
		if (arrowPopupWindow == null) {
			// 引用窗口布局 arrowView
			arrowView = LayoutInflater.from(getApplication()).inflate(
					R.layout.list_popup, null);
			popListView = (ListView) arrowView.findViewById(R.id.popListView);

			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
			int W = mDisplayMetrics.widthPixels;
			// Both the list and the window are a third of the screen width; on a 1080-pixel-wide
			// screen that is 360 pixels.
			popListView.setLayoutParams(new RelativeLayout.LayoutParams(W / 3,
					LayoutParams.WRAP_CONTENT));

			arrowPopupWindow = new PopupWindow(tag2, W / 3,
					LayoutParams.WRAP_CONTENT);
			arrowPopupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.all_corner_press_xml_bg));
			// Focusable plus outside-touchable, with a background set, lets a tap outside the
			// popup or the back key dismiss it.
			arrowPopupWindow.setOutsideTouchable(true);
			arrowPopupWindow.setFocusable(true);
			arrowPopupWindow.setContentView(arrowView);

		}
		
		// The adapter is created once over tabList; later openings only update its selection.
		if (popListAdapter == null) {
			popListAdapter = new PopListAdapter(this, tabList);
			popListView.setAdapter(popListAdapter);		}

		// Re-marks the last chosen row so the list opens showing the current choice.
		popListAdapter.setSelectIndex(tabIndex);		popListAdapter.notifyDataSetChanged();
		popListView.setOnItemClickListener(TaskActivity.this);
		
		arrowPopupWindow.setOnDismissListener(new OnDismissListener() {			@Override
			public void onDismiss() {}		});
		
		// Opens below the arrow icon; a tap while it is already showing does nothing.
		if (!arrowPopupWindow.isShowing())
			arrowPopupWindow.showAsDropDown(arrowIV, 0, 0);	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int index,
			long id) {
		// Marks the tapped row, closes the popup and remembers the row so the next opening
		// preselects it.
		popListAdapter.setSelectIndex(index);
		popListAdapter.notifyDataSetChanged();
		if (null != arrowPopupWindow)
			arrowPopupWindow.dismiss();
		
		tabIndex = index;
		
		MyReciveActivity mytask = (MyReciveActivity) localActivityManager
				.getActivity("MyReciveTaskActivity");
	}

}
