/*
 * Shows a paged list of WaitThinkBean items in an AutoListView with pull-to-refresh and load-more.
 * onRefresh resets pageindex to 1 and tags the request with what 0. onLoad advances pageindex and
 * tags it with what 1. loadData fetches on a background thread through getNewData, whose callback
 * parses the JSON reply and posts the rows to handler. handler either replaces or appends the
 * shared list and redraws. createData wires the list view and requests the first page; tapping a
 * row opens a Commission fragment for that question.
 */
package fragmenthome;

import alladapter.SendFragmentAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import newbean.WaitThinkBean;

import taskpage.CommonQuestionBuss;

import utils.Tools;

import widget.AutoListView;
import widget.ParmsJsons;

public class SendFragment extends BaseFragment implements
		 AutoListView.OnLoadListener,
		AutoListView.OnRefreshListener {
	/**
	 * The adapter shares the same list instance, so handler must mutate list in place rather than
	 * replace it.
	 */
	private AutoListView lv_pay;
	private List<WaitThinkBean> list = new ArrayList<>();
	private SendFragmentAdapter adapter;

	public static final int Get_Data = 5;
	/**
	 * Created with no looper argument, so it runs on the looper of the thread that constructs the
	 * fragment; all changes to list happen here.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			List<WaitThinkBean> result = (List<WaitThinkBean>) msg.obj;
			switch (msg.what) {
				case 0:
					lv_pay.onRefreshComplete();
					list.clear();
					list.addAll(result);
					break;
				case 1:
					lv_pay.onLoadComplete();
					list.addAll(result);
					break;

			}
			// Runs for both codes, after a refresh has cleared the rows or a load has appended to
			// them.
			lv_pay.setResultSize(result.size());
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * 1-based page number shared by onRefresh, onLoad and loadData.
	 */
	private int pageindex = 1;

	private void initData() {
		loadData(0);

	}

	/**
	 * The page is read from pageindex when this is called, and the caller updates pageindex right
	 * before calling this. For example, onLoad on page 1 sets pageindex to 2, calls loadData(1),
	 * and the fetch asks for page 2.
	 */
	private void loadData(final int what) {
		final int page = pageindex;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An interrupt only prints the trace; the fetch still runs.
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				getData(page, what);

			}
		}).start();
	}
	AdapterView.OnItemClickListener Commissionclick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			// position 0 is the list header, so items start at 1
			if (list.size() != 0 && list != null && i > 0 && i <= list.size()) {
				Bundle bundle = new Bundle();
				Commission reportContent = new Commission();
				// The list offset by one matches the header at position 0, so tapping position 1
				// opens list item 0.
				bundle.putString("payadapter", list.get(i - 1).getQuestionid());
				bundle.putString("questionccinfoid", list.get(i - 1).getQuestionccinfoid());
				reportContent.setArguments(bundle);
				Main.switchFg(reportContent);
			}
		}
	};

	@Override
	public void onRefresh() {
		// What 0 makes handler clear the list before adding the first page.
		pageindex = 1;
		loadData(0);
	}

	@Override
	public void onLoad() {
		// What 1 makes handler append, so page 3 rows follow pages 1 and 2.
		pageindex++;
		loadData(1);
	}

	public void getData(int pagerindex, int what) {
    	getNewData(pagerindex, what);

	}

	private void getNewData(int pagerindex, final int what) {
		String companyid = Tools.getXml("companyid");
		String projectId = Tools.getXml("projectId");
		// First entry names the remote method and the rest are "key,value" strings; page 2 gives
		// "pageindex,2" with "pagesize,10".
		String[] paramt = {"Question_GetCcInfo",
				"pagesize,10",
				"pageindex," + pagerindex,
				"companyid," + companyid,
				"projectinfoid," + projectId,
				"usercode," + MG.getMg().getLoginName()};
		new CommonQuestionBuss(new taskpage.Callback<Pair<String, String>>() {
			@Override
			public void onFinish(Pair<String, String> pair) {
				// Parses the second part of the reply pair as a JSON array of WaitThinkBean.
				ArrayList<WaitThinkBean> b = ParmsJsons.stringToGson(pair.second,
						new TypeToken<ArrayList<WaitThinkBean>>() {
						}.getType());
				// An empty or unparsable reply sends an empty list, so the indicator closes and a
				// refresh clears the rows already shown.
				if (b == null || b.size() == 0) {
					handler.sendMessage(handler.obtainMessage(what, new ArrayList<WaitThinkBean>()));
				} else {
					// The what code passes through unchanged so handler knows whether to replace
					// or append.
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = b;
					handler.sendMessage(msg);

				}
			}
		}, "", true).execute(paramt);

	}
	@Override
	public int getSourseView() {
		return R.layout.list_fragment_item;
	}
	@Override
	public void createData() {
		// mainView must already be inflated from getSourseView's layout when createData runs.
		lv_pay = (AutoListView) mainView.findViewById(R.id.lv_pay);
		lv_pay.setOnItemClickListener(Commissionclick);
		adapter = new SendFragmentAdapter(getActivity(), list);
		lv_pay.setAdapter(adapter);
		lv_pay.setOnRefreshListener(this);
		lv_pay.setOnLoadListener(this);
		// Runs last, after the adapter and listeners are set, so the first page has somewhere to
		// land.
		initData();
	}
}
