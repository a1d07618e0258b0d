/*
 * Shows one hundred identical placeholder rows, each with a progress bar, and animates the bar of
 * the row the user taps. A tap sends a what=1 message carrying the row index to mhandler. mhandler
 * shows the index in a toast and schedules timed setData steps. Each step updates the adapter's
 * shared num and xd fields and invalidates the list, so getView redraws the chosen row.
 */
package valbenor;

import zentaNia.Model;
import zentaNia.UpdateCallback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.R;

import common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import taskpage.Callback;
import taskpage.CommonTask;

public class MyofflineFragment extends BaseFragment {
	private ReceAdapter receadapter;
	private List<String> baseData;
	private ArrayList<Model> setmyData;

	private ListView lv_receiver;
	private int savetype;

	/**
	 * This Handler is built without a Looper argument, so it uses the looper of the thread that
	 * constructs the fragment. The delayed runnables posted below run on that same thread and can
	 * touch the views.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// obj holds the clicked row as a boxed Integer. setData runs 100 times for that row,
				// one step every 20 ms, so the bar fills over two seconds and num ends at 99.
				final int sd = (int) msg.obj;
				NewUpdata(sd);
				for (int i = 0; i < 100; i++) {
					final int step = i;
					postDelayed(new Runnable() {
						@Override
						public void run() {
							receadapter.setData(step, sd);
						}
					}, i * 20L);
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	public int getSourseView() {
		return R.layout.receiver_list;
	}

	@Override
	public void createData() {
		// mainView must already hold the inflated layout, because the ListView is looked up from
		// it before initData builds the adapter.
		lv_receiver = (ListView) mainView.findViewById(R.id.lv_receiver);
		initData();
	}

	private void initData() {
		NetUpData();
		setmyData = new ArrayList<Model>();
		for (int i = 0; i < 100; i++) {
			Model model = new Model(0, "联网数据", 10);
			setmyData.add(model);
		}
		NetData(setmyData);
	}

	/** 模拟数据上传的方法 */
	private void NetUpData() {	
		CommonTask task = new CommonTask(
				new Callback<Pair<String, String>>() {
					@Override
					public void onFinish(Pair<String, String> userData) {
					}
				}, "", true);
		// All three array entries stay null, and the onFinish above ignores its result, so nothing
		// from this task reaches the list.
		String[] textData = new String[3];
		task.execute(textData);
	}
/**
 * 获取填报等未上传完成的问题，进行写死数据填充传递
 * @param setData
 */
	private void NetData(ArrayList<Model> setData) {
		baseData = new ArrayList<String>();
		receadapter = new ReceAdapter(getActivity(), setData, baseData,
				savetype);
		lv_receiver.setAdapter(receadapter);
	}

	private void NewUpdata(int sd) {

		Toast.makeText(getActivity(), "" + sd, Toast.LENGTH_SHORT).show();
	}

	class ReceAdapter extends BaseAdapter {
		private ArrayList<Model> setData;
		private Context mcontext;
		private List<String> baseDatas;
		private int savetype;
		private int num;
		private UpdateCallback updateCallback;
		/**
		 * Only one index is held, so a second tap moves the progress display to the new row.
		 */
		private int xd = -1;

		public ReceAdapter(Context activity, ArrayList<Model> setData,
				List<String> baseData, int savetype) {
			this.mcontext = activity;
			this.setData = setData;
			this.baseDatas = baseData;
			this.savetype = savetype;
		}

		@Override
		public int getCount() {
			return setData == null ? 0 : setData.size();
		}

		@Override
		public Object getItem(int i) {
			return setData.get(i);
		}

		@Override
		public long getItemId(int i) {

			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int i, View view,ViewGroup viewGroup) {
			ViewHolder holder = new ViewHolder();
			// A fresh view is inflated on every call and the passed view is ignored. Each redraw
			// therefore starts from the layout's defaults before the xd row is changed.
			view = LayoutInflater.from(mcontext).inflate(R.layout.updata, viewGroup,false);
			holder.textview = (TextView)view.findViewById(R.id.textview);
			holder.imave = (ImageView)view.findViewById(R.id.iv_upload);
			holder.bar1 = (ProgressBar) view.findViewById(R.id.bar1);
			holder.tv_btn = (TextView) view.findViewById(R.id.btn);
			holder.btns = (TextView) view.findViewById(R.id.btns);
			try {					
				// An xd of -1 means no row has been tapped yet. The
				// matching row shows progress num and swaps tv_btn for btns.
				if(xd==i){
					holder.bar1.setProgress(num);
					holder.tv_btn.setVisibility(View.GONE);
					holder.btns.setVisibility(View.VISIBLE);
				
				}								
			} catch (Exception E) {
				E.printStackTrace();
			}			
			holder.tv_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {		
					Message message = new Message();
					message.what = 1;
					// i is the position captured for this row, boxed as an Integer so the handler
					// can cast it back.
					message.obj = i;
					mhandler.sendMessage(message);					
				}
			});
			return view;
		}
		
		public void setData(int num, int sdd) {
			this.num = num;
			xd = sdd;
			// receadapter is the only ReceAdapter created, so this invalidates this same adapter,
			// and the ListView then rebuilds its rows through getView. For a tap on row 3,
			// setData(0,3) runs first and setData(99,3) runs last.
			receadapter.notifyDataSetInvalidated();
		}

		private void handlerData(final int position) {
			// Sends the same what=1 message as a row tap, which starts the progress run for
			// position.
			Message message = new Message();
			message.what = 1;
			message.obj = position;
			mhandler.sendMessage(message);
		}

		public class ViewHolder {
			TextView textview;
			ImageView imave;
			ProgressBar bar1;
			TextView tv_btn;
			TextView btns;
		}
	}
}
