/*
 * Shows saved draft questions in a list and opens the chosen draft in TempReportProblemContent.
 * readTempPositionData loads drafts through ReadMyData and hands them to a new DraftAdapter bound
 * to the list, with this fragment as its item listener. The list reloads on creation and on every
 * resume. It also reloads when a what=1 message reaches the handler registered with MG under
 * "updataTemp", which onDestroy removes.
 */
package valbenor;

import zentaNia.Model;

import alladapter.DraftAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import bean.SpecifiedQuestionBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;

import common.BaseFragment;

import draft.TempReportProblemContent;

import java.util.ArrayList;

import utils.ReadMyData;
import utils.Tools;

public class MystagingFragment extends BaseFragment implements DraftAdapter.OnItemListener {
	private ArrayList<Model> setData;
	private ListView lv_receiver;
	private int savetype;


	@Override
	public int getSourseView() {
		return R.layout.receiver_list;
	}

	@Override
	public void createData() {
		initData();
	}

	private void initData() {
		// initView must come first so that lv_receiver exists when the adapter is given the list.
		initView();
		readTempPositionData();
		/**
		 * 监听草稿数据是否改变
		 */
		MG.getMg().setHandler("updataTemp", new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 1){
					readTempPositionData();
				}
			}
		});
	}
	private void initView() {		
		lv_receiver = (ListView)mainView.findViewById(R.id.lv_receiver);
	}
	
	private void readTempPositionData(){
		ReadMyData readtemp = new ReadMyData(getActivity());
		try {
			ArrayList<SpecifiedQuestionBean> data = readtemp.getDraftData(savetype);		
			if(data==null){
				// A null result becomes an empty list, so the adapter is still replaced and old
				// drafts leave the screen.
				data = new ArrayList<SpecifiedQuestionBean>();
			}	
			loadAdapter(data);			
		}catch (Exception E){
			E.printStackTrace();
		}
	}
	/***
	 * 将草稿放进适配器
	 */
		private void loadAdapter(ArrayList<SpecifiedQuestionBean> DraftDate){
			try {
				DraftAdapter adapter = new DraftAdapter(this.getActivity(),DraftDate);
				adapter.setListView(lv_receiver);
				adapter.setOnItemListener(this);
			}catch (Exception e){
				e.printStackTrace();
			}
			
		}
		

		@Override
		public void itemSelect(SpecifiedQuestionBean specBean) {
			TempReportProblemContent tempReport= new TempReportProblemContent();
			Bundle bundle = new Bundle();
			// The whole draft bean travels as a Serializable under the key
			// "SpecifiedQuestionBean".
			bundle.putSerializable("SpecifiedQuestionBean", specBean);
			tempReport.setArguments(bundle);
			Main.switchFg(tempReport);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Uses the same key as the registration in initData, so the handler stored for this
			// fragment is removed when it is destroyed.
			MG.getMg().getHD().remove("updataTemp");
		}
		
		@Override
		public void onResume() {
			super.onResume();
			readTempPositionData();
			Tools.insertXml("Sortflagone", "");
			Tools.insertXml("Sortflagtwo", "");
		}


}
