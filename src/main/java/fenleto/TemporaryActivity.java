/*
 * Lists feedback entries for the current company and user, and is also the first page hosted by
 * TaskActivity's pager. initData sends one "Feedback_GetInfoList" request for page 1 with a page
 * size of 1000 and an empty keyword. It parses the reply into FankuiBean objects, and setData
 * binds them to the list through tuchaoAdapter. Tapping a row opens TemporartData with that
 * entry's feedback id. Registration and pause tracking come from TaskBaseActivity.
 */
package fenleto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import newbean.FankuiBean;

import taskpage.Callback;
import taskpage.CommonAuxiliary;

import utils.LoadingDialog;
import utils.Tools;

import widget.ParmsJsons;

public class TemporaryActivity extends TaskBaseActivity {

	private LoadingDialog mLoadingDialog;

	private ListView ll_tuchao;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up the list and before initData's reply
		// calls setData.
		setContentView(R.layout.activity_tempor);

		initView();
		initData();

	}

	private void initData() {
		String companyid = Tools.getXml( "companyid");
		String usercode = Tools.getXml( "usercode");
	
	   String[] paramt  = {"Feedback_GetInfoList","pageIndex,1",
		"pageSize,1000",
		"companyid,"+companyid,
		"usercode,"+MG.getMg().getUserName(),

		"keyword,"};
		new CommonAuxiliary(new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> result) {

				String responseMsg = result.second;
				ArrayList<FankuiBean> taTotalCount = ParmsJsons.stringToGson(
						responseMsg, new TypeToken<ArrayList<FankuiBean>>() {
						}.getType());
				/* 设置数据 */
				if (taTotalCount != null) {

					// A reply that parses to null leaves the list without an adapter, so nothing
					// is shown.
					setData(taTotalCount);
				}
			}
		}, "", true).execute(paramt);

	}
	
	private void SetText(String string) {
		mLoadingDialog = new LoadingDialog(this, R.style.dialogNeed, string);
		mLoadingDialog.show();

	}

	private void initView() {
		ll_tuchao = (ListView) findViewById(R.id.ll_tuchao);

	}

	protected void setData(ArrayList<FankuiBean> taTotalCount) {
		tuchaoAdapter td = new tuchaoAdapter(this, taTotalCount);

		ll_tuchao.setAdapter(td);

	}

	/**
	 * Shows each entry's contents in one text view and opens its detail screen when the row is
	 * tapped.
	 */
	class tuchaoAdapter extends BaseAdapter {
		private Context mcontext;
		private ArrayList<FankuiBean> items;


		public tuchaoAdapter(Context mcontext,
				ArrayList<FankuiBean> name) {
			super();
			this.mcontext = mcontext;
			this.items = name;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list view draws no rows.
			int number = items == null ? 0 : items.size();

			return number;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; click handling uses the position, not this id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Viewholder holder = null;
			// Inflates a row only when no recycled view is offered; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				holder = new Viewholder();
				convertView = LayoutInflater.from(mcontext).inflate(
						R.layout.rec_item, null);

				holder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (Viewholder) convertView.getTag();
			}

			holder.tv_content.setText(items.get(position).getContents());
			// The listener is set again on every bind, so a recycled row opens the entry at its
			// current position, not the one it first showed.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent item = new Intent(mcontext, TemporartData.class);
					item.putExtra("fangkuiid", items.get(position).getFeedbackid());
					startActivity(item);
				}
			});

			return convertView;
		}

	}

	/**
	 * Caches the row's text view so recycled rows skip findViewById.
	 */
	class Viewholder {
		TextView tv_content;
	}
}
