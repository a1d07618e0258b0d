/*
 * Builds a filter panel inside a scroll view, with two single-choice grids, a name field and a
 * confirm button. Tapping a grid item saves it at once through Tools.insertXml, under
 * "financePhase" for the top grid and "area" for the bottom grid, and DemoFoundActivity.getNewData
 * reads these keys. Confirm copies the checked items into FilterUrl and saves the typed text under
 * "edit_phne" only after a bottom item has been chosen. It then reports position 3 to the
 * listener. The grids have no data until setTopGridData and setBottomGridList fill them.
 */
package founddata;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.baiiu.filter.adapter.DoubleGridadapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.util.CommonUtil;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.example.administrator.myapplication.R;

import founddata.entity.FilterUrl;

import java.util.List;

import utils.Tools;

public class DoubleGridView extends ScrollView implements View.OnClickListener {
    private GridViewInScrollView mTopGrid;
    private GridViewInScrollView mBottomGrid;
    private OnFilterDoneListener onFilterDoneListener;
    private DoubleGridadapter<String> mTopAdapter;
    private DoubleGridadapter<String> mBottomAdapter;
    private View mDecorView;
    private EditText edit_phone;
    private Button bt_confirm;
    private Context mcontext;
    private Boolean topflag = false;
    private Boolean buttonflag = false;
    /**
     * Guards Initeditphone so that repeated focus gains add the text watcher only once.
     */
    private boolean phoneWatcherAdded = false;

    private String[] mTitles = new String[]{"检查人：本人", "整改人：本人", "验收人: 本人"};

    public DoubleGridView(Context context) {
        // init runs inside the two-argument constructor, so mcontext is still null while the views
        // are built.
        this(context, null);
        mcontext = context;
    }

    public DoubleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // Inflates into this view, so the ids looked up below must come from that layout.
        inflate(context, R.layout.merge_filter_third, this);


        setBackgroundResource(android.R.color.white);

        mTopGrid = (GridViewInScrollView) findViewById(R.id.grid_top);
        mBottomGrid = (GridViewInScrollView) findViewById(R.id.grid_bottom);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);

        initAdapter(context);

        mTopGrid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mBottomGrid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mTopGrid.setAdapter(mTopAdapter);
        mBottomGrid.setAdapter(mBottomAdapter);

        edit_phone.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    Initeditphone();

                }
            }
        });

    }

    private void Initeditphone() {

        // Without this guard, each focus gain would add another watcher, and one keystroke would
        // call Tools.ShowByStr several times.
        if (phoneWatcherAdded) {
            return;
        }
        phoneWatcherAdded = true;
        edit_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Warns on every edit until a bottom grid item is chosen. The text is still
                // accepted.
                if (flag) {
                    Tools.ShowByStr("请先选择你想要的搜索的人物类型");
                }
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initAdapter(Context context) {
        // Both adapters start with a null list, and each item serves as its own label.
        mTopAdapter = new DoubleGridadapter<String>(null, context) {
            @Override
            public String provideText(String financePhase) {

                return financePhase;

            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                checkedTextView.setPadding(0, UIUtil.dp(context, 3), 0, UIUtil.dp(context, 3));
                checkedTextView.setGravity(Gravity.CENTER);
                checkedTextView.setBackgroundResource(R.drawable.selector_filter_grid);
            }
        };

        mBottomAdapter = new DoubleGridadapter<String>(null, context) {
            @Override
            public String provideText(String area) {

                return area;
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                checkedTextView.setPadding(0, UIUtil.dp(context, 3), 0, UIUtil.dp(context, 3));
                checkedTextView.setBackgroundResource(R.drawable.selector_filter_grid);
                checkedTextView.setGravity(Gravity.CENTER);
            }
        };

        /**
         * 选择监听
         */

        mTopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                topflag = true;
                String financePhase = mTopAdapter.getItem(position);
                // The choice is saved at once, so the next request sees it even if the panel is
                // closed without confirming.
                Tools.insertXml("financePhase", financePhase);
            }
        });

        mBottomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                buttonflag = true;
                String area = mBottomAdapter.getItem(position);
                Tools.insertXml("area", area);
                // Clearing flag stops the warning in the text field and lets onClick save the
                // typed text.
                flag = false;

            }
        });
    }
    /**
     * Starts true. Only a bottom grid tap sets it false, and nothing in this class sets it back.
     */
    private Boolean flag=true;
    public void setTopGridData(List<String> list) {
        // An empty list is ignored and the current items are kept.
        if (!CommonUtil.isEmpty(list)) {
            mTopAdapter.setList(list);
        }
    }

    public void setBottomGridList(List<String> list) {
        if (!CommonUtil.isEmpty(list)) {
            mBottomAdapter.setList(list);
        }
    }




    @Override
    public void onClick(View v) {

        String edit_phne = edit_phone.getText().toString();

        if(!flag){
            // The typed text is saved only once a person type has been chosen, because getNewData
            // applies it to the role in "area". While flag is true, "edit_phne" keeps its earlier
            // value.
            Tools.insertXml("edit_phne", edit_phne.toString());

        }

        int topPosition = mTopGrid.getCheckedItemPosition();
        // An unchecked grid falls back to its first item, and this affects only FilterUrl, because
        // the keys that getNewData reads change only on a grid tap. Example: with no top
        // selection, INVALID_POSITION leads to the first top item being stored in doubleGridTop,
        // while "financePhase" stays as it was.
        if (topPosition == GridView.INVALID_POSITION) topPosition = 0;

        int bottomPosition = mBottomGrid.getCheckedItemPosition();
        if (bottomPosition == GridView.INVALID_POSITION) bottomPosition = 0;

        String financePhase = mTopAdapter.getItem(topPosition);
        String area = mBottomAdapter.getItem(bottomPosition);

        FilterUrl.instance().doubleGridTop = financePhase;
        FilterUrl.instance().doubleGridBottom = area;

        if (onFilterDoneListener != null) {
            // Position 3 tells onFilterDone to leave the menu indicator text alone. With no
            // listener set, nothing is refreshed.
            onFilterDoneListener.onFilterDone(3, "", "");
        }



    }

    public void setOnFilterDoneListener(OnFilterDoneListener onFilterDoneListener) {
        this.onFilterDoneListener = onFilterDoneListener;
    }
}
