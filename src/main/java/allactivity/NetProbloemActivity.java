/*
 * Shows feedback items as a list of titles and opens Detailsproblem with the chosen GetModelBean.
 * onCreate sets up the cache, reads savetype and calls setData. If ACache holds a "taskdata"
 * string that parses, setData shows those items first, then getNetData reads the stored items for
 * savetype through ReadBaseData and, when they are not null, replaces the adapter. getNetData runs
 * again on every onRestart. The adapter's SendData can request "Feedback_GetList" and append the
 * titles to the shared jsonArray, which AddItemData logs.
 */
package allactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bean.GetModelBean;

import com.example.administrator.myapplication.ACache;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import taskpage.Callback;
import taskpage.CommonTask;

import utils.ReadBaseData;
import utils.Tools;

import widget.ParmsJsons;

/**
 * 问题反馈
 */
public class NetProbloemActivity extends TaskBaseActivity {
private ListView lv_netproble;
    private ArrayList<GetModelBean> data;
    private int savetype;
    private Context mcontext;
    private JSONArray jsonArray;
private ACache aCache;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netproble_activity);
        aCache= ACache.get(this);
        jsonArray=new JSONArray();
        data=new ArrayList<>();
        initView();
        initData();
        try {
            setData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Declares JSONException, which onCreate catches and prints.
     */
    private void setData() throws JSONException {
        String value = ACache.get(NetProbloemActivity.this).getAsString("taskdata");
        if (value != null) {
            ArrayList<GetModelBean> b = ParmsJsons.stringToGson(value,
                    new TypeToken<ArrayList<GetModelBean>>() {
                    }.getType());
                // A cached value that fails to parse is skipped, and the local data still loads
                // below.
                if (b != null) {
            NetProAdapter npadapter=new NetProAdapter(this,b);
            lv_netproble.setAdapter(npadapter);
                }
        }
        // Runs whether or not the cache had data; a non-null local result replaces the cached
        // list, and a null result leaves the cached list on screen.
        getNetData();
    }
    private void initData() {
        savetype = new Tools().getNumber(this, "stype");
    }

    private void getNetData() {
        ReadBaseData wd = new ReadBaseData(NetProbloemActivity.this);
        // This local variable hides the data field, which stays the empty list set up in onCreate.
        ArrayList<GetModelBean> data = wd.getdaiban(savetype);
        if (data != null) {

            AddItemData(data);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        getNetData();//读取联网数据
    }
    private void AddItemData(ArrayList<GetModelBean> b) {
        NetProAdapter npadapter=new NetProAdapter(this,b);
        lv_netproble.setAdapter(npadapter);
        // jsonArray is filled only by SendData, so before that runs this logs an empty array.
        Log.i("NetProAdapter",jsonArray.toString());
    }

    private void initView() {
        lv_netproble = (ListView) findViewById(R.id.lv_netproble);
    }

    class NetProAdapter extends BaseAdapter{
        private Context mcontext;
        private ArrayList<GetModelBean> b;

        public  NetProAdapter(NetProbloemActivity netProbloemActivity, ArrayList<GetModelBean> b){
            this.mcontext=netProbloemActivity;
            this.b=b;
        }
        @Override
        public int getCount() {
            return b==null ? 0 :b.size();
        }

        @Override
        public Object getItem(int position) {
            return b.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoldere holdere;
            if (convertView == null) {

                holdere = new ViewHoldere();

                convertView = LayoutInflater.from(mcontext).inflate(
                        R.layout.item_netproboe, null);
                holdere.item_text=((TextView)convertView.findViewById(R.id.item_text));

                convertView.setTag(holdere);
            } else {
                holdere = (ViewHoldere)convertView.getTag();
            }
              holdere.item_text.setText(b.get(position).getTitle());
                    // The listener is set on every bind so a recycled view opens the item for its
                    // current position.
                    convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mif=new Intent(mcontext,Detailsproblem.class);
                    // The cast requires GetModelBean to implement Serializable; otherwise it
                    // throws ClassCastException when the row is tapped.
                    mif.putExtra("DeatilData", (Serializable) b.get(position));
                    // Resolves to the enclosing activity's startActivity, because the adapter is
                    // an inner class.
                    startActivity(mif);
                }


            });

            return convertView;
        }

        /**
         * Replaces the backing list only when the argument is not null; the list on screen changes
         * only after the adapter is notified elsewhere.
         */
        private void AddaCche(ArrayList<GetModelBean> a) {
            if(a !=null){
                b=a;
            }
        }


        class ViewHoldere {
            TextView item_text;
        }


        public void SendData() {
            // Method name first, then "key,value" pairs: usercode and keyword are sent empty, and
            // page 1 with size 100.
            String[] paramt=new String[]{"Feedback_GetList","pageSize,100","usercode,","keyword,","pageIndex,1"};
            CommonTask commontask = new CommonTask(new Callback<Pair<String, String>>() {
                @Override
                public void onFinish(Pair<String, String> k) {
                    ArrayList<GetModelBean> b = ParmsJsons.stringToGson(k.second,
                            new TypeToken<ArrayList<GetModelBean>>() {
                            }.getType());
                    if(b !=null){
                        for (int i = 0; i < b.size(); i++) {
                            // Titles are appended to the activity's jsonArray, so repeated calls
                            // add to the titles already stored there.
                            jsonArray.put(b.get(i).getTitle());
                        }
                        k.second.toString();
                    }

                }
            },"",true);
            commontask.execute(paramt);

        }
    }

}
