/*
 * Lists the current user's feedback entries, lets the user search them and opens one on tap.
 * initData reads the keyword field and runs a CommonAuxiliary request Feedback_GetInfoList for
 * page 1 with up to 1000 entries, filtered by the stored company id and user code. The parsed
 * FankuiBean list is shown through the inner Recadapter. Tapping the search icon repeats the
 * request with the current keyword and shows the loading dialog, which the reply closes.
 */
package fenleto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import newbean.FankuiBean;

import taskpage.CommonAuxiliary;

import utils.LoadingDialog;
import utils.Tools;

import widget.ParmsJsons;

public class MyReciveActivity extends Activity implements View.OnClickListener {
    private EditText at_room;
    private android.widget.ImageView iv_search;
    private ListView lv_receiver;
    private List<String> baseData;
    private SharedPreferences title;
    private SharedPreferences.Editor editor;
    private ListView tv_iml;
    private LoadingDialog mLoadingDialog;
    /**
     * Counts handler ticks and is never reset, so once it passes 10 every further tick ends the
     * loop.
     */
    private int  i=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_recivity);
        // initView has to run first, because initData reads at_room and its callback dismisses the
        // dialog created in initView.
        initView();
        initData();
        title = getSharedPreferences("MyReciveTaskActivity", Context.MODE_PRIVATE);
        editor = title.edit();
    }

    private void initView() {
        this.tv_iml=(ListView)findViewById(R.id.tv_iml);
        this.at_room=(EditText)findViewById(R.id.at_room);
        this.iv_search=(ImageView)findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);

        mLoadingDialog = new LoadingDialog(this, R.style.dialogNeed, "搜索.....");
    }

    /**
     * 接收我的反馈信息
     */
    private void initData() {
        String room_fanki = at_room.getText().toString().trim();
        String companyid = Tools.getXml("companyid");
        String usercode = Tools.getXml("usercode");
        // Each parameter after the method name is a "name,value" string, e.g. "pageIndex,1" and
        // "pageSize,1000"; an empty keyword still sends "keyword,".
        String[] paramt = {"Feedback_GetInfoList","pageIndex,"+1,"pageSize,"+1000,"companyid,"+companyid,"usercode,"+usercode,"keyword,"+room_fanki};

        new CommonAuxiliary(new taskpage.Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> result) {
                String second = result.second;
                // The dialog closes before parsing, so it closes even when the reply does not
                // parse; a null list leaves the current adapter in place.
                mLoadingDialog.dismiss();
                ArrayList<FankuiBean> beans = ParmsJsons.stringToGson(result.second, new TypeToken<ArrayList<FankuiBean>>() {
                }.getType());
                if(beans!=null) {
                    setData(beans);
                }
            }
        }, "",true).execute(paramt);
    }

    private void setData(ArrayList<FankuiBean> beans) {
        // A new adapter each time replaces the whole previous list.
        tv_iml.setAdapter(new Recadapter(this,beans));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_search:
                initData();
                mLoadingDialog.show();
                break;
        }
    }
    /**
     * Shows one row per FankuiBean and reuses inflated rows through the Viewholder stored as tag.
     */
    class Recadapter extends BaseAdapter
    {
        private   Context mcontext;
        private   ArrayList<FankuiBean> allRecdata;

        public Recadapter(Context mcontext, ArrayList<FankuiBean> allRecdata) {
            this.mcontext = mcontext;
            this.allRecdata = allRecdata;
        }

        @Override
        public int getCount() {
            return allRecdata.size();
        }

        @Override
        public Object getItem(int position) {
            return allRecdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Viewholder holder = null;
            if(convertView==null)
            {
                holder = new Viewholder();
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.rec_item, null);
                holder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
                holder.tv_recname=(TextView)findViewById(R.id.tv_recname);
                convertView.setTag(holder);
            }else
            {
              holder = (Viewholder)convertView.getTag();
            }
            String huifuname = "(" + allRecdata.get(position).getCreateusername() + ")";
            String s = allRecdata.get(position).getStatus() + "-";

            // Row text is the creator in parentheses, a 已回复- marker when the status parses to 1,
            // then the contents, e.g. status "1" gives "(name)-已回复-text" and "0" gives
            // "(name)-text". A status that is not an integer makes parseInt throw
            // NumberFormatException.
            holder.tv_content.setText(huifuname+"-"+(Integer.parseInt(allRecdata.get(position).getStatus())==1?"已回复-":"")+allRecdata.get(position).getContents());

            // The listener is set again on each bind, so a reused row opens the entry at its
            // current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent item = new Intent(mcontext, ContentRec.class);
                    item.putExtra("fangkuiid",allRecdata.get(position).getFeedbackid());
                    startActivity(item);
                }
            });

            return convertView;
        }
        class Viewholder
        {
            TextView tv_content;
            TextView tv_recname;
        }
    }
    /**
     * Each message 1 adds one to i and, while i stays at 10 or below, schedules another tick one
     * second later. The eleventh tick instead dismisses the dialog and asks for a new search.
     */
    private Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    i++;
                    if(i>10)
                    {
                        mLoadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "请重新搜索", Toast.LENGTH_SHORT).show();
                    }else
                    {
                        timeten();
                    }
                    System.out.println("receive....");
                    break;
            }
        }
    };
    /**
     * Sleeps one second on a new thread, then posts message 1, so the tick is handled on the
     * thread that owns handler.
     */
    private void timeten() {
        new Thread()
        {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    System.out.println("send...");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("thread error...");
                }

            }
        }.start();
    }
}
