/*
 * A half-transparent overlay holding two ListViews that shows a two-level menu and reports the
 * tapped entry to a FinishListener. Menu entries are String triples of title, id and parent id.
 * showMenu copies them into menuArray, swapping missing values for marker strings, and fills one
 * list with top-level rows. Tapping a row whose id is some other entry's parent fills the opposite
 * list with those children. Tapping a leaf or a child hides the overlay via isVisibleMenu and
 * passes the triple to the listener, with markers turned back into nulls by removeEmpty.
 * setFinishListener must be called before any row is tapped.
 */
package mymenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tordevio.R;

import java.util.LinkedList;

/**
 * Menu 的listViewList
 * 左边为主的menu listView,右边为menu子child的listView
 *默认该menu为重用
 * 默认为显示
 * Direction
 */
public class MenuViewList extends RelativeLayout {

    /**
     * Which list holds the top level depends on Direction: 0 puts it on the left with children on
     * the right, and 1 is the reverse.
     */
    private ListView listView_left;
    private ListView listView_right;

    //全部menu集合，一般引用外部对象
    public LinkedList<String[]> menuArray = new LinkedList<String[]>();
    private FinishListener finishListener;

    //显示方向
    private int Direction = 0;
    /**
     * Id of the button that opened the menu, echoed back unchanged in every BackLVMenu call.
     */
    private int whichMenuButton = 0;

    /**
     * The two markers must differ. A missing id becomes NullChildFlag and a missing parent becomes
     * NullFlag, so getSonItems on an id-less entry never matches the parent-less top-level
     * entries.
     */
    public String NullFlag = "*9*";
    public String NullChildFlag = "9*9";

    public interface FinishListener {
        /**
         * callback
         *
         * @param whichButton 创建该menu的按钮
         * @param resultArray 点击的选项数组
         */
        void BackLVMenu(int whichButton, String[] resultArray);
    }

    public MenuViewList(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires a background drawable from the layout, since getBackground() would otherwise be
        // null; alpha 125 of 255 makes it about half transparent.
        getBackground().setAlpha(125);
        // Touches that reach the overlay itself, outside the lists, close the menu; returning true
        // consumes them.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isVisibleMenu();
                return true;
            }
        });
    }

    /**
     * show defalt menu with listView
     *
     * @param whichMenuButton    which button created this menu
     * @param defaultIndexId default show items based on the default indexId,put null if you do not have
     *                       该menu在整个显示开始
     */
    public void showMenu(int Direction, int whichMenuButton, LinkedList<String[]> menuArray, String defaultIndexId) {
        setVisibility(View.VISIBLE);
        this.Direction = Direction;
        // Clearing first means each call replaces the previous menu. The caller's arrays are
        // copied into new triples, so later marker writes never touch them.
        this.menuArray.clear();
        this.whichMenuButton = whichMenuButton;
        // Example: {"Fruit", "-1", null} is stored as {"Fruit", "9*9", "*9*"}.
        for (int i = 0; i < menuArray.size(); i++) {
            String one = menuArray.get(i)[1];
            if (one == null || "-1".equals(one)) {
                one = NullChildFlag;
            }
            String two = menuArray.get(i)[2];
            if (two == null || "-1".equals(two)) {
                two = NullFlag;
            }
            this.menuArray.add(new String[]{menuArray.get(i)[0], one, two});
        }

        // Looked up on every call, so both lists must exist in this layout before showMenu runs.
        listView_left = (ListView) findViewById(R.id.listView_left);
        listView_right = (ListView) findViewById(R.id.listView_right);

        // Without defaultIndexId every entry is shown at the top level; with one, only its
        // children are. If it has no children, tempSonArray is null and the overlay stays visible
        // with its lists unchanged.
        LinkedList<String[]> tempSonArray = this.menuArray;
        //如果有指定的进入主显示
        if (defaultIndexId != null) {
            tempSonArray = getSonItems(defaultIndexId);
        }
        if (tempSonArray != null) {

            // Any Direction other than 0 or 1 shows the overlay without filling a list.
            if (Direction == 0) {
                loadLeftListView(tempSonArray, true);//加载左边的listview
            } else if (Direction == 1) {
                loadRightListView(tempSonArray, true);//加载右边的listview
            }
        }
    }


    /**
     * @param menuArray
     * @param isfirst
     */
    private void loadLeftListView(final LinkedList<String[]> menuArray, final Boolean isfirst) {

        // Each row is inflated fresh rather than reusing convertView, so every click listener is
        // bound to that row's own triple; getItem returns just the position.
        listView_left.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_spinner_item, parent, false);
                // isfirst picks top-level row behaviour, which may open children, or child row
                // behaviour, which always reports.
                return isfirst ? returnMainGetView(view, menuArray, position) : returnSecondGetView(view, menuArray, position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public int getCount() {
                return menuArray.size();
            }
        });
    }

    /**
     * @param menuArray
     * @param isfirst
     */
    private void loadRightListView(final LinkedList<String[]> menuArray, final Boolean isfirst) {

        // Mirror of loadLeftListView for the right-hand list.
        listView_right.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_spinner_item, parent, false);
                return isfirst ? returnMainGetView(view, menuArray, position) : returnSecondGetView(view, menuArray, position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public int getCount() {
                return menuArray.size();
            }
        });
    }


    /**
     * 构造主的getView,主要在于布局的操作
     *
     * @param v
     * @param menuArray
     * @param position
     * @return
     */
    private View returnMainGetView(View v, LinkedList<String[]> menuArray, int position) {
        final String[] menuItem = menuArray.get(position);
        TextView tv = ((TextView) v.findViewById(R.id.item));
        Drawable bg = getResources().getDrawable(R.drawable.bg_text_gray);
        tv.setBackgroundDrawable(bg);
        tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG); //抗锯齿
        v.setBackgroundColor(Color.WHITE);
        tv.setText(menuItem[0]);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Children are the entries whose parent field equals this row's id.
                LinkedList<String[]> tempSonArray = getSonItems(menuItem[1]);
                if (tempSonArray != null) {
                    // The children open in the list opposite the top level.
                    if (Direction == 0) {
                        loadRightListView(tempSonArray, false);//加载右边的listview
                    } else {
                        loadLeftListView(tempSonArray, false);//加载左边的listview
                    }
                } else {
                    // Hiding first clears menuArray, but menuItem still holds the triple. Setting
                    // its parent to NullFlag makes removeEmpty move the id into slot 2, so a
                    // top-level leaf {"A","5","*9*"} is reported as {"A", null, "5"}.
                    isVisibleMenu();
                    menuItem[2] = NullFlag;
                    finishListener.BackLVMenu(whichMenuButton, removeEmpty(menuItem));
                    System.out.println(menuItem[0] + menuItem[1] + menuItem[2]);
                }
            }
        });
        return v;
    }

    /**
     * 构造二次操作的getView,主要在于布局操作
     *
     * @param v
     * @param menuArray
     * @param position
     * @return
     */
    private View returnSecondGetView(View v, LinkedList<String[]> menuArray, int position) {
        final String[] menuItem = menuArray.get(position);
        TextView tv = ((TextView) v.findViewById(R.id.item));
        v.setBackgroundColor(Color.WHITE);
        Drawable bg = getResources().getDrawable(R.drawable.bg_text_gray);
        tv.setBackgroundDrawable(bg);
        tv.setText(menuItem[0]);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A child keeps its own parent id, so {"B","7","5"} is reported unchanged as
                // {"B","7","5"}.
                isVisibleMenu();
                finishListener.BackLVMenu(whichMenuButton, removeEmpty(menuItem));
            }
        });
        return v;
    }


    /**
     * 返回是否可见结果，并将menu隐藏
     *
     * @return
     */
    public Boolean isVisibleMenu() {
        // Returns true when the overlay was showing and has now been hidden, false when it was
        // already GONE. Hiding also empties menuArray and gives both lists empty adapters.
        Boolean havaView = true;
        if (getVisibility() == View.GONE) {
            havaView = false;
        } else {
            menuArray.clear();
            loadRightListView(new LinkedList<String[]>(), true);
            loadLeftListView(new LinkedList<String[]>(), true);
            setVisibility(View.GONE);
        }
        return havaView;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }


    /**
     * 清除回传结果的Onid，主要是将flag转为null
     * 该menu三元组，分别是title,No,pid
     *
     * @param resultArray
     * @return
     */
    private String[] removeEmpty(String[] resultArray) {
        // Slot 1 becomes null for either marker, then a missing parent shifts the id into slot 2.
        // An entry with no id and no parent, {"C","9*9","*9*"}, ends as {"C", null, null}. The
        // array is changed in place and returned.
        if (resultArray[1] == null || resultArray[1].equals(NullFlag) || resultArray[1].equals(NullChildFlag)) {
            resultArray[1] = null;
        }
        if (resultArray[2] == null || resultArray[2].equals(NullFlag)) {
            resultArray[2] = resultArray[1];
            resultArray[1] = null;
        }
        return resultArray;
    }

    /**
     * 返回pid为indexId的集合
     *
     * @param indexId
     * @return
     */
    private LinkedList<String[]> getSonItems(String indexId) {
        // Returns null, not an empty list, for a null id or when no entry has it as parent.
        // Callers test for null to tell leaves from branches.
        LinkedList<String[]> tempSonArray = null;
        if (indexId != null) {
            tempSonArray = new LinkedList<String[]>();
            for (int i = 0; i < menuArray.size(); i++) {
                // Matches only the parent slot, and results keep menuArray's order.
                if (indexId.equals(menuArray.get(i)[2])) {
                    tempSonArray.add(menuArray.get(i));
                }
            }
            if (tempSonArray.size() <= 0) {
                tempSonArray = null;
            }
        }
        return tempSonArray;
    }

}
