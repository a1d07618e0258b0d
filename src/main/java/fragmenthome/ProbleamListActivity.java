/*
 * Lets the user choose a question type across up to three levels, with one instance of this
 * activity per level. Each instance reads its level, a partly filled BaseQuestionTypeBean and
 * savetype from rootBundle. It then loads the types for that level and parent from ReadBaseData
 * and lists their names. A tap writes the chosen ID and name into the bean. The activity then
 * either starts a new instance for the next level with that bean, or posts the bean to the handler
 * MG returns for "selectQuestionType" and finishes.
 */
package fragmenthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bean.BaseQuestionTypeBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;

import common.BaseActivity;

import java.util.ArrayList;

import utils.ReadBaseData;

/**
 * 问题类型
 */
public class ProbleamListActivity extends BaseActivity {

    private ListView listView;
    /**
     * Types shown at this level, after the savetype filter at level 1. It stays null when
     * ReadBaseData returns null, and then no adapter is set.
     */
    private ArrayList<BaseQuestionTypeBean> typeBeans;
    /**
     * The choice being built across levels: each level fills its own ID and name fields and passes
     * the bean on.
     */
    private BaseQuestionTypeBean probleamBean = null;
    /**
     * Level of this screen: 1 is the top level, 2 is the next, and any other value is handled as
     * the last level.
     */
    private int currentOrder = 1;
    /**
     * Used only at level 1, where it picks which top-level types show and, when it is 3, makes
     * level 1 the last level.
     */
    private int savetype = 1;

    private ArrayList<BaseQuestionTypeBean> notStyle = new ArrayList<>();

    @Override
    public int getSourseView() {
        return R.layout.public_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.fg_header).setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);

        // A missing key falls back to level 1 and savetype 1.
        probleamBean = (BaseQuestionTypeBean) rootBundle.getSerializable("probleamBean");
        currentOrder = rootBundle.getInt("currentOrder", 1);
        savetype = rootBundle.getInt("savetype", 1);

        // A missing bean becomes an empty one, so the level 1 tap has something to fill.
        if (probleamBean == null) {
            probleamBean = new BaseQuestionTypeBean();
        }

        // Level 1 searches with null, level 2 uses the bean's ID (the level 1 choice), and deeper
        // levels use TypeOneID (the level 2 choice).
        String searchId = null;
        if (currentOrder != 1) {
            if (currentOrder == 2)
                searchId = probleamBean.getID();
            else
                searchId = probleamBean.getTypeOneID();
        }
        ReadBaseData readData = new ReadBaseData(this);
        // Gives the types for this level and parent, or null; with null, nothing is listed.
        ArrayList<BaseQuestionTypeBean> temp_typeBeans = readData.getAllProBleams(currentOrder, searchId);
        if (temp_typeBeans != null) {
            typeBeans = new ArrayList<>();
            // 一级类型按savetype筛选
            if(currentOrder==1&&savetype==1){
                for(int i=0;i<temp_typeBeans.size();i++){
                    if(!temp_typeBeans.get(i).getName().contains("安全")&&!temp_typeBeans.get(i).getName().contains("设计")){
                        typeBeans.add(temp_typeBeans.get(i));
                    }
                }
            }else if(currentOrder==1&&savetype==2){
                for(int i=0;i<temp_typeBeans.size();i++){
                    if(temp_typeBeans.get(i).getName().contains("安全")){
                        typeBeans.add(temp_typeBeans.get(i));
                    }
                }
            }else if (currentOrder==1){
                for(int i=0;i<temp_typeBeans.size();i++){
                    if(temp_typeBeans.get(i).getName().contains("设计")){
                        typeBeans.add(temp_typeBeans.get(i));
                    }
                }
            }else
                typeBeans = temp_typeBeans;


            TypeAdapter adapter = new TypeAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(adapter);
        }
        // Closes the reader once the types are loaded.
        readData.close();
    }

    /**
     * Serves as both adapter and click listener over typeBeans; each row shows only the type's
     * name.
     */
    class TypeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        @Override
        public int getCount() {
            return typeBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; onItemClick reads typeBeans directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(ProbleamListActivity.this).inflate(R.layout.item_problem_type, null);
            TextView text_title = (TextView) view.findViewById(R.id.text_title); // 问题1 问题2 ....
            text_title.setText(typeBeans.get(position).getName());
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // At level 1 the choice fills the bean's ID and name. A task (savetype 3) takes the
            // top level alone and posts it; other kinds open the next level under that name.
            if (currentOrder == 1) {
                probleamBean.setID(typeBeans.get(position).getID());
                probleamBean.setName(typeBeans.get(position).getName());
                // Clears both lower levels' fields, so only the level 1 choice is set when the
                // bean is posted.
                if(savetype==3){
                    probleamBean.setTypeOneID("");
                    probleamBean.setTypeOneName("");
                    probleamBean.setTypeTwoID("");
                    probleamBean.setTypeTwoName("");
                    bundle.putSerializable("probleamBean", probleamBean);
                    Message msg = new Message();
                    msg.setData(bundle);
                    // A handler must already be registered in MG under this key, or there is no
                    // receiver.
                    MG.getMg().getHandler("selectQuestionType").sendMessage(msg);
                    finish();
                }else {

                    // savetype is not put in the bundle, so the next level reads the default 1;
                    // past level 1 it has no effect.
                    Intent intent = new Intent(ProbleamListActivity.this, ProbleamListActivity.class);
                    bundle.putInt("currentOrder", 2);
                    bundle.putString("title", probleamBean.getName());
                    bundle.putSerializable("probleamBean", probleamBean);
                    startActivity(intent.putExtras(bundle));
                }
            } else if (currentOrder == 2) {
                // Level 2 fills the TypeOne fields and opens level 3, which searches by this
                // TypeOneID.
                probleamBean.setTypeOneID(typeBeans.get(position).getID());
                probleamBean.setTypeOneName(typeBeans.get(position).getName());

                Intent intent = new Intent(ProbleamListActivity.this, ProbleamListActivity.class);
                bundle.putInt("currentOrder", 3);
                bundle.putString("title", probleamBean.getTypeOneName());
                bundle.putSerializable("probleamBean", probleamBean);
                startActivity(intent.putExtras(bundle));
            } else {
                // Last level: fill the TypeTwo fields, post the full bean and close this screen.
                probleamBean.setTypeTwoID(typeBeans.get(position).getID());
                probleamBean.setTypeTwoName(typeBeans.get(position).getName());

                bundle.putSerializable("probleamBean", probleamBean);
                Message msg = new Message();
                msg.setData(bundle);
                MG.getMg().getHandler("selectQuestionType").sendMessage(msg);
                finish();
                ((Activity) MG.getMg().getActivities().getLast()).finish();
                ((Activity) MG.getMg().getActivities().getLast()).finish();
            }

        }
    }
}
