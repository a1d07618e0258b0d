/*
 * Shows the logged-in user's messages in a swipe list, where each row slides open to a grey
 * mark-as-read button and a red delete button. SetNew asks the server for the list and rebuilds
 * the adapter from the parsed rows. A swipe button first shows a loading dialog through SetText,
 * and then open or delete sends its request. Their callbacks dismiss that dialog and call SetNew
 * again when the server answers with status success. countc holds the rows that both the adapter
 * and the button handler index by position.
 */
package fragmenthome;

import alladapter.CollectorListAdapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import belrerex.SwipeMenu;
import belrerex.SwipeMenuCreator;
import belrerex.SwipeMenuItem;
import belrerex.SwipeMenuListView;

import newbean.GetInfoListBean;
import newbean.SuccessBean;

import taskpage.Callback;
import taskpage.CommonAuxiliary;

import utils.LoadingDialog;
import utils.Tools;

import widget.ParmsJsons;

public class Tab_Task extends BaseFragment {

    private SwipeMenuListView listView;


    private CollectorListAdapter adapter;


    private List<String> mAppList;


    /**
     * Rows from the last successful list load; the button handler reads ids from it by position
     * and removes deleted rows from it before notifyDataSetChanged.
     */
    private ArrayList<GetInfoListBean> countc;


    private SwipeMenuListView mListView;

    /**
     * Replaced on each SetText call; callbacks dismiss whichever dialog was shown last.
     */
    private LoadingDialog mLoadingDialog;



    @Override
    public int getSourseView() {
        return R.layout.tab_task_new_home;
    }


    @Override
    public void createData() {





        listView = (SwipeMenuListView) mainView.findViewById(R.id.lv_menu);


        initData();
        // An empty status filter is sent, which gives the entry 'status,' with no value.
        SetNew("");

    }


    private void SetText(String string) {

        mLoadingDialog = new LoadingDialog(getActivity(), R.style.dialogNeed, string);
        mLoadingDialog.show();

    }


    private void SetNew(String status) {

        String companyid = Tools.getXml("companyid");
        String projeectid = Tools.getXml("projectId");

        // The first entry names the server operation; the rest are 'key,value' pairs built from
        // stored preferences and the login name. Page 1 with size 1000 loads the whole list in one
        // request.
        String[] arrayOfString = {"UserNews_GetInfoList", "companyid,"+companyid, "status,"+status, "usercode,"+ MG.getMg().getLoginName(), "pageindex,1", "pagesize,1000"};

        new CommonAuxiliary(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                try{
                    ArrayList<GetInfoListBean> parsed = ParmsJsons.stringToGson(t.second, new TypeToken<ArrayList<GetInfoListBean>>() { }.getType());

                    // A null parse result keeps the adapter and rows already shown; only the
                    // dialog is closed.
                    if(parsed == null){
                        mLoadingDialog.dismiss();
                    }else{

                        // countc is replaced before the adapter is built from it, so later clicks
                        // index the same rows the new adapter received.
                        countc = parsed;
                        adapter = new CollectorListAdapter(getActivity(),countc);
                        listView.setAdapter(adapter);
                        mLoadingDialog.dismiss();
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }}
        },"",true).execute(arrayOfString);

    }

    private void initData() {

        // Builds each row's menu. Items are added in order, and that order sets the index passed
        // to onMenuItemClick: 0 for the grey item and 1 for the red one.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());

                openItem.setBackground(new ColorDrawable(Color.rgb(201,
                        201, 206)));

                // Each button is 90 dp wide, converted to pixels for the current screen by dp2px.
                openItem.setWidth(dp2px(90));

                openItem.setTitle("标为已读");

                openItem.setTitleSize(18);

                openItem.setTitleColor(0xffffffff);

                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());

                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        63, 37)));

                deleteItem.setWidth(dp2px(90));

                deleteItem.setTitle("删除");

                deleteItem.setTitleColor(0xffffffff);

                deleteItem.setTitleSize(18);

                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The info id of the swiped row; position indexes countc directly.
                String ds = countc.get(position).getInfoid();
                switch (index) {
                    case 0:

                            SetText("设置中");
                            open(ds, position);
                        break;
                    case 1:

                            SetText("删除中");
                            delete(ds, position);
                            // The row is removed locally right after the request starts, so it
                            // disappears before the server replies; a success reply then reloads
                            // the full list.
                            countc.remove(position);
                            adapter.notifyDataSetChanged();

                        break;
                }

                return true;
            }
        });

        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * Converts density-independent pixels with the display metrics and cuts off the fraction, so
     * 90 dp at density 2.625 gives 236.25 and then 236.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    private void open(String item, final int position) {

        String[] arrayOfString = {"UserNews_SetRead", "usercode,"+MG.getMg().getLoginName(), "infoid,"+item};

        new CommonAuxiliary(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                try {
                    Gson gson = new Gson();
                    SuccessBean   successbean= gson.fromJson(t.second, SuccessBean.class);
                    // The finally block still runs after this return, so the dialog is closed on
                    // every path, including a parse exception.
                    if(successbean == null){
                        return ;
                    }else{

                        // Only a 'success' status reloads the list; any other status just closes
                        // the dialog, and a null status throws into the catch.
                        if(successbean.getStatus().equals("success")){

                            SetNew("");
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }finally {
                        mLoadingDialog.dismiss();
                }
            }
        },"",true).execute(arrayOfString);

    }


    private void delete(String item,final int position) {

        // Same request shape as open, under the delete operation; the caller has already taken the
        // row out of countc.
        String[] arrayOfString = {"UserNews_Del", "usercode,"+MG.getMg().getLoginName(), "infoid,"+item};

        new CommonAuxiliary(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t)  {
                try{
                    Gson gson = new Gson();
                    SuccessBean   successbean= gson.fromJson(t.second, SuccessBean.class);
                    if(successbean == null){
                        return ;
                    }else{

                        if(successbean.getStatus().equals("success")){
                            SetNew("");
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }finally {
                        mLoadingDialog.dismiss();
                }


            }

        },"",true).execute(arrayOfString);
    }
}
