/*
 * Shows a single-choice list of companies, projects or roles, chosen by the int "company" (1, 2 or
 * 3) in the starting intent's extras. initView sets the title and calls GetAllCompany with the
 * matching call name, and the reply, parsed into AllCompany rows, fills registChooseradapter.
 * Tapping a row posts a FirstEvent "id,name,type" on the default EventBus and closes the screen,
 * so the last field tells the receiver which kind of item was chosen.
 */
package com.example.administrator.myapplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import newbean.AllCompany;

import taskpage.Callback;
import taskpage.CommonTask;

import utils.Tools;

import widget.ParmsJsons;

public class RegistChooserPageActivity extends Activity implements View.OnClickListener {

    private ListView lv_regist;
    private TextView back_registchooserpager, title_registchooserpager, iv_deleter;
    private ArrayList<String> sqldata;
    private int savetype1, othersavetype;
    private registChooseradapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registchooser);
        // The starting intent must carry extras; a missing "company" reads as 0, which matches no
        // branch, so no request is made and the list stays empty.
        savetype1 = getIntent().getExtras().getInt("company");
        initView();
    }

    private void initView() {
        lv_regist = (ListView) findViewById(R.id.lv_regist);
        title_registchooserpager = (TextView) findViewById(R.id.tv_title_registchooserpager);
        back_registchooserpager = (TextView) findViewById(R.id.iv_image_registchooserpagerone);
        back_registchooserpager.setOnClickListener(this);
        iv_deleter = (TextView) findViewById(R.id.iv_deleter);

        // Each type pairs a title with a call: 1 for companies, 2 for projects, 3 for roles.
        if (savetype1 == 1) {
            sqldata = new ArrayList<String>();
            title_registchooserpager.setText("公司");
            GetAllCompany("Reg_GetCompanyInfo");
        } else if (savetype1 == 2) {
            title_registchooserpager.setText("项目");
            GetAllCompany("Reg_GetProjectInfo");
        } else if (savetype1 == 3) {
            title_registchooserpager.setText("岗位");
            GetAllCompany("Reg_GetRoleInfo");
        }

    }

    /**
     * The parameter is the call name sent to the server.
     */
    private void GetAllCompany(String Reg_GetCompanyInfo) {
        String companyId = "";
        String[] pares = {
                Reg_GetCompanyInfo,
        };
        // Projects are limited to the stored company id, so for type 2 the request becomes the
        // call name plus "companyid,<id>".
        if (savetype1 == 2) {
            companyId = Tools.getXml("getcompanyid");
            pares = new String[]{
                    "Reg_GetProjectInfo",
                    "companyid," + companyId,
            };
        }
        new CommonTask(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> result) {
                ArrayList<AllCompany> readData = null;
                readData = ParmsJsons.stringToGson(result.second, new TypeToken<ArrayList<AllCompany>>() {
                }.getType());
                // An empty or unparseable reply sets no adapter, so the list stays blank with no
                // message.
                if (readData != null && readData.size() != 0) {
                    adapter = new registChooseradapter(RegistChooserPageActivity.this, readData);
                    lv_regist.setAdapter(adapter);
                }
            }
        }, "", true).execute(pares);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_image_registchooserpagerone:
                finish();
                break;
        }

    }

    class registChooseradapter extends BaseAdapter {
        public registChooseradapter(Context activity, ArrayList<AllCompany> newdata) {
            mcontext = activity;
            sqldataone = newdata;
        }

        private Context mcontext;
        private ArrayList<AllCompany> sqldataone;

        @Override
        public int getCount() {
            // Null data gives an empty list.
            return sqldataone == null ? 0 : sqldataone.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns null for every position; rows read sqldataone directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertview, ViewGroup viewGroup) {
            ViewHolder holderViews;
            if (convertview == null) {
                holderViews = new ViewHolder();
                convertview = LayoutInflater.from(mcontext).inflate(R.layout.auto_listview_items, null);
                holderViews.text = (TextView) convertview.findViewById(R.id.text);
                convertview.setTag(holderViews);
            } else {
                holderViews = (ViewHolder) convertview.getTag();
            }
            // Each row shows only the name.
            String name = sqldataone.get(position).getname();
            holderViews.text.setText(name);
            convertview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The payload ends with savetype1, e.g. id 7 and name Foo on the project list
                    // give "7,Foo,2".
                    EventBus.getDefault().post
                            (new FirstEvent(sqldataone.get(position).getid() + "," + sqldataone.get(position).getname() + "," + savetype1));
                    // finish() here closes the enclosing activity, not the row.
                    finish();
                }
            });
            return convertview;
        }

        private class ViewHolder {
            TextView text;

        }
    }
}
