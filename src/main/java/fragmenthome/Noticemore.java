/*
 * Lists notices from "Notice_GetList" in a MeasueList through a HomeListViewAdapter. They are
 * requested once, as page 1 with a page size of 1000. Tapping the back text pops the fragment back
 * stack.
 */
package fragmenthome;

import alladapter.HomeListViewAdapter;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseFragment;

import gridView.MeasueList;

import java.util.ArrayList;

import newbean.Tongzhibean;

import taskpage.Callback;
import taskpage.CommonAuxiliary;

import utils.Tools;

import widget.ParmsJsons;

/**
 * 通知管理中的更多按钮
 */
public class Noticemore extends BaseFragment implements View.OnClickListener {
    private TextView text_left;
    MeasueList list;


    @Override
    public int getSourseView() {
        return R.layout.noticemore_fragment;
    }

    @Override
    public void createData() {

        list = (MeasueList) mainView.findViewById(R.id.list);
        text_left = (TextView) mainView.findViewById(R.id.text_left);
        list.setVerticalScrollBarEnabled(true);
        // The request starts before the back listener is set. The list stays empty until the reply
        // arrives.
        Tongzhi();
        text_left.setOnClickListener(this);
    }
    private void Tongzhi() {
        String companyid = Tools.getXml("companyid");
        String usercode = Tools.getXml("usercode");
        // All notices come from this single request of up to 1000 rows, and no later page is ever
        // requested.
        String[] parsen ={"Notice_GetList","usercode ," + usercode, "companyid," + companyid ,"pageindex ,1", "pagesize,1000"};
        new CommonAuxiliary(new Callback<Pair<String, String>>(){
            @Override
            public void onFinish(Pair<String, String> pair) {
                ArrayList<Tongzhibean> beans = ParmsJsons.stringToGson(pair.second,new TypeToken<ArrayList<Tongzhibean>>(){}.getType());
                // If parsing gives null, the list has no adapter. Any non-null reply installs a
                // new adapter, even an empty one.
                if(beans!=null){
                    HomeListViewAdapter hlva = new HomeListViewAdapter(getActivity(),beans);
                    list.setAdapter(hlva);
                }
            }
        },"",true).execute(parsen);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.text_left:
                // popBackStack removes the top back-stack entry. If the back stack is empty, the
                // tap changes nothing.
                getFragmentManager().popBackStack();

                break;
            default:
                break;
        }

    }
}
