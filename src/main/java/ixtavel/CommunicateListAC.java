/*
 * Shows the list of discussions and opens the screen for posting a new one. Loading goes through
 * BaseListActivity: loadParams gives the request, parseJson turns the response into beans, and
 * loadAdapter shows beanList. A Handler stored in MG under UPDATELIST lets the posting screen
 * report the key of a newly saved discussion. This screen then fetches that one discussion and
 * puts it first.
 */
package ixtavel;

import alladapter.CommunicateAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;

import bean.CommunicateListBean;
import bean.CommunicateListBean.CommunicateBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseListActivity;

import java.util.ArrayList;

import taskpage.Callback;
import taskpage.CommonTask;

import util.OnlyYouHelpMe;
import widget.ParmsJsons;

import widget.XListView;

public class CommunicateListAC extends BaseListActivity <CommunicateBean>{
	/**
	 * Key under which this screen's Handler is stored in MG; SendCommunicateAC looks it up with
	 * the same key.
	 */
	public static final String UPDATELIST = "updateList";
	private CommunicateAdapter adapter;

	@Override
	public int getSourseView() {
		return R.layout.public_listview;
	}

	@Override
	public void intRootView() {
		super.intRootView();
		findViewById(R.id.fg_header).setVisibility(View.GONE);
		findViewById(R.id.listView).setVisibility(View.GONE);
		
		XListView xListView = (XListView) findViewById(R.id.xListView);
		xListView.setVisibility(View.VISIBLE);
		// The right header button gets the camera background and opens the posting screen, passing
		// its title in the bundle.
		text_right.setBackgroundResource(R.drawable.bt_camera);
		setListView(xListView);
		loadDataList(loadParams());
		text_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommunicateListAC.this,SendCommunicateAC.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "发布沟通");
				startActivity(intent.putExtras(bundle));
			}
		});
		
		// Messages carry the new discussion's key under "keyId"; an empty key is ignored.
		MG.getMg().setHandler(UPDATELIST, new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String keyId = msg.getData().getString("keyId");
				if(!OnlyYouHelpMe.isEmpty(keyId))
				getMineData(keyId);
			}
			
		});
		
	}

	@Override
	public String[] loadParams() {
		String[] params = new String[2];
		params[0] = "Discuss_GetList";
		return params;
	}

	@Override
	public void loadAdapter(XListView xlistview) {
		// On the first call the adapter is built over beanList and given false; later calls reuse
		// it and pass true, so new items in beanList are shown without a new adapter.
		if (beanList != null) {
			Boolean isFirstLoadAdapter = false;// 第一次加载adapter
			if (adapter == null) {
				adapter = new CommunicateAdapter(this, beanList);
				isFirstLoadAdapter = false;
			} else {
				isFirstLoadAdapter = true;
			}
			adapter.setListView(xlistview, isFirstLoadAdapter);
		}
	}

	@Override
	public ArrayList<CommunicateBean> parseJson(String text) {
		CommunicateListBean templistBean = ParmsJsons.stringToGson(text,
				new TypeToken<CommunicateListBean>() {
				}.getType());
		ArrayList<CommunicateBean> list;
		if (templistBean != null) {
			// Null is returned when the text does not parse or the total is negative; a total of
			// zero still returns the rows.
			if (templistBean.getTotal() >= 0) {
				list = (ArrayList<CommunicateListBean.CommunicateBean>) templistBean
						.getRows();
				return list;
			}

		}
		return null;
	}
	
	
	private void getMineData(String keyId){
		// Only the one discussion is fetched by its key; the rest of the list is not requested
		// again.
		String[] params = {"Discuss_GetModel","keyid,"+keyId};
		new CommonTask(new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				CommunicateBean bean = ParmsJsons.stringToGson(t.second,new TypeToken<CommunicateBean>(){}.getType());
				// The new discussion goes on top of the list.
				if (bean != null && beanList != null) {
					beanList.addFirst(bean);
					loadAdapter(xListView);
				}
			}
		}, "", true).execute(params);
	}
}
