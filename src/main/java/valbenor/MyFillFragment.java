/*
 * Lists the questions returned by a Question_Search call filtered by company, project and creating
 * user, and opens HasComplete for a tapped row. createData wires the ListView to a PayAdapter over
 * one shared list, then calls loadData. The callback replaces that list's contents in place, so
 * the adapter, which holds the same list object, shows the new rows after notifyDataSetChanged.
 */
package valbenor;

import alladapter.PayAdapter;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseFragment;

import details.HasComplete;

import java.util.ArrayList;
import java.util.List;

import newbean.WaitThinkBean;

import taskpage.Callback;
import taskpage.CommonQuestionBuss;

import utils.Tools;

import widget.ParmsJsons;

/**
 * "我的填报": the questions the logged-in user reported in the current project (Question_Search
 * with createuser = login name). A tap opens the read-only question view.
 */
public class MyFillFragment extends BaseFragment {
	private ListView lv_receiver;
	private PayAdapter adapter;
	private List<WaitThinkBean> list = new ArrayList<WaitThinkBean>();

	@Override
	public int getSourseView() {
		return R.layout.receiver_list;
	}

	@Override
	public void createData() {
		lv_receiver = (ListView) mainView.findViewById(R.id.lv_receiver);
		adapter = new PayAdapter(getActivity(), list);
		lv_receiver.setAdapter(adapter);
		lv_receiver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores positions outside the current list, so a tap never indexes past the
				// data.
				if (position < 0 || position >= list.size()) {
					return;
				}
				HasComplete target = new HasComplete();
				Bundle bundle = new Bundle();
				bundle.putString("payadapter", list.get(position).getQuestionid());
				target.setArguments(bundle);
				Main.switchFg(target);
			}
		});
		loadData();
	}

	private void loadData() {
		// params[0] names the service method and each later entry is a "name,value" pair. Page
		// size 1000 with page 1 asks for up to 1000 rows in a single request.
		String[] params = new String[]{"Question_Search",
				"pagesize,1000",
				"pageindex,1",
				"companyid," + Tools.getXml("companyid"),
				"projectinfoid," + Tools.getXml("projectId"),
				"createuser," + MG.getMg().getLoginName()};
		new CommonQuestionBuss(new Callback<Pair<String, String>>() {
			@Override
			public void onFinish(Pair<String, String> t) {
				ArrayList<WaitThinkBean> result = null;
				try {
					// The reply "empty" means no rows. That reply, a parse failure and a null
					// parse all leave result null, which ends in an empty list rather than the
					// previous rows.
					if (!"empty".equals(t.second)) {
						result = ParmsJsons.stringToGson(t.second, new TypeToken<ArrayList<WaitThinkBean>>() {
						}.getType());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				list.clear();
				if (result != null) {
					list.addAll(result);
				}
				adapter.notifyDataSetChanged();
			}
		}, "", true).execute(params);
	}
}
