/*
 * Shows an audit history: one simplet_texxt row per QuestionauditsBean, with its code, its
 * processing time, its target status joined to the auditor's name, and its audit note.
 */
package alladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import newbean.GetinfoByAuditid;

public class SimpleAdapterlist extends BaseAdapter {
	private Context mcoontext;
	private ArrayList<HashMap<String, Object>> hashMaps;
	List<GetinfoByAuditid.QuestionauditsBean> questionaudits;
	/**
	 * Stores only the context and the map list and ignores the layout id, keys and ids. Because
	 * questionaudits stays null, an adapter built this way reports zero rows.
	 */
	public SimpleAdapterlist(Context context, ArrayList<HashMap<String,Object>> hashMaps, int channel_gridview_item, String[] strings,
							 int[] ints) {
		mcoontext = context;
		this.hashMaps = hashMaps;
	}

	/**
	 * The constructor whose list getCount and getView read.
	 */
	public SimpleAdapterlist(Context mContext, List<GetinfoByAuditid.QuestionauditsBean> questionaudit) {
		mcoontext = mContext;
		this.questionaudits = questionaudit;
	}

	@Override
	public int getCount() {
		return questionaudits == null ? 0 : questionaudits.size() ;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder VH;
		// Each row is inflated once, and its four text views are cached in the tag for reuse.
		if (convertView == null){
			VH = new ViewHolder();
			convertView = LinearLayout.inflate(mcoontext, R.layout.simplet_texxt,null);
			VH.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			VH.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			VH.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			VH.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			convertView.setTag(VH);
		}else {
			VH = (ViewHolder) convertView.getTag();
		}
		VH.tv1.setText(questionaudits.get(position).getCode());
		VH.tv2.setText("处理时间 ："+questionaudits.get(position).getAudittime());
		VH.tv3.setText(questionaudits.get(position).getTargetstatusfont()+":"+questionaudits.get(position).getAuditusername());
		VH.tv4.setText(questionaudits.get(position).getAuditnote());
		return convertView;
	}
	class ViewHolder{
		TextView tv1,tv2,tv3,tv4;
	}
}
