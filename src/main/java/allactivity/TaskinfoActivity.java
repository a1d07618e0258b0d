/*
 * Hosts four child activities as the pages of one ViewPager: each is started through the
 * LocalActivityManager and its decor view becomes a page. Tab labels and swipes both go through
 * setTagId, and every page change slides an underline bar that is a quarter of the screen wide. An
 * arrow icon opens a dropdown popup listing the tabList strings, and the row picked there is kept
 * in tabIndex so it is highlighted again the next time the popup opens. onCreate must run initData
 * before initView, because initData looks up the ViewPager and the arrow icon that initView and
 * setTagId use.
 */
package allactivity;

import alladapter.PopListAdapter;
import alladapter.ViewPagerAdapter;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ACache;
import com.example.administrator.myapplication.R;

import common.BaseActivityGroup;

import java.util.ArrayList;
import java.util.List;

import utils.Tools;

public class TaskinfoActivity extends BaseActivityGroup implements AdapterView.OnItemClickListener, View.OnClickListener{
	/**
	 * Filled in parallel by initData in page order, so index i of each list belongs to page i; the
	 * fourth entry reuses the third underline view.
	 */
	List<TextView> mTaskTags = new ArrayList<TextView>();
	List<TextView> mTaskTagLines = new ArrayList<TextView>();
	private RelativeLayout rl_back;
	private RelativeLayout rl_title;//标题栏
	private TextView view;
	private ImageView a_topbar_title_text;//标题栏显示的图片
	private ViewPager myViewPager;  // viewpager对象
	private PopupWindow arrowPopupWindow;
	private ViewPagerAdapter myViewPagerAdapter;
	private View arrowView;//弹出标题里的布局
	private ListView popListView;
	private PopListAdapter popListAdapter;
	public TextView tag2;
	private TextView line1;//第一个标签的下划线
	private ImageView arrowIV;
	private int winWidth;
	private int mFlag;
	List<View> views = new ArrayList<View>();  // 各标签页面的View
	public LocalActivityManager localActivityManager;
	private View line_v;//标签下方的滑动条
	/**
	 * Set by every setTagId call; the second tab's listener compares against it so tapping the
	 * already selected page 1 does nothing.
	 */
	private int pos = 1; //当前选中的标签位置
	/**
	 * Only read once, by initView, to choose the first page shown (0).
	 */
	private int position = 0;
	/**
	 * Row last chosen in the popup; initPopupWindow highlights it each time the popup opens.
	 */
	private int tabIndex = 0;
	ACache mCache;
	/**
	 * String resource ids shown as the popup rows; a row's index becomes tabIndex.
	 */
	public int[] tabList = new int[] { R.string.tab_moren, R.string.task_unread, R.string.task_read, R.string.task_done };
	
	/**
	 * Value of the "savetype" extra, defaulting to 0 when the extra is absent.
	 */
	private int positions;//频道的选择
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_task);
		localActivityManager = getLocalActivityManager();
		// Passes the saved state to the manager before initView starts any child activity through
		// it.
		localActivityManager.dispatchCreate(savedInstanceState);
		mCache = ACache.get(this);
		positions = getIntent().getIntExtra("savetype", 0);
		// The value is handed to Tools under the key "stype" before initView creates the child
		// pages.
		new Tools().KeepNumber(TaskinfoActivity.this, "stype", positions);
		// initData assigns myViewPager and arrowIV; swapping these two calls would leave them null
		// when initView uses them.
		initData();
		initView();
	}

	/**
	 * 绑定控件,加载视图
	 */
	private void initView() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		line_v = (View) findViewById(R.id.v_line);
		
		//添加各标签的页面
				Intent intent = new Intent(TaskinfoActivity.this, TemporaryActivity.class);
				// The id given here is the key for getActivity; onItemClick fetches
				// "MyReciveTaskActivity" by this same string. Pages are added in order 0 to 3,
				// matching the ids the tab listeners pass to setTagId.
				Window subActivity = localActivityManager.startActivity("TemporaryActivity", intent);
				View GYAreaView = subActivity.getDecorView();
				views.add(GYAreaView);
				
				Intent intentN = new Intent(TaskinfoActivity.this, MyReciveTaskActivity.class);
				Window subActivityN = localActivityManager.startActivity("MyReciveTaskActivity", intentN);
				View EAView = subActivityN.getDecorView();
				views.add(EAView);
				
				Intent vintent = new Intent(TaskinfoActivity.this, MyEndTaskActivity.class);
				Window subActivityv = localActivityManager.startActivity("MyEndTaskActivity", vintent);
				View ERView = subActivityv.getDecorView();
				views.add(ERView);
				
				Intent intents = new Intent(TaskinfoActivity.this, NetProbloemActivity.class);
				Window subActivitys = localActivityManager.startActivity("NetProbloemActivity", intents);
				View PView = subActivitys.getDecorView();
				views.add(PView);
				
				//设置滑条在各标签下的动态
				DisplayMetrics outMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				winWidth = outMetrics.widthPixels;
				LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) line_v.getLayoutParams();
				// On a 1080 px wide screen the bar is 270 px, exactly one tab wide.
				params.width = winWidth/4;  //滑条宽度为屏幕的四分之一
				line_v.setLayoutParams(params);   //让params生效，设置
				rl_back.setOnClickListener(this);
				
				myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					// Remembers the last selected page so the next animation starts where the bar
					// currently sits.
					int prePositione = 0;
					@Override
					public void onPageSelected(int position) {
						// RELATIVE_TO_SELF with page indexes as values moves the bar by its own
						// width per page: going from page 0 to page 2 on a 1080 px screen slides
						// it 2 × 270 = 540 px.
						TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, prePositione, Animation.RELATIVE_TO_SELF, 
								position, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
			            ta.setDuration(200);//设置动画持续时间
			            ta.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			            prePositione = position;
			            line_v.startAnimation(ta);
			            // Keeps pos and the arrow visibility in step when the page changed by
			            // swiping rather than by a tab tap.
			            setTagId(prePositione);
					}
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
				// The cast holds because views is created as an ArrayList.
				myViewPagerAdapter = new ViewPagerAdapter((ArrayList<View>)views);
				myViewPager.setAdapter(myViewPagerAdapter);
				setTagId(position);
				rl_title = (RelativeLayout) findViewById(R.id.rl_title);
	setDefaultColor();

	}

	private void setDefaultColor() {
		
	}


	
	private void initData() {
		mFlag = getIntent().getIntExtra("taskOpen", 0);
		myViewPager = (ViewPager) findViewById(R.id.viewpager);
		TextView tag1 = (TextView) this.findViewById(R.id.my_send_tv_tag);
		line1 = (TextView) this.findViewById(R.id.my_send_tv_line);
		tag1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTagId(0);
			}
		});
		
		a_topbar_title_text = (ImageView) findViewById(R.id.a_topbar_title_text);
		a_topbar_title_text.setOnClickListener(this);
		mTaskTags.add(tag1);
		mTaskTagLines.add(line1);
		
		tag2 = (TextView) this.findViewById(R.id.my_recive_tv_tag);
		TextView line2 = (TextView) this.findViewById(R.id.my_recive_tv_line);
		
		arrowIV = (ImageView) this.findViewById(R.id.my_recive_arrow_iv);
		arrowIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initPopupWindow();
			}
		});
		
		tag2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(1 != pos){
					setTagId(1);
				}
				}
		});
		
		mTaskTags.add(tag2);
		mTaskTagLines.add(line2);
		
		TextView tag3 = (TextView) this.findViewById(R.id.end_tv_tag);
		TextView line3 = (TextView) this.findViewById(R.id.end_tv_line);
		
		TextView tag4 = (TextView) this.findViewById(R.id.end_tv_tags);
		mTaskTags.add(tag3);
		mTaskTagLines.add(line3);
		
		
		mTaskTags.add(tag4);
		mTaskTagLines.add(line3);
		
		tag3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTagId(2);
			}
		});
	
		tag4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setTagId(3);
			}
		});

	}

	/**
	 * Every tab tap and every page selection ends here: it hides the arrow icon, records the index
	 * in pos, and moves the pager to that page.
	 */
	private void setTagId(int id) {
		for (int i = 0; i < mTaskTags.size(); i++) {
		}

		if (1 == id) {
			arrowIV.setVisibility(View.GONE);
		} else {
			arrowIV.setVisibility(View.GONE);
		}

		pos = id;
		// When the index differs from the current page, the pager reports it to onPageSelected,
		// which animates the bar.
		myViewPager.setCurrentItem(id);
	}


	/**
	 * 点击事件（标题栏上按钮监听）
	 */
	@Override
	public void onClick(View v) {
		// Only the back area is handled; the title image is also registered with this listener but
		// falls through to default.
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressLint({ "DefaultLocale", "InflateParams" })
	private void initPopupWindow() {
		// The popup and its inflated layout are built once, on the first arrow tap, and reused
		// afterwards.
		if (arrowPopupWindow == null) {
			arrowView = LayoutInflater.from(getApplication()).inflate(R.layout.list_popup, null);
			popListView = (ListView) arrowView.findViewById(R.id.popListView);

			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
			int W = mDisplayMetrics.widthPixels;

			// Both the list and the popup are a third of the screen width, for example 360 px on a
			// 1080 px screen.
			popListView.setLayoutParams(new RelativeLayout.LayoutParams(W / 3, LayoutParams.WRAP_CONTENT));
			arrowPopupWindow = new PopupWindow(tag2, W / 3, LayoutParams.WRAP_CONTENT);
			arrowPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_corner_press_xml_bg));
			// Together with setFocusable, this lets a tap outside the popup dismiss it.
			arrowPopupWindow.setOutsideTouchable(true);// 触屏关闭弹层
			arrowPopupWindow.setFocusable(true);
			arrowPopupWindow.setContentView(arrowView);
		}

		// The adapter is created once over tabList and stays attached to the same list view.
		if (popListAdapter == null) {
			popListAdapter = new PopListAdapter(this, tabList);
			popListView.setAdapter(popListAdapter);
		}

		popListAdapter.setSelectIndex(tabIndex);
		popListAdapter.notifyDataSetChanged();
		popListView.setOnItemClickListener(this);

		arrowPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		// The guard keeps a popup that is already open from being shown again.
		if (!arrowPopupWindow.isShowing()) {
			arrowPopupWindow.showAsDropDown(arrowIV, 0, 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Highlights the tapped row, closes the popup and stores the row in tabIndex for the next
		// opening.
		popListAdapter.setSelectIndex(arg2);
		popListAdapter.notifyDataSetChanged();
		if (arrowPopupWindow != null) {
			arrowPopupWindow.dismiss();
		}
		tabIndex = arg2;
		// Looks up the child by the id used in initView; the cast expects that id to hold a
		// MyReciveTaskActivity.
		MyReciveTaskActivity ra = (MyReciveTaskActivity) localActivityManager.getActivity("MyReciveTaskActivity");

	}

}
