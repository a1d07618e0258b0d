/*
 * Lets the user assign people from a list of string arrays, with the name at index 0 and the id at
 * index 1, to three roles: one rectifier, one reviewer and any number of copy recipients.
 * Selections live in the public fields rectpeopleuser, certifieruser and copys, which callers
 * read. Each row's three check boxes write to these through the checkIsSelect methods, which
 * refuse to give one person two roles. After each accepted change, notifyDataSetChanged rebuilds
 * every row, and getView checks the boxes again from the stored selections.
 */
package alladapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import utils.Tools;

/**
 * 人员管理，获取人员的adapter
 */
public class SelectPersonAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Copy recipients keyed by list position; each value holds the name and id.
	 */
	public HashMap<Integer, Pair<String, String>> copys = null;
	/**
	 * The pair's first is the name and its second the id; rows are matched to it by id.
	 */
	public Pair<String, String> rectpeopleuser = null;
	public Pair<String, String> certifieruser = null;
	private ArrayList<String[]> array = null;

	public SelectPersonAdapter(Context mContext, ArrayList<String[]> array) {
		this.mContext = mContext;
		this.array = array;
		copys = new HashMap<Integer, Pair<String, String>>();
	}

	/**
	 * 加载listview
	 * 
	 * @param listView
	 */
	public void setListView(ListView listView) {
		listView.setAdapter(SelectPersonAdapter.this);
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call and convertView is ignored, so check states and
		// listeners never carry over between rows.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_person, null);
		TextView text_person = (TextView) view
				.findViewById(R.id.text_person);
		final CheckBox rg_1 = (CheckBox) view.findViewById(R.id.rg_1);
		final CheckBox rg_2 = (CheckBox) view.findViewById(R.id.rg_2);
		final CheckBox rg_3 = (CheckBox) view.findViewById(R.id.rg_3);

		/**
		 * 文本内容
		 */
		text_person.setText(array.get(position)[0]);
		
		/** 整改人 */
		rg_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Checking tries to take the rectifier role; unchecking clears it and redraws
				// every row.
				if(arg1)
				{
					checkIsSelect1(arg1, position, rg_1, rg_2, rg_3);
				}
				else
				{
					rectpeopleuser = null;
					SelectPersonAdapter.this.notifyDataSetChanged();
				}
			}
		});

		/** 审核人 */
		rg_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1)
				{
					checkIsSelect2(arg1, position, rg_2, rg_1, rg_3);
				}
				else
				{
					certifieruser = null;
					SelectPersonAdapter.this.notifyDataSetChanged();
				}
			}
		});

		/** 抄送人 */
		rg_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1)
				{
					checkIsSelect3(position, rg_3, arg1);
				}
				else
				{
					copys.remove(position);
					SelectPersonAdapter.this.notifyDataSetChanged();
				}
			}
		});


		// Listeners are already attached, so restoring a check here runs the matching handler
		// again. Matching is by id, so a person listed twice gets both rows checked.
		if(rectpeopleuser != null && rectpeopleuser.second.equals(array.get(position)[1]))
		{
			rg_1.setChecked(true);
		}
		if(certifieruser != null && certifieruser.second.equals(array.get(position)[1]))
		{
			rg_2.setChecked(true);
		}
		// Any stored copy whose id equals this row's id checks the copy box.
		if(copys != null)
		{
			int q=0;
			Iterator<Map.Entry<Integer, Pair<String, String>>> iter = copys.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Pair<String, String>> entry = iter.next();
				Pair<String, String> pair = entry.getValue();

				if(pair.second.equals(array.get(position)[1]))
				{
					rg_3.setChecked(true);
				}
				q++;
			}

		}
		return view;
	}
	
	/**
	 * 检查是否选中整改人员   并且过滤，抄送人员和审核人不能和整改人员一样
	 * @param isChecked
	 * @param position
	 * @param rg1
	 * @param rg2
	 * @param rg3
	 */
	private void checkIsSelect1(boolean isChecked, int position, CheckBox rg1, CheckBox rg2, CheckBox rg3)
	{
		// rg1.setChecked(false) fires the listener, whose else branch nulls rectpeopleuser;
		// restoring previous afterwards keeps the earlier rectifier.
		Pair<String, String> previous = rectpeopleuser;
		// Example: if position 3 is already a copy recipient and its rectifier box is checked, a
		// toast shows, the box unchecks and the old rectifier stays.
		if(copys.containsKey(position))
		{
			Tools.ShowById(R.string.selectedCopyReport);
			rg1.setChecked(false);
			rectpeopleuser = previous;
		}
		else if(certifieruser != null && certifieruser.second.equals(array.get(position)[1]))
		{
			Tools.ShowById(R.string.selectedVerify);
			rg1.setChecked(false);
			rectpeopleuser = previous;
		}
		else {
			// Replaces any earlier rectifier. The redraw leaves the old person's box unchecked,
			// because each row is inflated fresh and only the row matching the new id is checked.
			rectpeopleuser = new Pair<String, String>(
					array.get(position)[0], array.get(position)[1]);
			SelectPersonAdapter.this.notifyDataSetChanged();
		}
	}

	/**
	 * 检查是否选中审核人员   并且过滤，抄送人员和整改人不能和审核人员一样
	 * @param isChecked
	 * @param position
	 * @param rg2
	 * @param rg1
	 * @param rg3
	 */
	private void checkIsSelect2(boolean isChecked, int position, CheckBox rg2, CheckBox rg1, CheckBox rg3)
	{
		Pair<String, String> previous = certifieruser;
		// Same pattern as the rectifier check. The copy conflict is tested by position while the
		// rectifier conflict is tested by id.
		if(copys.containsKey(position))
		{
			Tools.ShowById(R.string.selectedCopyReport);
			rg2.setChecked(false);
			certifieruser = previous;
		}
		else if(rectpeopleuser != null && rectpeopleuser.second.equals(array.get(position)[1]))
		{
			Tools.ShowById(R.string.selectedChanged);
			rg2.setChecked(false);
			certifieruser = previous;
		}
		else
		{
			certifieruser = new Pair<String, String>(
					array.get(position)[0], array.get(position)[1]);
			SelectPersonAdapter.this.notifyDataSetChanged();
		}
	}

	/**
	 * 检查是否选中抄送人员   并且过滤，整改人和审核人不能和抄送人员一样
	 * @param position
	 * @param rg3
	 * @param isChecked
	 */
	private void checkIsSelect3(int position, CheckBox rg3, boolean isChecked)
	{
		// Unchecking rg3 here fires its listener, which removes this position from copys (it was
		// not there) and redraws.
		if(rectpeopleuser != null && rectpeopleuser.second.equals(array.get(position)[1]))
		{
			Tools.ShowById(R.string.selectedChanged);
			rg3.setChecked(false);
		}
		else if(certifieruser != null && certifieruser.second.equals(array.get(position)[1]))
		{
			Tools.ShowById(R.string.selectedVerify);
			rg3.setChecked(false);
		}
		else
		{
			// Keyed by position, so checking the same row again overwrites its entry instead of
			// adding a second one.
			copys.put(position, new Pair<String, String>(
					array.get(position)[0], array.get(position)[1]));
			SelectPersonAdapter.this.notifyDataSetChanged();
		}
	}
}
