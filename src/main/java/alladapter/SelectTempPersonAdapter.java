/*
 * Lets the user give people from a list three roles, with one checkbox per role on each row: a
 * single rectifier (rectpeopleuser), a single certifier (certifieruser) and any number of copy
 * recipients (copys). Each row is a String array where index 0 is the shown name and index 1 is
 * the user code that every comparison uses. The constructor seeds these choices from an existing
 * TempProBlemBean. Each checkbox listener then runs a checkIsSelect method, which refuses a role
 * the same person already holds, updates the shared fields and calls notifyDataSetChanged so all
 * rows are redrawn from those fields.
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

import bean.TempProBlemBean;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import utils.Tools;

public class SelectTempPersonAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String[]> array;
	// each pair holds (name, user code)
	public HashMap<Integer,Pair<String, String>> copys = null;
	public Pair<String, String> rectpeopleuser = null;
	public Pair<String, String> certifieruser = null;

	/**
	 * CC entries are "name;code" strings, and each is matched by code against every row. For
	 * example, entry "A;U07" with row 3 holding code "U07" stores copys {3: (A, U07)}. Both
	 * single-role pairs are built only when t and its CC array are non-null; otherwise they stay
	 * null.
	 */
	public SelectTempPersonAdapter(Context mContext, ArrayList<String[]> array, TempProBlemBean t) {
		this.mContext = mContext;
		this.array = array;
		copys = new HashMap<Integer, Pair<String,String>>();
		if (t != null && t.getCCPersons() != null) {
			for (int i = 0; i < t.getCCPersons().length; i++) {
				String[] temp = t.getCCPersons()[i].split(";");
				for (int j = 0; j < array.size(); j++) {
					if (array.get(j)[1].equals(temp[1])) {
						copys.put(j, new Pair<String, String>(temp[0],temp[1]));
					}
				}
			}

			rectpeopleuser = new Pair<String, String>(t.getRectpeopleusername(),t.getRectpeopleusercode());
			certifieruser = new Pair<String, String>(t.getCertifierusername(),t.getCertifierusercode());
		}
	}

	public void setListView(ListView listView) {
		listView.setAdapter(this);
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
		// A new row is inflated on every call and convertView is not reused, so each redraw starts
		// with all three boxes unchecked and only the checks further down tick them.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_person,
				null);
		TextView text_person = (TextView) view.findViewById(R.id.text_person);// 姓名
		final CheckBox rg_1 = (CheckBox) view.findViewById(R.id.rg_1);
		final CheckBox rg_2 = (CheckBox) view.findViewById(R.id.rg_2);
		final CheckBox rg_3 = (CheckBox) view.findViewById(R.id.rg_3);
		text_person.setText(array.get(position)[0]);
		rg_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					checkIsSelect1(isChecked, position, rg_1, rg_2, rg_3);
				} else if (rectpeopleuser != null && rectpeopleuser.second.equals(array.get(position)[1])) {
					rectpeopleuser = null;
					notifyDataSetChanged();
				}
			}
		});
		rg_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					checkIsSelect2(isChecked, position, rg_2, rg_1, rg_3);
				} else if (certifieruser != null && certifieruser.second.equals(array.get(position)[1])) {
					certifieruser = null;
					notifyDataSetChanged();
				}
			}
		});
		rg_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					checkIsSelect3(position, rg_3, isChecked);
				} else {
					// Unchecking removes this row's copy entry by its position key.
					copys.remove(position);
					notifyDataSetChanged();
				}
			}
		});

		// The listeners are already attached, so these setChecked(true) calls go through the same
		// checkIsSelect checks as a user tap.
		if (rectpeopleuser != null && rectpeopleuser.second.equals(array.get(position)[1])) {
			rg_1.setChecked(true);
		}
		if (certifieruser != null && certifieruser.second.equals(array.get(position)[1])) {
			rg_2.setChecked(true);
		}
		if (copys != null) {
			int q = 0;
			// Any copy entry whose code equals this row's code ticks the copy box, whatever
			// position key it was stored under.
			Iterator<Map.Entry<Integer, Pair<String, String>>> iter = copys.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Pair<String, String>> entry = iter.next();
				Pair<String, String> pair = entry.getValue();
				if (pair.second.equals(array.get(position)[1])) {
					rg_3.setChecked(true);
				}
				q++;
			}
		}
		return view;
	}

	/**
	 * A new rectifier simply replaces the pair. The previous holder's row loses its tick because
	 * the refresh rebuilds every row from the fields.
	 */
	private void checkIsSelect1(boolean isChecked, int position,
								CheckBox rb_1, CheckBox rb_2, CheckBox rb_3) {
		if (copys.containsKey(position)) {
			Tools.ShowById(R.string.selectedCopyReport);
			rb_1.setChecked(false);
		} else if (certifieruser != null && certifieruser.second.equals(array.get(position)[1])) {
			Tools.ShowById(R.string.selectedVerify);
			rb_1.setChecked(false);
		} else {
			rectpeopleuser = new Pair<String, String>(array.get(position)[0],array.get(position)[1]);
			notifyDataSetChanged();
		}

	}

	/**
	 * Works like checkIsSelect1 but for the certifier: the box is refused when the row is a copy
	 * recipient or already the rectifier.
	 */
	private void checkIsSelect2(boolean isChecked, int position,
			CheckBox rb_2, CheckBox rb_1, CheckBox rb_3) {
			if (copys.containsKey(position)) {
			Tools.ShowById(R.string.selectedCopyReport);
			rb_2.setChecked(false);
		} else if (rectpeopleuser != null && rectpeopleuser.second.equals(array.get(position)[1])) {
			Tools.ShowById(R.string.selectedChanged);
			rb_2.setChecked(false);
		} else {
			certifieruser = new Pair<String, String>(array.get(position)[0],array.get(position)[1]);
			notifyDataSetChanged();
		}
	}


	/**
	 * Copy is refused for the current rectifier or certifier. Otherwise the row is added under its
	 * position, so several rows can be copies at once.
	 */
	private void checkIsSelect3(int position, CheckBox rb_3,
			boolean isChecked) {
			if (rectpeopleuser != null && rectpeopleuser.second.equals(array.get(position)[1])) {
			Tools.ShowById(R.string.selectedChanged);
			rb_3.setChecked(false);
		} else if (certifieruser != null && certifieruser.second.equals(array.get(position)[1])) {
			Tools.ShowById(R.string.selectedVerify);
			rb_3.setChecked(false);
		} else {
			copys.put(position,new Pair<String, String>(array.get(position)[0],array.get(position)[1]));
			notifyDataSetChanged();
		}
	}
}
