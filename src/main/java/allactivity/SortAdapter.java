/*
 * Backs a contact list grouped by first letter, with a checkbox on each row. Check states live in
 * three static maps keyed by row index, one for each save mode: modes 1 and 2 allow one checked
 * row, and mode 3 allows many. The list, mode and maps are static, so every instance shares them,
 * and the most recently configured adapter decides what getchecktrue reads. A checkbox click goes
 * through onClick, which updates the current mode's map and redraws. getchecktrue then joins the
 * names and ids of checked rows into a SortModel and sends it as a Message to a handler chosen by
 * mode.
 */
package allactivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.Tools;

public class SortAdapter extends BaseAdapter implements SectionIndexer,View.OnClickListener{
	/**
	 * Static so that the static getchecktrue can resolve checked indexes to rows. Any constructor
	 * call or updateListView replaces it for all instances.
	 */
	private static List<SortModel> list = null;
	public static HashMap<Integer, Boolean> oneSelected=null; //选中集合1
	public static HashMap<Integer, Boolean> twoSelected=null; //选择集合2
    public static HashMap<Integer, Boolean> threeSelected=null; //选择集合3
	private Context mContext;
	/**
	 * With a value other than 1 to 3, getView leaves checkboxes unbound and onClick only redraws.
	 */
	private static int save;  //1表示一区域，2表示二区域（均为单选），3表示三区域（多选）
   private  String  dfs;
   private String saveother;



	public SortAdapter(Context mContext, List<SortModel> list,int save) {
		this.mContext = mContext;
		SortAdapter.list = list;
		SortAdapter.save=save;


		dfs= utils.Tools.getXml("savetype");

		// Each init method builds its map only when it is null, so a map left over from an earlier
		// adapter keeps its checks.
		if (save==1)
		{
            init_1();
		}else if (save==2)
		{
			init_2();
		}else if (save==3)
		{
			init_3();
		}
	}


	/**
	 * Sets only the context. The static list, mode and maps keep whatever an earlier constructor
	 * or call stored.
	 */
	public SortAdapter(Context mContext)
	{
		this.mContext = mContext;

	}



	/**
	 * 清空数据
	 */
	public static void  onecleardata()
	{
         // Empty maps are enough here, because getView refills them with false up to the list size
         // on the next draw.
         oneSelected=new HashMap<>();
		twoSelected=new HashMap<>();
		threeSelected=new HashMap<>();
	}
	/**
	 * 清空save对应值的数据
	 * @param save
	 */
	public  static void DeleterData(int save)
	{
		switch (save)
		{
			case 1:
				oneSelected=new HashMap<>();
				break;
			case 2:
				twoSelected=new HashMap<>();
				break;
			case 3:
				threeSelected=new HashMap<>();
				break;

		}



	}

	/**
	 *
	 * 第一个选中集合的初始化
	 */
	private  void   init_1( ){
		// Every index gets an explicit false so that get(position) never returns null. A null
		// would throw when it is unboxed in setChecked.
		if (oneSelected==null)
		{
			oneSelected=new HashMap<>();
			for (int i = 0; i <list.size() ; i++) {
				oneSelected.put(i,false);
			}
		}

	}
	/**
	 *
	 *  第二个选中集合的初始化
	 *
	 *
	 */
	private  void   init_2( ){

		if (twoSelected==null)
		{
			twoSelected=new HashMap<>();
			for (int i = 0; i <list.size() ; i++) {
				twoSelected.put(i,false);
			}
		}


	}

	/**
	 *
	 * 第三个选中集合的初始化
	 */
	private  void   init_3( ){

		if (threeSelected==null)
		{
			threeSelected=new HashMap<>();
			for (int i = 0; i <list.size() ; i++) {
                threeSelected.put(i,false);
			}
		}


	}
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<SortModel> list){
		// The checks are keyed by row, so they are dropped with the old list rather than moved to
		// other people.
		DeleterData(save);
		// The map for the current mode is now empty, and getView tops it up again as rows are
		// drawn.
		SortAdapter.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		final SortModel mContent = list.get(position);
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.ch_xuanzhe=(CheckBox)view.findViewById(R.id.ch_xuanzhe);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		StringBuffer getothreame = new StringBuffer();
		StringBuffer getothreameid = new StringBuffer();

		StringBuilder getpeerid= new StringBuilder();





        // 区域选中，分别表示一区域，二区域，三区域
		if(save==1)   //一区域
		{  	
			// Adds false entries for indexes the map lacks. For example, a map of 5 entries and a
			// list of 8 gets keys 5, 6 and 7. Keys are only added here, never removed.
			if(oneSelected.size()<list.size())
			{
				for (int i = oneSelected.size(); i <list.size() ; i++) {
					oneSelected.put(i,false);	
				}	
			}		
			viewHolder.ch_xuanzhe.setChecked(oneSelected.get(position));
			// The row index rides on the checkbox, so the single shared onClick knows which row
			// was tapped.
			viewHolder.ch_xuanzhe.setTag(position);
			viewHolder.ch_xuanzhe.setOnClickListener(this);

		
		}else if(save==2)   //二区域
		{
			if(twoSelected.size()<list.size())
			{
				for (int i = twoSelected.size(); i <list.size() ; i++) {
					twoSelected.put(i,false);	
				}		
			}		
			viewHolder.ch_xuanzhe.setChecked(twoSelected.get(position));			
			viewHolder.ch_xuanzhe.setTag(position);
			viewHolder.ch_xuanzhe.setOnClickListener(this);

		}else if(save==3)  //三区域（多选）
		{
			if(threeSelected.size()<list.size())
			{
				for (int i = threeSelected.size(); i <list.size() ; i++) {
					threeSelected.put(i,false);
				}
			}
			viewHolder.ch_xuanzhe.setChecked(threeSelected.get(position));
			viewHolder.ch_xuanzhe.setTag(position);
			viewHolder.ch_xuanzhe.setOnClickListener(this);
		}



		//根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		
		//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if(position == getPositionForSection(section)){
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(list.get(position).getName());
		
		
		return view;
		
	}
	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		CheckBox ch_xuanzhe;
	}


	/**
	 * 单选
	 */
	private void checkIsSelect1(boolean isChecked,int position,CheckBox rg1)
	{

		utils.Tools.ShowById(R.string.selectedVerify);
		rg1.setChecked(false);

		this.notifyDataSetChanged();
	}


	public Object[] getSections() {
		// No section array is supplied. Section indexes are plain char codes, as returned by
		// getSectionForPosition.
		return null;
	}

	public int getPositionForSection(int sectionIndex) {
		// Linear scan that returns the first row whose upper-cased first sort letter equals the
		// code, or -1 if none does. Every row needs a non-empty sortLetters, or charAt(0) throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		
		return -1;
	}


	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * CHECKBOX
	 */

	@Override
	public void onClick(View view) {
		// The row index set on the checkbox in getView.
		Integer tag = (Integer) view.getTag();
         if (save==1)
		 {
		 	// Radio behaviour: the tapped key ends up true and every other key false, and tapping
		 	// the checked row again leaves it checked. For example, {0:true,1:false,2:false} with
		 	// a tap on row 2 becomes {0:false,1:false,2:true}. Calling put on existing keys inside
		 	// the loop does not change the HashMap's structure, so the iteration does not fail.
		 	if (!oneSelected.get(tag))
		    {
		    	 oneSelected.put(tag, true);
		    }
		    Iterator<Map.Entry<Integer, Boolean>> iter = oneSelected.entrySet().iterator();
		    //获取点击状态
		    Boolean b = oneSelected.get(tag);
		    //除点击项外都设置为false
		    while (iter.hasNext()) {
		    	Map.Entry<Integer, Boolean> entry =  iter.next();
		    	Integer key = entry.getKey();
		    	Boolean val = entry.getValue();
		    	if(key.equals(tag)) 
		    	{
		    		oneSelected.put(tag, true);
		    	}else
		    	{
		    		oneSelected.put(key, false);
		    	}
		    }
		 }
		 if(save==2)
		    {
		        if (!twoSelected.get(tag))
			    {
		        	twoSelected.put(tag, true);
			    }
			    Iterator<Map.Entry<Integer, Boolean>> iter = twoSelected.entrySet().iterator();
			    //获取点击状态
			    Boolean b = twoSelected.get(tag);
			    //除点击项外都设置为false
			    while (iter.hasNext()) {
			    	Map.Entry<Integer, Boolean> entry =  iter.next();
			    	Integer key = entry.getKey();
			    	Boolean val = entry.getValue();
			    	if(key.equals(tag)) 
			    	{
			    		twoSelected.put(tag, true);
			    	}else
			    	{
			    		twoSelected.put(key, false);
			    	}
			    }
		    }

		if(save==3)
		{

			// Multi-select mode simply toggles the tapped row.
			if (threeSelected.get(tag))
			{
				threeSelected.put(tag, false);
			}else
			{
				threeSelected.put(tag, true);

			}

		}
		
		// Redraws every row so that unchecked siblings in modes 1 and 2 update as well.
		notifyDataSetChanged();    //刷新数据
		
	}

	/***
	 * 封装对象 传值
	 */
	public static void  getchecktrue()
	{
		//新建一个对象
     	SortModel sortmodel=new SortModel();
		// Reads the static state left by the last configured adapter. The current mode's map must
		// not be null, and each checked key must index into the list.
		StringBuffer getothreame = new StringBuffer();
		StringBuffer getothreameid = new StringBuffer();
		// Modes 1 and 2 join without a separator. With one checked row this is just that row's
		// name and id, and with none it is empty strings.
		if(save==1)
		{
			Iterator<Map.Entry<Integer, Boolean>> iter = oneSelected.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Boolean> entry = iter.next();
				Integer key= entry.getKey();
				Boolean val = entry.getValue();
				if(val)
				{
					String name=list.get(key).getName();
					String nameid=list.get(key).getNameid();

					getothreame.append(name);
					getothreameid.append(nameid);

				}
			}
             sortmodel.setName(getothreame.toString());
			sortmodel.setNameid(getothreameid.toString());
			//把值传到对象中


			Bundle bundle = new Bundle();
			bundle.putString("firshperson", sortmodel.getName());
			bundle.putString("firshpersonid", sortmodel.getNameid());
			bundle.putSerializable("firshprobleamBean", sortmodel);
			Message msg = new Message();
			msg.setData(bundle);
			// The bundle carries the joined name, the joined id and the whole model. It goes to
			// whichever handler MG has registered under that key.
			MG.getMg().getHandler("selectfirshperson").sendMessage(msg);

		}
		else if (save==2)
		{
			Iterator<Map.Entry<Integer, Boolean>> iter = twoSelected.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Boolean> entry = iter.next();
				Integer key= entry.getKey();
				Boolean val = entry.getValue();
				if(val)
				{
					String name=list.get(key).getName();
					String nameid=list.get(key).getNameid();

					getothreame.append(name);
					getothreameid.append(nameid);

				}
			}
			sortmodel.setName(getothreame.toString());
			sortmodel.setNameid(getothreameid.toString());
			//把值传到对象中

			Bundle bundle = new Bundle();
			bundle.putString("secondperson", sortmodel.getName());
			bundle.putString("secondpersonid", sortmodel.getNameid());
			bundle.putSerializable("secondprobleamBean", sortmodel);
			Message msg = new Message();
			msg.setData (bundle);
			MG.getMg().getHandler("selectseccondperson").sendMessage(msg);

		}
		else if(save==3)
		{

			Iterator<Map.Entry<Integer, Boolean>> iter = threeSelected.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Boolean> entry = iter.next();
				Integer key= entry.getKey();
				Boolean val = entry.getValue();
				if(val)
				{
					String name=list.get(key).getName();
					String nameid=list.get(key).getNameid();
					// Each checked row adds a trailing comma, so checked rows A and B give "A,B,".
					// The order follows HashMap iteration, not list order.
					getothreame.append(name + ",");
					getothreameid.append(nameid + ",");

				}
			}
			sortmodel.setName(getothreame.toString());
			sortmodel.setNameid(getothreameid.toString());
			//把值传到对象中

			Bundle bundle = new Bundle();
			bundle.putString("threeperson",  sortmodel.getName());
			bundle.putString("threepersonid",  sortmodel.getNameid());
			bundle.putSerializable("probleamBean", sortmodel);
			Message msg = new Message();
			msg.setData(bundle);
			MG.getMg().getHandler("selectthreeperson").sendMessage(msg);
		}

	}

	/**
	 * Upper-cases the first character after trimming and keeps it only if it is A-Z. For example,
	 * " apple" gives "A" and "9x" gives "#". A string that is blank after trimming makes substring
	 * throw.
	 */
	private String getAlpha(String str) {
		String  sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}



}
