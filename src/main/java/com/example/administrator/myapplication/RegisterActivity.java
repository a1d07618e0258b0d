/*
 * Collects a new user's name, mobile number, password, note and optional email, lets the user
 * choose a company, project, unit and job on chooser screens, and posts the result to the server
 * as a registration request. Chooser screens are started from onClick with a "company" extra of 1,
 * 2 or 3, or as ProjectChooserPageActivity for the unit. Their results come back as EventBus
 * FirstEvent messages, which onEventMainThread shows in the matching TextView and stores as an id
 * through Tools.insertXml. SetNetData then checks the form in a fixed order, reads those stored
 * ids back with Tools.getXml, and sends everything through CommonTask.
 */
package com.example.administrator.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import newbean.SuccessBean;

import taskpage.Callback;
import taskpage.CommonTask;

import utils.EmailandPhone;
import utils.Tools;

public class RegisterActivity extends Activity implements View.OnClickListener {
    private EditText et_shuru_name;
    private EditText et_shuru_passwork;
    private EditText et_sure_passwork;
    private EditText et_classification_name;
    /**
     * Company, project, unit and job are set only by onEventMainThread; SetNetData treats empty
     * text in these views as "nothing chosen".
     */
    private TextView et_company;
    private TextView et_project;
    private TextView et_unit_name;
    private TextView et_jobs_name;
    private Button bt_tijiao;
    private TextView et_project1;
    private String et_name;
    private TextView et_responsibility_name;
    private TextView iv_image_regist;
    private TextView tv_jobs;
    private EditText et_responsibil;
    private EditText sure_passwore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activiy);
        // Pairs with the unregister in onDestroy; without this registration onEventMainThread
        // never receives chooser results, and the selection fields stay empty.
        EventBus.getDefault().register(this);
        initView();

    }

    private void initView() {
        et_shuru_name = (EditText) findViewById(R.id.et_shuru_name);
        et_shuru_passwork = (EditText) findViewById(R.id.et_shuru_passwork);
        et_sure_passwork = (EditText) findViewById(R.id.et_sure_passwork);

        et_company = (TextView) findViewById(R.id.et_company);
        et_project = (TextView) findViewById(R.id.et_project);
        et_classification_name = (EditText) findViewById(R.id.et_classification_name);
        et_unit_name = (TextView) findViewById(R.id.et_unit_name);
        et_responsibility_name = (TextView) findViewById(R.id.et_responsibility_name);
        et_jobs_name = (TextView) findViewById(R.id.et_jobs_name);
        tv_jobs = (TextView) findViewById(R.id.tv_jobs);
        bt_tijiao = (Button) findViewById(R.id.bt_tijiao);
        iv_image_regist = (TextView) findViewById(R.id.iv_image_regist);
        // This uses the same view id as et_responsibility_name, cast to EditText; this reference
        // is the one SetNetData reads for the note.
        et_responsibil = (EditText) findViewById(R.id.et_responsibility_name);
        sure_passwore = (EditText) findViewById(R.id.et_shuru_sure_passwork);
        bt_tijiao.setOnClickListener(this);
        et_company.setOnClickListener(this);
        iv_image_regist.setOnClickListener(this);
        et_jobs_name.setOnClickListener(this);
        setOnClick();

    }

    private void setOnClick() {
        et_unit_name.setOnClickListener(this);

        et_project.setOnClickListener(this);


    }

    private void getpassworkandname() {
    }

    @Override
    public void onClick(View v) {
        // Modes 1 (company) and 3 (job) open RegistChooserPageActivity at once; project (mode 2)
        // and unit need a company chosen first.
        switch (v.getId()) {
            case R.id.bt_tijiao:
                SetNetData();
                break;
            case R.id.iv_image_regist:
                finish();
                break;
            case R.id.et_company:
                Intent company = new Intent(this, RegistChooserPageActivity.class);
                company.putExtra("company", 1);
                startActivity(company);
                break;
            case R.id.et_project:
                // The precondition looks only at the displayed company name, not at the stored
                // company id.
                String companyid = et_company.getText().toString().trim();
                if (TextUtils.isEmpty(companyid)) {
                    Toast.makeText(getApplicationContext(), "请选择公司", Toast.LENGTH_SHORT).show();
                } else {
                    Intent unitname = new Intent(this, RegistChooserPageActivity.class);
                    unitname.putExtra("company", 2);
                    startActivity(unitname);
                }
                break;
            case R.id.et_unit_name:
                String companytwo = et_company.getText().toString().trim();
                if (TextUtils.isEmpty(companytwo)) {
                    Toast.makeText(getApplicationContext(), "请选择公司", Toast.LENGTH_SHORT).show();
                } else {
                    // The unit uses a different chooser activity with no mode extra, and its event
                    // therefore reaches the final else branch of onEventMainThread.
                    Intent project = new Intent(this, ProjectChooserPageActivity.class);
                    startActivity(project);
                }

                break;
            case R.id.et_jobs_name:
                Intent gangwei = new Intent(this, RegistChooserPageActivity.class);
                gangwei.putExtra("company", 3);
                startActivity(gangwei);
                break;
        }
    }

    //注册
    private void SetNetData() {


        String et_name = et_shuru_name.getText().toString().trim();
        String shuru_passwork = et_shuru_passwork.getText().toString().trim();
        // The text of et_sure_passwork is treated as the mobile number: it is validated with
        // isMobile and sent under "mobile".
        String moblib = et_sure_passwork.getText().toString().trim();
        String email = et_classification_name.getText().toString().trim();
        String responsibil = et_responsibil.getText().toString().trim();
        String sure_password = sure_passwore.getText().toString().trim();
        String company = et_company.getText().toString();
        Tools.getXml("getcompanyid");
        // These ids are read back from the keys that onEventMainThread writes; only the displayed
        // names are checked for emptiness below, never the ids themselves.
        String getprojectid = Tools.getXml("getprojectid");
        String getdanweiid = Tools.getXml("getdanweiid");
        String getgangweiid = Tools.getXml("getgangweiid");

        String unit_name = et_unit_name.getText().toString();
        String jobs_name = et_jobs_name.getText().toString();
        String project = et_project.getText().toString();

        // Checks run top to bottom and only the first failure is reported, e.g. an empty name
        // hides a bad mobile number; the request is sent only when every check passes.
        if (TextUtils.isEmpty(et_name)) {
            Toast.makeText(RegisterActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (EmailandPhone.isMobile(moblib) == false) {
            Toast.makeText(RegisterActivity.this, "手机号错误", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(shuru_passwork)) {
            Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(sure_password)) {
            Toast.makeText(RegisterActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
        } else if (!sure_password.equals(shuru_passwork)) {
            Toast.makeText(RegisterActivity.this, "两次密码不同", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(responsibil)) {
            Toast.makeText(RegisterActivity.this, "请填写分管说明", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(email) && EmailandPhone.isEmail(email) != true) {
                Toast.makeText(RegisterActivity.this, "邮箱错误", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(company)) {
            Toast.makeText(RegisterActivity.this, "请选择公司", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(project)) {
            Toast.makeText(RegisterActivity.this, "请选择项目", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(unit_name)) {
            Toast.makeText(RegisterActivity.this, "请选择单位", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(jobs_name)) {
            Toast.makeText(RegisterActivity.this, "请选择岗位", Toast.LENGTH_SHORT).show();
        } else {
            // The server keys differ from the screen labels: the unit id goes under
            // "coopcompanyid", the job id under "roleid" and the note under "note".
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("coopcompanyid", getdanweiid);
            map.put("roleid", getgangweiid);
            map.put("mobile", moblib);
            map.put("password", shuru_passwork);
            map.put("email", email);
            map.put("name", et_name);
            map.put("note", responsibil);
            map.put("projectinfoid", getprojectid);
            Gson gson = new Gson();
            String mapsata = gson.toJson(map);
            // Only slots 0 and 1 are filled, holding the method name and the JSON body; the whole
            // array is passed to CommonTask.execute.
            String[] paramt = new String[8];
            paramt[0] = "Reg_NewUser";
            paramt[1] = mapsata;
            new CommonTask(new Callback<Pair<String, String>>() {
                @Override
                public void onFinish(Pair<String, String> k) {
                    Gson gson = new Gson();
                    // k.second holds the response body. A null parse closes the screen. A status
                    // of "success" or one containing "err" shows the server message and then
                    // closes it too.
                    SuccessBean b = gson.fromJson(k.second, SuccessBean.class);
                    if (b == null) {
                        finish();
                    } else if (b.getStatus().equals("success")) {
                        Tools.ShowByStr(b.getMessage());
                        finish();
                    } else if (b.getStatus().contains("err")) {
                        Tools.ShowByStr(b.getMessage());
                        finish();
                    }
                }
            }, "", true).execute(paramt);

        }
    }

    /*接口回调方式*/
    public void onEventMainThread(FirstEvent event) {
        // The message holds id, comma, name, one separator character, then the mode digit; for
        // example "17,Alpha:2" gives endnum "17", getdata "Alpha" and number "2", which fills the
        // project.
        String msg = event.getMsg().toString();
        String endnum = msg.substring(0, msg.indexOf(","));
        String getdata = msg.substring(msg.indexOf(",") + 1, (msg.length() - 2));
        String number = msg.substring(msg.length() - 1, msg.length());
        // Digits 1, 2 and 3 are the same values onClick passes as the "company" extra.
        if (number.equals("1")) {
            et_company.setText(getdata);
            Tools.insertXml("getcompanyid", endnum);
        } else if (number.equals("2")) {
            et_project.setText(getdata);
            Tools.insertXml("getprojectid", endnum);//项目
        } else if (number.equals("3")) {
            et_jobs_name.setText(getdata);
            Tools.insertXml("getgangweiid", endnum);//岗位id
        } else {
            if (msg != null) {
                et_unit_name.setText(getdata);//单位
                Tools.insertXml("getdanweiid", endnum);//单位id
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
