/*
 * Cascading three-level picker: three SpinnerButtons each show entries sharing a parent, every
 * list headed by a placeholder row, and Sure or Cancel reports to a FinishListener. showMenu or
 * showMenuWithResult first converts the caller's (name, id, "pid:type") triples into arrayList
 * with the type removed, placing entries whose type equals topType in the first spinner. When a
 * spinner reports a pick through endItemSelect, the id is stored in callBackMenu. loadNextData
 * then fills the next spinner with that id's children and resets any deeper ones. callBackMenu
 * holds the ids for levels 0 to 2 in slots 0 to 2 and a display name in slot 3.
 */
package mymenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tordevio.R;

import java.util.Arrays;
import java.util.LinkedList;

public class MySpinner extends LinearLayout implements android.view.View.OnClickListener, SpinnerButton.ItemListener {

    /**
     * The index in this array is the level number passed to loadListData, loadNextData and
     * endItemSelect.
     */
    public SpinnerButton[] allSpinner;
    //结果保存
    private String[] callBackMenu;
    private SpinnerButton spinner_first;
    private SpinnerButton spinner_second;
    private SpinnerButton spinner_third;
    //获取标题位置，使用前需要使用setTitles方法，按照正确的顺序添加标题
    private int[] titleIds = {R.id.text_first, R.id.text_second, R.id.text_third};

    //主默认的结果
    private String[] array = {"请选择···", "-1", "-1"};
    //主默认list
    private LinkedList<String[]> defaultArray;
    //全体menu数据转换列表(name,NO,pid):
    private LinkedList<String[]> arrayList = new LinkedList<>();

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * view inflater
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //定义选中的长度
        callBackMenu = new String[4];
        //默认list
        defaultArray = new LinkedList<>();
        // defaultArray holds only the placeholder row, whose "-1" ids mean nothing is selected. It
        // is used for levels with no pick above them.
        defaultArray.add(array);

        findViewById(R.id.bt_cancle).setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);
        // The order of assignment here fixes the level order: first, second, third.
        allSpinner = new SpinnerButton[3];
        spinner_first = (SpinnerButton) findViewById(R.id.spinner_first);
        allSpinner[0] = spinner_first;
        spinner_second = (SpinnerButton) findViewById(R.id.spinner_second);
        allSpinner[1] = spinner_second;
        spinner_third = (SpinnerButton) findViewById(R.id.spinner_third);
        allSpinner[2] = spinner_third;
    }

    /**
     * Sets up to three titles in level order and registers this view as each spinner's item
     * listener, so a spinner only reports picks after its title is set. More than three arguments
     * overrun titleIds.
     */
    public void setTitles(String... params) {
        for (int i = 0; i < params.length; i++) {
            ((TextView) findViewById(titleIds[i])).setText(params[i]);
            allSpinner[i].setFinishListener(this);
        }
    }


    /**
     * show default menu
     **/
    public void showMenu(LinkedList<String[]> arrayList, String topType) {
        //List 主默认选项为默认list
        this.arrayList.clear();
        LinkedList<String[]> allprovice = new LinkedList<String[]>();
        allprovice.add(array);

        for (int i = 0; i < arrayList.size(); i++) {
            String[] menuItem = new String[]{arrayList.get(i)[0], arrayList.get(i)[1], arrayList.get(i)[2]};
            // The third field must hold "pid:type"; without a colon, temp[1] is out of range. For
            // "12:1" with topType "1", the entry is listed at level 0 and its stored parent
            // becomes "12".
            String[] temp = menuItem[2].split(":");
            if (topType.equals(temp[1])) {
                allprovice.add(menuItem);
            }
            menuItem[2] = temp[0];
            this.arrayList.add(menuItem);

        }
        // Level 0 gets the placeholder plus the top-type entries; levels 1 and 2 get only the
        // placeholder until a pick is made.
        allSpinner[0].loadListData(allprovice, 0);
        allSpinner[0].setText(allprovice.get(0)[0]);
        allSpinner[1].loadListData(defaultArray, 1);
        allSpinner[1].setText(allprovice.get(0)[0]);
        allSpinner[2].loadListData(defaultArray, 2);
        allSpinner[2].setText(allprovice.get(0)[0]);
    }


    /**
     * 使用这个方法，没选中则传null或者加初始项
     *
     * @param arrayItem (name,No)
     */
    public void showMenuWithResult(LinkedList<String[]> arrayList, String[] arrayItem, String topType) {
        // callBackMenu is copied with arrayItem's length, and later code writes slot 3. arrayItem
        // therefore needs four slots: ids for levels 0 to 2, then a name.
        this.arrayList.clear();
        //复制传入的结果
        callBackMenu = Arrays.copyOf(arrayItem, arrayItem.length);
        String name;
        LinkedList<String[]> allprovice = new LinkedList<String[]>();
        allprovice.add(array);
        for (int i = 0; i < arrayList.size(); i++) {
            String[] menuItem = new String[]{arrayList.get(i)[0], arrayList.get(i)[1], arrayList.get(i)[2]};
            String[] temp = menuItem[2].split(":");
            if (topType.equals(temp[1])) {
                allprovice.add(menuItem);
            }
            menuItem[2] = temp[0];
            this.arrayList.add(menuItem);

        }

        // With a level-0 id, that entry's name is shown, and loadNextData fills level 1 with its
        // children and resets level 2.
        if (arrayItem[0] != null) {
            name = getNameById(arrayItem[0]);
            allSpinner[0].loadListData(allprovice, 0);
            allSpinner[0].setText(name);
            loadNextData(arrayItem[0], 1);
        } else {
            allSpinner[0].loadListData(allprovice, 0);
            allSpinner[0].setText(array[0]);
        }
        if (arrayItem[1] != null) {
            name = getNameById(arrayItem[1]);

            // Level 1 is then refilled with the entries that share the chosen id's parent, headed
            // by the placeholder, and level 2 gets the children of that id.
            LinkedList<String[]> secondArray = getItemsByIndexId(getIndexIdById(arrayItem[1]));
            if (secondArray == null) {
                secondArray = new LinkedList<String[]>();
            }
            secondArray.addFirst(array);
            allSpinner[1].loadListData(secondArray, 1);
            allSpinner[1].setText(name);
            loadNextData(arrayItem[1], 2);
        }
        if (arrayItem[2] != null) {
            name = getNameById(arrayItem[2]);

            // Level 2 likewise lists the siblings of the chosen level-2 id; no deeper level
            // follows.
            LinkedList<String[]> secondArray = getItemsByIndexId(getIndexIdById(arrayItem[2]));
            if (secondArray != null) {
                secondArray.addFirst(array);
            }
            allSpinner[2].loadListData(secondArray, 2);
            allSpinner[2].setText(name);
        }
        //设置完成spinner

    }


    /**
     * 在spanner完成选择后，需要重新加载之后内容
     *
     * @param whichSpinner
     */
    public void loadNextData(String id, int whichSpinner) {

        // getItemsByIndexId returns null for no children or a "-1" id, so a leaf or the
        // placeholder leaves a list holding only the placeholder.
        LinkedList<String[]> tempSonArray = getItemsByIndexId(id);
        if (tempSonArray == null || id == null || id.equals("-1")) {
            tempSonArray = new LinkedList<String[]>();
            //如果选择的是第一项，则默认未选中
        }
        //添加首部信息
        tempSonArray.addFirst(array);
        //重设置集合
        allSpinner[whichSpinner].setText(defaultArray.get(0)[0]);
        allSpinner[whichSpinner].loadListData(tempSonArray, whichSpinner);

        //重置为默认值
        if (whichSpinner + 1 < 3) {
            // Every deeper level drops back to the placeholder-only list, so children from an
            // earlier pick never stay visible. Example: a new pick at level 0 calls this with
            // whichSpinner 1, which resets level 2.
            for (int i = whichSpinner + 1; i < 3; i++) {
                allSpinner[i].loadListData(defaultArray, i);
                allSpinner[i].setText(defaultArray.get(0)[0]);
            }
        }
    }

    /**
     * 返回pid为indexId的集合
     *
     * @param indexId
     * @return
     */
    public LinkedList<String[]> getItemsByIndexId(String indexId) {
        LinkedList<String[]> tempSonArray = null;
        // A null or "-1" id, or no entries with that parent, gives null rather than an empty list.
        if (indexId != null && !"-1".equals(indexId)) {
            tempSonArray = new LinkedList<String[]>();
            for (int i = 0; i < arrayList.size(); i++) {
                if (indexId.equals(arrayList.get(i)[2])) {
                    tempSonArray.add(arrayList.get(i));
                }
            }
            if (tempSonArray.size() <= 0) {
                tempSonArray = null;

            }
        }
        return tempSonArray;
    }

    /**
     * get pid by item id
     *
     * @param Id item id
     * @return pid
     */
    public String getIndexIdById(String Id) {
        String indexId = null;
        if (Id != null && !"-1".equals(Id)) {
            // Linear scan with no break, so when ids repeat the last match wins.
            for (int i = 0; i < arrayList.size(); i++) {
                if (Id.equals(arrayList.get(i)[1])) {
                    indexId = arrayList.get(i)[2];
                }
            }
        }
        return indexId;
    }

    /**
     * get item name by item id
     *
     * @param id item id
     * @return item name
     */
    public String getNameById(String id) {
        String name = null;
        if (id != null && !"-1".equals(id)) {
            // Same scan as getIndexIdById, but it returns the name slot.
            for (int i = 0; i < arrayList.size(); i++) {
                if (id.equals(arrayList.get(i)[1])) {
                    name = arrayList.get(i)[0];
                }
            }
        }
        return name;
    }

    @Override
    public void onClick(View v) {

        // Sure passes the same callBackMenu array, tidied by getResultArray, not a copy; Cancel
        // passes null. finishListener must be set before either button is tapped.
        if (v.getId() == R.id.bt_sure) {
            getResultArray();
            finishListener.finishSelect(callBackMenu);
        } else if (v.getId() == R.id.bt_cancle) {
            finishListener.finishSelect(null);
        }
    }

    public String[] getResultArray() {
        // The first "-1" found nulls that slot and every later one, including the name in slot 3.
        // Example: {"5","-1",null,"x"} becomes {"5",null,null,null}.
        for (int i = 0; i < callBackMenu.length; i++) {
            if ("-1".equals(callBackMenu[i])) {
                for (int j = i; j < callBackMenu.length; j++) {
                    callBackMenu[j] = null;
                }
            }
        }
        // Slot 3 is then set to the name of the deepest remaining id, so the example above gets
        // the name of "5". When no id remains, slot 3 is left as it is.
        String leastId = null;
        if (callBackMenu[2] != null) {
            leastId = callBackMenu[2];
        } else if (callBackMenu[1] != null) {
            leastId = callBackMenu[1];
        } else if (callBackMenu[0] != null) {
            leastId = callBackMenu[0];
        }

        if (leastId != null) {
            callBackMenu[3] = getNameById(leastId);
        }
        return callBackMenu;
    }

    public interface FinishListener {
        void finishSelect(String[] resultArray);
    }

    private FinishListener finishListener;

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void endItemSelect(String[] arrayItem, int whichSpinner) {
        // arrayItem is a (name, id, pid) row. The picked id goes in this level's slot and its name
        // in slot 3, deeper ids are cleared, and the next level is loaded with the picked id's
        // children. A pick at level 2 stops after storing.
        callBackMenu[whichSpinner] = arrayItem[1];
        callBackMenu[3] = arrayItem[0];
        if (whichSpinner + 1 < 3) {
            for (int i = whichSpinner + 1; i < 3; i++) {
                callBackMenu[i] = null;
            }
            loadNextData(arrayItem[1], whichSpinner + 1);
        }
    }
}
