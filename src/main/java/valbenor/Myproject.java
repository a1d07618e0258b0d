/*
 * Lists problem records read from local storage and opens a detail screen for the tapped one.
 * createData sets up the cache and the view, then calls getNetData. getNetData asks ReadBaseData
 * for Question records and, when the result isn't null, installs a fresh NetProAdapter on the
 * list; onResume repeats that query. NetProAdapter fills recycled daiban_item rows from each
 * Question. A row click passes the record's id to a Cachedetailsinfo fragment through
 * Main.switchFg, and a left button on the layout pops the back stack.
 */
package valbenor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.GetModelBean;

import com.example.administrator.myapplication.ACache;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;

import common.BaseFragment;

import fragmenthome.Cachedetailsinfo;

import java.util.ArrayList;

import newbean.Question;

import org.json.JSONArray;

import utils.ReadBaseData;

public class Myproject extends BaseFragment {
	private ArrayList<GetModelBean> data;
	private ListView lv_netproble;
	private Context mcontext;
	private ACache aCache;
	private JSONArray jsonArray;
	private String savetype;



	@Override
	public int getSourseView() {	
		return R.layout.netproble_activity;
	}

	@Override
	public void createData() {	
		aCache = ACache.get(getActivity());
		jsonArray = new JSONArray();
		data = new ArrayList<GetModelBean>();
		initView();
		initData();
		// initView must run first, because getNetData ends in AddItemData, which sets the adapter
		// on lv_netproble.
		getNetData();
	}	
     private void initData(){
		
	}
    /**
     * 读取本地保存的问题数据并显示
     */
	private void getNetData() {
		ReadBaseData wd = new ReadBaseData(getActivity());
	
		// This local list shadows the data field of the same name.
		ArrayList<Question> data = wd.QueryproblemData(savetype);

		// On a null result the list keeps whatever adapter it already had.
		if (data != null) {
			AddItemData(data);
		}		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Queries storage again each time the fragment resumes, so the list shows the records
		// stored at that moment.
		getNetData();
	}
	/**
	 * 重新进行适配器的添加，显示
	 * @param b
	 */
	private void AddItemData(ArrayList<Question> b) {
		// Each reload replaces the old adapter with a new one instead of updating it in place.
		NetProAdapter npadapter = new NetProAdapter(getActivity(), b);
		lv_netproble.setAdapter(npadapter);
		Log.i("NetProAdapter", jsonArray.toString());
	}
	private void initView() {	
		lv_netproble = (ListView) mainView.findViewById(R.id.lv_netproble);
		mainView.findViewById(R.id.text_left).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View view) {
				getFragmentManager().popBackStack();
			
			}
		});
	}
	class NetProAdapter extends BaseAdapter {
		public Boolean isItemPosition = false;
		private ArrayList<Question> data;
		private Context mcontext;

		public NetProAdapter(Context activity, ArrayList<Question> date) {
			this.data = date;
			this.mcontext = activity;
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
		
			// Returns the constant 0 rather than a Question, so callers must read the data list
			// directly.
			return 0;
		}

		@Override
		public long getItemId(int position) {		
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// Only a new row pays for inflation and the findViewById lookups. The holder is kept
			// in the view's tag and reused when the ListView hands back a recycled view.
			if (convertView == null) {
				convertView = View.inflate(mcontext, R.layout.daiban_item, null);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.item_project_name = (TextView) convertView.findViewById(R.id.item_project_name);
				holder.tv_title_one = (TextView) convertView.findViewById(R.id.tv_title_one);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_tianbaopersion = (TextView) convertView.findViewById(R.id.tv_tianbaopersion);
				holder.tv_zhenggaipersion = (TextView) convertView.findViewById(R.id.tv_zhenggaipersion);
				holder.tv_change_time = (TextView) convertView.findViewById(R.id.tv_change_time);
				holder.tv_jinji = (TextView) convertView.findViewById(R.id.tv_jinji);
				holder.tv_yuqi = (TextView) convertView.findViewById(R.id.tv_yuqi);
				holder.tv_zhiliang = (TextView) convertView.findViewById(R.id.tv_zhiliang);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_title_one.setText(data.get(position).getQuestiontypename());
			holder.item_project_name.setText("问题位置 ：" + data.get(position).getProjectroomname());
			holder.tv_content.setText("问题描述："+data.get(position).getDescription());
			holder.tv_tianbaopersion.setText("填报人 :"+data.get(position).getCreateusername());
			holder.tv_zhiliang.setText("问题类别：" + data.get(position).getQuestiontypename());
			holder.tv_yuqi.setText("填报时间" + data.get(position).getRequireddate());
	
			// getIsurgent must not be null, since equals is called on it. Only the exact string
			// "1" shows 紧急; any other value, such as "0" or "", shows 不紧急.
			if(data.get(position).getIsurgent().equals("1")){
				holder.tv_jinji.setText("紧急");
			}else{
				holder.tv_jinji.setText("不紧急");
			}	
			// The listener is replaced on every bind, so a recycled row opens the record now at
			// its position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {				
					Bundle bundle = new Bundle();
					// The detail fragment receives only the id, under the key "id", not the whole
					// record.
					bundle.putString("id", data.get(position).getId());
					Cachedetailsinfo mf = new Cachedetailsinfo();							
					mf.setArguments(bundle);
					Main.switchFg(mf);
				}
			});
			return convertView;
		}	
	}
	class ViewHolder {
		TextView item_project_name;
		TextView tv_title_one;
		TextView tv_change_time;
		TextView tv_jinji;
		TextView tv_zhiliang;
		TextView tv_yuqi;
		TextView tv_content;
		TextView tv_tianbaopersion;
		TextView tv_zhenggaipersion;
		TextView tv_time;
		TextView tv_state;
		TextView tv_end_time;
		ImageView tv_titl;
		ImageView iv_picture;
		RelativeLayout rl;
		RelativeLayout rl_1;
	}
}
