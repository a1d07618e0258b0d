/*
 * Backs a letter-sectioned list of SortModel people with one checkbox per row and turns the ticks
 * into a chosen name that is posted to another screen. The mode in save picks the map: in modes 1
 * and 2 exactly one row stays ticked after any click, while mode 3 toggles rows freely. The
 * selection maps, the list, the mode and the preselected names are static, so they outlive a
 * single adapter and are shared with the static getchecktrue and the clearing helpers. The
 * expected order is: construct with a mode, let getView draw and onClick update the map, then call
 * getchecktrue to send the result through the object returned by MG.getMg().getHandler.
 */
package checkproject;

import allactivity.SortModel;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.Tools;

/**
 * 这里是自定义的适配器
 */
public class stagingsortadapter extends BaseAdapter implements SectionIndexer, View.OnClickListener {
    private Context mContext;
    /**
     * Static although it is set through this.list: each new adapter replaces it for all instances
     * and for getchecktrue, which reads names from it by map key.
     */
    private static List<SortModel> list = null;

    /**
     * Position of the last drawn row whose name matched the preselected value; onClick in modes 1
     * and 2 compares the clicked row with it.
     */
    private int startcheck;
    private String dfs;
    private String tempsaves;
    private String saveother;
    /**
     * The preselected name, or comma separated names, passed to the constructor; static so that
     * the static isPreselected and preselectedName can reach it.
     */
    private static String tempsavestring;
    /**
     * True only while an adapter built with flag true has had no click in mode 1 or 2;
     * getchecktrue then falls back to the preselected name.
     */
    private static boolean startflag;
    private static int save;     //这是用来保存执行排障人和 辅助排障的值的，当1的时候就是 执行排障人，当2的时候就是 辅助排障人的值
    /**
     * While true, modes 1 and 2 show a row named exactly like tempsavestring with its stored state
     * inverted; the first click in those modes sets it false.
     */
    Boolean flag = true;
    public static HashMap<Integer, Boolean> oneSelected = null;     //保存 执行排障人选中的状态
    public static HashMap<Integer, Boolean> twoSelected = null;     //保存 辅助排人员的选中状态
    public static HashMap<Integer, Boolean> threeSelected = null;     //保存 辅助排人员的选中状态
    /**
     * Mode 3 only: seeded on the first click with true for each preselected row, and a click on
     * such a row sets its entry false. It is created together with threeSelected in init_3.
     */
    public static HashMap<Integer, Boolean> auxiliarySelectedmap = null;     //保存 辅助排人员的选中状态
    /**
     * Row indexes added during that seeding; each three-argument constructor makes a new list,
     * while the maps may persist from an earlier adapter.
     */
    public static ArrayList<Integer> auxiliarySelected=null;


    /**
     * Sets only the context; the list, mode and selection maps stay as the last three-argument
     * constructor left them in the statics.
     */
    public stagingsortadapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * regiser holds the already chosen name: modes 1 and 2 match it exactly, mode 3 matches each of
     * its comma separated names exactly.
     * flag true lets that match invert the shown state until the first click.
     */
    public stagingsortadapter(Context mContext, List<SortModel> list, int save, String regiser,Boolean flag) {
        this.mContext = mContext;
        this.list = list;
        this.save = save;
        this.tempsavestring = regiser;
        this.flag = flag;
        // Boolean.TRUE.equals treats a null flag as false instead of throwing when it is unboxed.
        startflag = Boolean.TRUE.equals(flag);
        this.tempsaves = "tag";
        auxiliarySelected= new ArrayList<>();
        // Each init runs only while its map is still null, so a map built for an earlier adapter
        // keeps its entries and size; getView refills a map only once it has been emptied.
        if (save == 1) {
            init_1();
        } else if (save == 2) {
            init_2();
        }else if (save == 3) {
            init_3();
        }
    }


    /**
     * Empties the map for mode "1", "2" or "3"; null or any other string does nothing. The
     * matching map must already exist, or clear throws a NullPointerException. The map is cleared
     * rather than set to null, so init will not rebuild it, but getView refills it on the next
     * draw.
     */
    public  static  void DeleterData(String str) {
        if (str != null) {
            switch (str) {
                case "1":
                    oneSelected.clear();  //第一层选中
                    break;
                case "2":
                    twoSelected.clear();  //第二层选中
                    break;
                case "3":
                    threeSelected.clear();  //第三层选中
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * 初始化第一层
     */
    private void init_1() {
        if (oneSelected == null) {
            oneSelected = new HashMap<Integer, Boolean>();
            for (int i = 0; i < list.size(); i++) {
                oneSelected.put(i, false);
            }
        }
    }

    /**
     * 初始化第二层
     */
    private void init_2() {
        if (twoSelected == null) {
            twoSelected = new HashMap<Integer, Boolean>();
            for (int i = 0; i < list.size(); i++) {
                twoSelected.put(i, false);
            }
        }
    }

    private void init_3() {
        if (threeSelected == null) {
            threeSelected = new HashMap<Integer, Boolean>();
            auxiliarySelectedmap=new HashMap<Integer,Boolean>();
            for (int i = 0; i < list.size(); i++) {
                threeSelected.put(i, false);
            }
        }
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param List
     */
    public void updateListView(List<SortModel> List) {
        // The checks are keyed by row, so they are dropped with the old list rather than moved to
        // other people. getView refills the emptied map with false for every row.
        DeleterData(String.valueOf(save));
        this.list = List;
        notifyDataSetChanged();
    }

    /**
     * Reads the static list, so once another adapter is constructed this count follows that
     * adapter's list.
     */
    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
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
        StringBuffer one = new StringBuffer();
        StringBuffer two = new StringBuffer();
        StringBuilder three = new StringBuilder();

        // Modes 1 and 2 share this logic and differ only in their map and storage key. A map
        // emptied by DeleterData or DataClear gets false for every current row before any lookup,
        // because unboxing a missing entry would throw.
        if (save == 1) {
            if (oneSelected.size() == 0) {
                for (int i = 0; i < list.size(); i++)
                    oneSelected.put(i, false);

            }
            // Example: with flag true, a stored false for the preselected row shows it ticked;
            // after a click flag is false and the box shows the stored value.
            if (list.get(position).getName().equals(tempsavestring) && flag) {      //如果选中了
                startcheck = position;
                viewHolder.ch_xuanzhe.setChecked(oneSelected.get(position) ? false : true);
            } else {
                viewHolder.ch_xuanzhe.setChecked(oneSelected.get(position));
            }
            if (oneSelected.get(position)) {      //当用户选中这个checkbox时候 就将这个name加到这个stringbuffer 里面
                one.append(list.get(position).getName());     // 保存往下一个activity传递的数据。

                // Runs on every draw of the ticked row, and one holds only this row's name, so
                // Tools.insertXml receives that single name under Sortflagone.
                Tools.insertXml("Sortflagone", one.toString());
            }
            // The row position rides on the checkbox tag so onClick knows which row was hit; it is
            // reset on each draw because row views are recycled.
            viewHolder.ch_xuanzhe.setTag(position);
            viewHolder.ch_xuanzhe.setOnClickListener(this);
        }
        if (save == 2) {
            if (twoSelected.size() == 0) {
                for (int i = 0; i < list.size(); i++)
                    twoSelected.put(i, false);
            }
            if (list.get(position).getName().equals(tempsavestring) && flag) {      //如果选中了
                startcheck = position;
                viewHolder.ch_xuanzhe.setChecked(twoSelected.get(position) ? false : true);
            } else {
                viewHolder.ch_xuanzhe.setChecked(twoSelected.get(position));
            }
            if (twoSelected.get(position)) {      //当用户选中这个checkbox时候 就将这个name加到这个stringbuffer 里面
                two.append(list.get(position).getName());     // 保存往下一个activity传递的数据。

                // Same as mode 1, under the key Sortflagtwo.
                Tools.insertXml("Sortflagtwo", two.toString());
            }
            viewHolder.ch_xuanzhe.setTag(position);
            viewHolder.ch_xuanzhe.setOnClickListener(this);
        }
        if ( save == 3) {
            if (threeSelected.size() == 0) {
                for (int i = 0; i < list.size(); i++)
                    threeSelected.put(i, false);
            }
            // Exact name test with no flag check: with "AB,C," rows named "AB" and "C" count as
            // preselected, and their inversion applies on every draw.
            if (isPreselected(list.get(position).getName()))  {      //如果选中了
                startcheck = position;
                // threeSelected therefore records a change from the starting state for preselected
                // rows: a stored true means that preselected row is shown unticked.
                viewHolder.ch_xuanzhe.setChecked(threeSelected.get(position) ? false : true);
            } else {
                viewHolder.ch_xuanzhe.setChecked(threeSelected.get(position));
            }
            if (threeSelected.get(position)) {      //当用户选中这个checkbox时候 就将这个name加到这个stringbuffer 里面
                three.append(list.get(position).getName());     // 保存往下一个activity传递的数据。
            }
            viewHolder.ch_xuanzhe.setTag(position);
            viewHolder.ch_xuanzhe.setOnClickListener(this);
        }
        // getSectionForPosition gives the char code of the row's first sort letter, and
        // getPositionForSection gives the first row with that upper-cased letter; only that row
        // shows the letter. Example: letters A, A, B put a header on rows 0 and 2.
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
     * Caches the three child views on the row view so recycled rows skip findViewById.
     */
    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        CheckBox ch_xuanzhe;
    }


    /**
     * No section array is provided; callers get null.
     */
    public Object[] getSections() {
        return null;
    }

    /**
     * Compares the index with the upper-cased first letter of each row and returns the first
     * match, or -1 when none matches. Each SortModel needs a non-empty sort letter string, or
     * charAt(0) throws.
     */
    public int getPositionForSection(int sectionIndex) {

        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the first character as an int code, without upper-casing it.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public void onClick(View view) {
        Integer tag = (Integer) view.getTag();

        if (save == 1) {
            // Ends the preselected inversion for this adapter and the getchecktrue fallback for
            // all adapters.
            flag = false;
            startflag = false;
            if (!oneSelected.get(tag)) {
                if (tag == startcheck) {
                    oneSelected.put(startcheck, false);
                } else {
                    oneSelected.put(tag, true);
                }
            }

            // Sets the clicked row true and every other row false, whatever the branch above
            // stored, so exactly one row stays ticked and a second click on it does not clear it.
            // A put on a key already present is not a structural change, so writing while
            // iterating entrySet does not throw ConcurrentModificationException.
            Iterator iter = oneSelected.entrySet().iterator();


            // 获得已选中的tag 然后将其他数据中的状态改成false;
            Boolean b = oneSelected.get(tag);
            // 获得当前以选择的Item

            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Integer key = (Integer) entry.getKey();
                Boolean val = (Boolean) entry.getValue();
                if (key.equals(tag)) {
                    oneSelected.put(tag, true);
                }
                else {
                    oneSelected.put(key, false);
                }
            }
        }
        // Same outcome as mode 1: after the loop only the clicked row is true.
        if (save == 2) {
            flag = false;
            startflag = false;
            if (tag == startcheck) {
                twoSelected.put(startcheck, false);
            } else {
                twoSelected.put(tag, true);
            }
            Iterator iter2 = twoSelected.entrySet().iterator();
            // 获得已选中的tag 然后将其他数据中的状态改成false;
            Boolean b = twoSelected.get(tag);
            // 获得当前以选择的Item
            while (iter2.hasNext()) {
                Map.Entry entry = (Map.Entry) iter2.next();
                Integer key = (Integer) entry.getKey();
                Boolean val = (Boolean) entry.getValue();
                if (key.equals(tag)) {
                    twoSelected.put(tag, true);
                }
                else {
                    twoSelected.put(key, false);
                }
            }
        }
        if (save == 3) {
            // Runs while the map is empty, so with no preselected row it repeats on every click
            // and adds nothing.
            if (auxiliarySelectedmap.size() == 0) {
                for (int i = 0; i < list.size(); i++)
                    if (isPreselected(list.get(i).getName())) {
                        auxiliarySelectedmap.put(i, true);
                        auxiliarySelected.add(i);
                    }
            }

            // Toggles the clicked row; in both branches an existing seeded entry for it is set
            // false, and rows that were never seeded stay absent from auxiliarySelectedmap.
            if (threeSelected.get(tag)) {
                Iterator iter = auxiliarySelectedmap.entrySet().iterator();

                Boolean b = auxiliarySelectedmap.get(tag);
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Integer key = (Integer) entry.getKey();
                    Boolean val = (Boolean) entry.getValue();
                    if (key.equals(tag)) {
                        auxiliarySelectedmap.put(tag, false);
                        break;
                    }
                }
                threeSelected.put(tag, false);
            }
            else {
                Iterator iter = auxiliarySelectedmap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Integer key = (Integer) entry.getKey();
                    Boolean val = (Boolean) entry.getValue();
                    if (key.equals(tag)) {
                        auxiliarySelectedmap.put(key, false);
                        break;
                    }
                }
                threeSelected.put(tag, true);
            }
        }
        // Redraws every row so the new state shows, including the rows that modes 1 and 2 cleared.
        notifyDataSetChanged();

    }


    /**
     * String.split drops trailing empty parts, so "AB,C," yields AB and C, and a row named A does
     * not match. tempsavestring must be non-null here, which makes it a requirement in mode 3.
     */
    private static boolean isPreselected(String name) {
        for (String s : tempsavestring.split(",")) {
            if (s.equals(name)) return true;
        }
        return false;
    }

    /**
     * Returns tempsavestring only when some row's name equals it as a whole, and an empty string
     * otherwise; it serves as the fallback result in modes 1 and 2.
     */
    private static String preselectedName() {
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getName().equals(tempsavestring))
                return tempsavestring;
        return "";
    }

    /**
     * Upper-cases the first character of the trimmed text and keeps it only if it is A to Z,
     * otherwise returns #. Example: " bob" gives B and "9x" gives #. Text that is empty after
     * trimming makes substring throw.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    /**
     *  点击确定的时候需要整理集合的状态
     */
    public static void getchecktrue() {
        // Relies on the statics left by the last constructed adapter. The chosen name goes into a
        // Bundle both as a string and inside a SortModel, and the Message is sent to the object
        // MG.getMg().getHandler returns for the mode's key.
        SortModel sortmodel = new SortModel();
        StringBuffer getothreame = new StringBuffer();
        StringBuffer getothreamesd = new StringBuffer();
        if (save == 1) {
            Iterator iter = oneSelected.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Integer key = (Integer) entry.getKey();
                Boolean val = (Boolean) entry.getValue();
                // Appends every true entry, and after any click in this mode at most one entry is
                // true.
                if (val == true) {
                    String name = list.get(key).getName();
                    getothreame.append(name);
                }
            }
            // With no tick and no click since construction with flag true, this sends the
            // preselected name, matching what getView showed.
            if (getothreame.length() == 0 && startflag)
                getothreame.append(preselectedName());
            sortmodel.setName(getothreame.toString());         //这是用来保存选择的 执行人的值的
            Bundle bundle = new Bundle();
            bundle.putString("firshperson",sortmodel.getName());
            bundle.putSerializable("firshprobleamBean", sortmodel);
            Message msg = new Message();
            msg.setData(bundle);
            MG.getMg().getHandler("selectfirshperson").sendMessage(msg);
      }
        else if (save == 2) {
            Iterator iter2 = twoSelected.entrySet().iterator();
            while (iter2.hasNext()) {
                Map.Entry entry = (Map.Entry) iter2.next();
                Integer key = (Integer) entry.getKey();
                Boolean val = (Boolean) entry.getValue();
                if (val == true) {
                    String name = list.get(key).getName();
                    getothreame.append(name);
                }
            }
            if (getothreame.length() == 0 && startflag)
                getothreame.append(preselectedName());
            sortmodel.setName(getothreame.toString());         //这是用来保存选择的 执行人的值的
            Bundle bundle = new Bundle();
            bundle.putString("secondperson",sortmodel.getName());
            bundle.putSerializable("secondprobleamBean", sortmodel);
            Message msg = new Message();
            msg.setData(bundle);
            MG.getMg().getHandler("selectseccondperson").sendMessage(msg);
        } else if (save == 3) {

          Iterator iter = threeSelected.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Integer key = (Integer) entry.getKey();
                Boolean val = (Boolean) entry.getValue();

                // Collects the rows shown as ticked: a stored true on a row that was not
                // preselected, or a stored false on a preselected row that was never toggled.
                // Example: preset "AB,C," with rows AB, C and D and clicks on C and D gives AB and
                // D, each followed by a comma, in the HashMap's iteration order.
                if (val == true) {
                    String name = list.get(key).getName();
                    if (!isPreselected(name))
                        getothreame.append(name+",");
                } else {
                    String name = list.get(key).getName();
                    if (isPreselected(name))
                        getothreame.append(name+",");
                }
            }


            Iterator iters = auxiliarySelectedmap.entrySet().iterator();
            while (iters.hasNext()) {
                Map.Entry entry = (Map.Entry) iters.next();
                Integer key = (Integer) entry.getKey();
                Boolean val = (Boolean) entry.getValue();
                if (val == true) {
                    String name = list.get(key).getName();
                    getothreamesd.append(name+",");
                }
            }

            getothreamesd.length();

            sortmodel.setName(getothreame.toString());

            Bundle bundle = new Bundle();
            bundle.putString("threeperson",sortmodel.getName());

            bundle.putSerializable("probleamBean", sortmodel);
            Message msg = new Message();
            msg.setData(bundle);
            MG.getMg().getHandler("selectthreeperson").sendMessage(msg);
        }

    }

    /**
     * Replaces the four maps with empty ones, dropping every mode's selection, and leaves
     * auxiliarySelected as it is. Because the maps are non-null afterwards, init will not refill
     * them, but getView fills them with false and the next mode-3 click reseeds
     * auxiliarySelectedmap.
     */
    public  static  void DataClear() {
        oneSelected = new HashMap<Integer, Boolean>();
        twoSelected = new HashMap<Integer, Boolean>();
        threeSelected = new HashMap<Integer, Boolean>();
        auxiliarySelectedmap=new HashMap<Integer,Boolean>();
    }
}
