/*
 * Binds a list of SortModel rows to a list view, each row with a title, a check box and a letter
 * header that shows only on the first row of its letter group. Check state lives in three static
 * maps from row position to Boolean, and the static mode save (1, 2 or 3) picks which map the
 * adapter reads and writes. A click in modes 1 and 2 leaves only the clicked row checked, while
 * mode 3 toggles rows freely. Because list, save and the maps are static, they outlive each
 * adapter and are shared by all of them, so the static getchecktrue can export the current checks
 * without an adapter reference. A constructor taking a list must run first so that list and save
 * are set.
 */
package allactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import utils.Tools;

public class AdjustAdapter extends BaseAdapter implements SectionIndexer, View.OnClickListener  {

    /**
     * Static, so assigning it through this in a constructor or in updateListView replaces the list
     * seen by every instance and by getchecktrue.
     */
    private static List<SortModel> list = null;
    private Context mContext;
    /**
     * Row position to checked flag for mode 1; the next two fields do the same for modes 2 and 3.
     * A null map is filled by the constructor and an empty one by getView.
     */
    public static HashMap<Integer,Boolean> oneSelected=null;
    public static HashMap<Integer,Boolean> twoSelected=null;
    public static HashMap<Integer,Boolean> threeSelected=null;
    /**
     * Static mode shared by all instances; any value other than 1, 2 or 3 binds no check state and
     * makes clicks do nothing but refresh.
     */
    private static int save;
    private String saveother;
    private String dfs;
    /**
     * Builds the mode's map only if it is still null, so a map left by an earlier adapter in the
     * same mode keeps its checks; call onecleardata or DeleterData first to start fresh.
     */
    public AdjustAdapter(Context mContext, List<SortModel> list,int save) {
        this.mContext = mContext;
        this.list = list;
        this.save = save;
        dfs = Tools.getXml("savetype");
        if(save==1)
        	init_1();
        else if(save==2)
        	init_2();
        else if(save==3)
        	init_3();
    }
    
    
    /**
     * Leaves the static list and save as they are, so it relies on a list-taking constructor
     * having run before.
     */
    public AdjustAdapter(Context mContext){
    	this.mContext = mContext;
    }

    /**
     * Sets all three maps to empty rather than null, so the init methods skip them and getView
     * refills rows with false as it binds them.
     */
    public static void onecleardata(){
    	oneSelected = new HashMap<>();
    	twoSelected = new HashMap<>();
    	threeSelected = new HashMap<>();
    }
    
    /**
     * Empties only the map of the given mode; other values change nothing.
     */
    public static void DeleterData(int save){
    	switch(save){
    	case 1:
    		oneSelected = new HashMap<>();
    		break;
    	case 2:
    		twoSelected = new HashMap<>();
    		break;
    	case 3:
    		threeSelected = new HashMap<>();
    		break;
    	}
    }
    
    /**
     * Marks every current row unchecked, e.g. a list of 3 rows gives {0=false, 1=false, 2=false}.
     */
    private void init_1(){
    	if(oneSelected==null){
        	oneSelected = new HashMap<>();
        	for(int i=0;i<list.size();i++){
        		oneSelected.put(i, false);
        	}
    	}
    }
    
    private void init_2(){
    	if(twoSelected==null){
        	twoSelected = new HashMap<>();
        	for(int i=0;i<list.size();i++){
        		twoSelected.put(i, false);
        	}
    	}
    }
    
    private void init_3(){
    	if(threeSelected==null){
        	threeSelected = new HashMap<>();
        	for(int i=0;i<list.size();i++){
        		threeSelected.put(i, false);
        	}
    	}
    }

    public void updateListView(List<SortModel> list) {
        // The checks are keyed by row, so they are dropped with the old list rather than moved to
        // other people.
        DeleterData(save);
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
    	 ViewHolder viewHolder = null;
        final SortModel mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.ch_xuanzhe = (CheckBox) view.findViewById(R.id.ch_xuanzhe);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        StringBuffer getothreame = new StringBuffer();
		StringBuffer getothreameid = new StringBuffer();
		StringBuilder saveother = new StringBuilder();
          if(save==1){
      	  // Rows missing from the map, after emptying or after the list grew, are filled with
      	  // false; rows already present keep their state.
      	  if(oneSelected.size()<list.size()){
      		 for(int i=0;i<list.size();i++){
      			 if(!oneSelected.containsKey(i)) oneSelected.put(i, false);
      		 }
      	  }
      	  // get needs the key to be present to unbox into setChecked, which the fill above
      	  // ensures; the same holds for modes 2 and 3.
      	  viewHolder.ch_xuanzhe.setChecked(oneSelected.get(position));
      	  // The position is set on the box at every bind because recycled views still carry the
      	  // tag of their old row, and onClick reads it as the map key.
      	  viewHolder.ch_xuanzhe.setTag(position);
      	  viewHolder.ch_xuanzhe.setOnClickListener(this);
        }else if(save==2){
      	 if(twoSelected.size()<list.size()){
      		 for(int i=0;i<list.size();i++){
      			if(!twoSelected.containsKey(i)) twoSelected.put(i, false);
      		 }
      	 }
      	  viewHolder.ch_xuanzhe.setChecked(twoSelected.get(position));
      	  viewHolder.ch_xuanzhe.setTag(position);
     	  viewHolder.ch_xuanzhe.setOnClickListener(this);
        }else if(save==3){
      	 if(threeSelected.size()<list.size()){
      		 for(int i=0;i<list.size();i++){
      			 if(!threeSelected.containsKey(i)) threeSelected.put(i, false);
      		 }
      	 }
      	 viewHolder.ch_xuanzhe.setChecked(threeSelected.get(position));
      	 viewHolder.ch_xuanzhe.setTag(position);
     	 viewHolder.ch_xuanzhe.setOnClickListener(this);
        }
        // A row shows its letter only if it is the first with that character: with sort letters A,
        // A, B, rows 0 and 2 show A and B and row 1 hides its letter.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(this.list.get(position).getName());
        return view;
    }


    /**
     * Kept in the row view's tag so recycled rows skip findViewById.
     */
    static final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        CheckBox ch_xuanzhe;
    }


    public Object[] getSections() {
        return null;
    }

    /**
     * 根据分类首字母的Char ascii值获取其第一次出现的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan, so each getView call costs one pass over the list; returns -1 when no row's
        // uppercased first letter matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the first character widened to an int, e.g. 'B' gives 66.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public void onClick(View view) {
        // The tag holds the row position set in getView.
        int isCheckedNumber = (Integer) view.getTag();
        if(save==1){
        	// Single choice: the clicked row is forced true and every other key false, so clicking
        	// a box that is already checked leaves it checked once notifyDataSetChanged rebinds
        	// it.
        	if(!oneSelected.get(isCheckedNumber)){
        		oneSelected.put(isCheckedNumber, true);
        	}
        		 Iterator<Entry<Integer, Boolean>> iter = oneSelected.entrySet().iterator();
        	      Boolean b = oneSelected.get(isCheckedNumber);
        	      // Putting keys that already exist only replaces values, which is no structural
        	      // change to the HashMap, so this loop does not throw
        	      // ConcurrentModificationException.
        	      while (iter.hasNext()) {
        	          Map.Entry<Integer,Boolean> entry = (Entry<Integer, Boolean>) iter.next();
        	          Integer key = (Integer) entry.getKey();
        	          Boolean val = (Boolean) entry.getValue();
        	          // key is an Integer and isCheckedNumber an int, so == unboxes and compares
        	          // the values.
        	          if (key==isCheckedNumber) {
        	        	  oneSelected.put(isCheckedNumber, true);
        	          }else{
        	        	  oneSelected.put(key, false);
        	          }
        	      }
        }
        // Same single-choice rule as mode 1, applied to twoSelected.
        if(save==2){
        	 if(!twoSelected.get(isCheckedNumber)){
         		twoSelected.put(isCheckedNumber, true);
         	}
         		 Iterator<Entry<Integer, Boolean>> iter = twoSelected.entrySet().iterator();
         	      Boolean b = twoSelected.get(isCheckedNumber);
         	      while (iter.hasNext()) {
         	          Map.Entry<Integer,Boolean> entry = (Entry<Integer, Boolean>) iter.next();
         	          Integer key = (Integer) entry.getKey();
         	          Boolean val = (Boolean) entry.getValue();
         	          if (key==isCheckedNumber) {
         	        	 	twoSelected.put(isCheckedNumber, true);
         	          }else{
         	        	 	twoSelected.put(key, false);
         	          }
         	      }
        }
        // Multiple choice: each click flips only the clicked row.
        if(save==3){
        	if(threeSelected.get(isCheckedNumber)){
        		threeSelected.put(isCheckedNumber, false);
        	}else{
        		threeSelected.put(isCheckedNumber, true);
        	}
        }
        // Rebinds the rows so every box shows its map value again.
        notifyDataSetChanged();
    }

    /**
     * Gathers the name and id of every checked row in the active mode and saves them under
     * "zhuanjiaoid" and "zhuanjiaoname". Modes 1 and 2 join them with no separator (single choice
     * leaves at most one row); mode 3 ends each with a comma.
     */
    public static void getchecktrue(){
    		SortModel m = new SortModel();
			StringBuffer getothreame = new StringBuffer();
			StringBuffer getothreameid = new StringBuffer();
			if(save==1){
			      Iterator<Entry<Integer, Boolean>> iter = oneSelected.entrySet().iterator();
			      while (iter.hasNext()) {
			          Map.Entry<Integer,Boolean> entry = (Entry<Integer, Boolean>) iter.next();
			          Integer key = (Integer) entry.getKey();
			          Boolean val = (Boolean) entry.getValue();
			          // Rows are read in HashMap iteration order, and each checked key must still
			          // be a valid index into the static list.
			          if (val) {
			        	  String name = list.get(key).getName();
			        	  String nameid = list.get(key).getNameid();
			        	  getothreame.append(name);
			        	  getothreameid.append(nameid);
			          	}
			          }
			        	  Tools.insertXml("zhuanjiaoid", getothreameid.toString());
			        	  Tools.insertXml("zhuanjiaoname", getothreame.toString());
			  		}else if(save==2){
			  			  Iterator<Entry<Integer, Boolean>> iter = twoSelected.entrySet().iterator();
			  			  while (iter.hasNext()) {
				          Map.Entry<Integer,Boolean> entry = (Entry<Integer, Boolean>) iter.next();
				          Integer key = (Integer) entry.getKey();
				          Boolean val = (Boolean) entry.getValue();
				          if (val) {
				        	  String name = list.get(key).getName();
				        	  String nameid = list.get(key).getNameid();
				        	  getothreame.append(name);
				        	  getothreameid.append(nameid);
				          	}
				          }
				        	  Tools.insertXml("zhuanjiaoid", getothreameid.toString());
				        	  Tools.insertXml("zhuanjiaoname", getothreame.toString());
			  			}else if(save==3){
			  				Iterator<Entry<Integer, Boolean>> iter = threeSelected.entrySet().iterator();
			  				while (iter.hasNext()) {
				          Map.Entry<Integer,Boolean> entry = (Entry<Integer, Boolean>) iter.next();
				          Integer key = (Integer) entry.getKey();
				          Boolean val = (Boolean) entry.getValue();
				          if (val) {
				        	  String name = list.get(key).getName();
				        	  String nameid = list.get(key).getNameid();
				        	  // A comma follows every entry, e.g. checked rows named A and C with
				        	  // ids 1 and 3 give "A,C," and "1,3,".
				        	  getothreame.append(name + ",");
				        	  getothreameid.append(nameid + ",");
				          }
				        }
			  				Tools.insertXml("zhuanjiaoid", getothreameid.toString());
			  				Tools.insertXml("zhuanjiaoname", getothreame.toString());
			  		}
    		}

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // str must hold a non-blank character, since substring(0, 1) throws on an empty trimmed
        // string; e.g. " bob" gives "B" and "7x" gives "#".
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
    
    /**
     * Shows the R.string.selectedVerify message, unchecks the given box and rebinds the rows.
     */
    private void checkIsSelect1(boolean isChecked ,int position ,CheckBox rg1){
            Tools.ShowById(R.string.selectedVerify);
            rg1.setChecked(false);
    		notifyDataSetChanged();
    }
    

}
