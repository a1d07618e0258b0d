/*
 * Supplies one item_xquality row per string in data, and each row opens an AdjustDetails fragment
 * through Main.switchFg when tapped.
 */
package alladapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;

import details.AdjustDetails;

import java.util.List;

public class XQualityAdapter extends BaseAdapter {
	private Context mcontext;
	private List<String> data;
	public XQualityAdapter(Context tab_safety, List<String> data) {
		this.mcontext = tab_safety;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null){
			ViewHolder viewholder = new ViewHolder();
			// Inflating with the parent and attachToRoot false gives the row the list's layout
			// parameters but leaves attaching it to the list itself.
			view = LayoutInflater.from(mcontext).inflate(R.layout.item_xquality,viewGroup,false);
			viewholder.tv_quality_title = (TextView) view.findViewById(R.id.tv_quality_title);
			viewholder.tv_content = (TextView) view.findViewById(R.id.tv_content);
			viewholder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			viewholder.tv_Readnum = (TextView) view.findViewById(R.id.tv_Readnum);
			view.setTag(viewholder);
		}else {
			ViewHolder tag = (ViewHolder) view.getTag();
		}
		// The listener is set on every bind and replaces the one from a reused row. Each tap
		// builds a new AdjustDetails whose arguments bundle carries a "payadapter" entry.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				final AdjustDetails reportContent = new AdjustDetails();
				bundle.putSerializable("payadapter","sdd");
				reportContent.setArguments(bundle);
				Main.switchFg(reportContent);
			}
		});
		return view;
	}
	class ViewHolder{
		TextView tv_quality_title,tv_content,tv_time,tv_Readnum;
	}
}
