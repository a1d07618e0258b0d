/*
 * Shows a list of 100 placeholder Model rows and marks one tapped row as in progress. onCreate
 * reads savetype, and initData sends a CommonTask whose result is ignored, then builds the
 * placeholder rows and installs ReceAdapter. Tapping a row's tv_btn posts a message with what == 1
 * and the row index to mhandler. The handler shows the index in a toast and then calls setData 100
 * times, which leaves num at 99 and xd at the tapped index. Each of those calls invalidates the
 * list, so every row is rebuilt. startProgress from UpdateCallback does nothing.
 */
package allactivity;

import zentaNia.Model;
import zentaNia.UpdateCallback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.List;

import taskpage.CommonTask;

import utils.Tools;

public class MyReciveTaskActivity extends Activity implements UpdateCallback {
    private ListView lv_receiver;
    private int savetype;
    private ReceAdapter receadapter;
    private ArrayList<Model> setmyData;
    private List<String> baseData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receiver_list);
        lv_receiver = (ListView) findViewById(R.id.lv_receiver);
        savetype = new Tools().getNumber(this, "stype");
        initData();
    }

    private void initData() {
        NetUpData();
        setmyData = new ArrayList<>();
        // Fills the list with 100 identical Model rows, each built with the same three constructor
        // arguments.
        for (int i = 0; i <100; i++) {
            Model model=new Model(0,"联网数据",10);
            setmyData.add(model);
        }
        NetData(setmyData);
    }

    private void NetUpData() {
        CommonTask commontifor = new CommonTask(new taskpage.Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {

            }
        }, "", true);
        // The array's three slots stay null when it is passed to execute.
        String[] arraywo = new String[3];
        commontifor.execute(arraywo);
    }

    private void NetData(ArrayList<Model> setData) {
        // baseData starts empty and the adapter gets that same list object.
        baseData = new ArrayList<>();
        receadapter = new ReceAdapter(this, setData, baseData, savetype);
        lv_receiver.setAdapter(receadapter);
    }

    @Override
    public void startProgress(Model model, int position) {
    }

    class ReceAdapter extends BaseAdapter {
        private Context mcontext;

        private ArrayList<Model> setData;
        private List<String> baseDatas;
        private int savetype;
        /**
         * num is the progress value drawn on row xd's bar.
         */
        private int num;
        private UpdateCallback updateCallback;
        /**
         * xd is the index of the row drawn as in progress, or -1 when no row has been tapped.
         */
        private int xd = -1;

        public ReceAdapter(Context activity, ArrayList<Model> setData, List<String> baseData, int savetype) {
            mcontext = activity;
            this.setData = setData;
            this.baseDatas = baseData;
            this.savetype = savetype;
        }

        @Override
        public int getCount() {
            return setData == null ? 0 : setData.size();
        }

        @Override
        public Object getItem(int i) {
            return setData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // No view is recycled: every call inflates a fresh row, so the progress and visibility
            // changes below affect only row xd and never carry over to other rows.
            ReceAdapter.ViewHolder holder = new ReceAdapter.ViewHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.updata, viewGroup, false);
            holder.textview = (TextView) view.findViewById(R.id.textview);
            holder.imave = (ImageView) view.findViewById(R.id.iv_upload);
            holder.bar1 = (ProgressBar) view.findViewById(R.id.bar1);
            holder.tv_btn = (TextView) view.findViewById(R.id.btn);
            holder.btns = (TextView) view.findViewById(R.id.btns);
            try {
                // Only row xd is drawn as in progress; xd is -1 before any tap, so no row is
                // marked then. Example: after tapping row 3, xd = 3 and row 3 shows the
                // bar at num with tv_btn hidden and btns shown.
                if(xd==i) {
                    if(xd!=-1) {
                        holder.bar1.setProgress(num);
                        holder.tv_btn.setVisibility(View.GONE);
                        holder.btns.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception E) {
                E.printStackTrace();
            }

            holder.tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a fixed toast, then passes the row index to the activity's handler
                    // instead of changing the row here.
                    Toast.makeText(getApplicationContext(), "SSSS", Toast.LENGTH_SHORT).show();
                    handlerData(i);
                }
            });

            return view;
        }

        public class ViewHolder {
            TextView textview;//任务名
            TextView tv_btn;
            ImageView imave;
            ProgressBar bar1;
            TextView btns;
        }

        public void setData(int num,int sd) {
            this.num = num;
            this.xd=sd;
            // Calls through the activity's receadapter field, which points to this same adapter
            // once NetData has run.
            receadapter.notifyDataSetInvalidated();
        }

        private void handlerData(int i) {
            // The message carries what == 1 and the row index boxed as an Integer in obj, which
            // the handler unboxes.
            Message message = new Message();
            message.what = 1;
            message.obj=i;
            mhandler.sendMessage(message);
        }

    }

    /**
     * The Handler is created together with the activity and is tied to the looper of the thread
     * that builds it.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // Example: tapping row 4 toasts "4"; the loop then sets num from 0 up to 99
                    // with xd = 4, so row 4 ends with its bar at 99, tv_btn hidden and btns shown.
                    int sd= (int) msg.obj;
                    NewUpdata(sd);
                    for (int i = 0; i < 100; i++) {
                        receadapter.setData(i,sd);
                    }
                    break;

            }
        }
    };

    private void NewUpdata(int sd) {
        Toast.makeText(getApplicationContext(), sd+"", Toast.LENGTH_SHORT).show();
    }
}
