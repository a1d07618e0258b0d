/*
 * Lets the user edit their profile (name, email, note) and change their password in one form. On
 * start it opens the ACache, asks the server for the user's info, binds the views and fills them
 * from locally stored details. When the server reply arrives, it stores fresh details and fills
 * the form again. The submit button validates input and sends one JSON update carrying the profile
 * fields and the old and new passwords; the screen closes only on a "success" status. Users whose
 * usercode is "3" cannot submit.
 */
package com.example.administrator.myapplication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import newbean.GetUserInfoBean;
import newbean.SuccessBean;

import taskpage.CommonTasklogin;

import util.OnlyYouHelpMe;

import utils.BastImage;
import utils.EmailandPhone;
import utils.ReadBaseData;
import utils.Tools;
import utils.WrideotherData;

import widget.ParmsJsons;

public class ChangePassWord extends BaseActivity implements View.OnClickListener {

    private EditText edit_oldPw;
    private EditText edit_newPw;
    private EditText edit_repeatNewPw;

    private Button bt_summit;
    private boolean isHidden = true;
    /**
     * Opened in intRootView; the head image from the server reply is saved here under
     * "testBitmap".
     */
    private ACache cache;
    @Override
    public int getSourseView() {
        return R.layout.reset_pw;
    }
    private EditText edit_username, edit_email ,edit_assigned;


    @Override
    public void intRootView() {
        super.intRootView();
        // cache must be assigned before GetUserInfo, which reads or writes it, and initView must
        // run before GetData, which writes into the EditTexts.
        cache = ACache.get(this);
        GetUserInfo();
        initView();
        GetData();
    }
    /**
     * 初始化赋值
     */
    private void GetData() {
        // Shows the last entry of the stored detail list, so the newest write wins, and a null
        // list blanks all three fields. An empty list makes get(-1) throw; the catch only prints
        // it and leaves the fields as they were.
        try {
            ReadBaseData readData = new ReadBaseData(this);
            ArrayList<GetUserInfoBean> details = readData.GetUserDataDetails();
            if (details == null){
                edit_email.setText("");
                edit_assigned.setText("");
                edit_username.setText("");
            }else {
                edit_email.setText(details.get(details.size() - 1).getEmail());
                edit_assigned.setText(details.get(details.size() - 1).getNote());
                edit_username.setText(details.get(details.size() - 1).getUsername());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initView() {
        edit_oldPw = (EditText) findViewById(R.id.edit_oldPw);
        edit_newPw = (EditText) findViewById(R.id.edit_newPw);
        edit_repeatNewPw = (EditText) findViewById(R.id.edit_repeatNewPw);

        bt_summit = (Button) findViewById(R.id.bt_summit);
        bt_summit.setOnClickListener(this);
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_assigned = (EditText) findViewById(R.id.edit_assigned);
    }
    @Override
    public void onClick(View v) {
        // Both values come from stored settings. usercode "3" marks a third-party user who may not
        // change the password, so nothing else runs for them.
        String usercode = Tools.getXml("usercode");
        String usertype = Tools.getXml("usertype");
        if (usercode.equals("3")) {
            Tools.ShowByStr( "第三方集成用户不能修改密码，修改密码只能合作方用户使用");
        } else {
            if (v.getId() == R.id.bt_summit) {
                //更新信息
                String oldPw = String.valueOf(edit_oldPw.getText());
                String newPw = String.valueOf(edit_newPw.getText());
                String repeatNewPw = String.valueOf(edit_repeatNewPw.getText());
                String username = edit_username.getText().toString().trim();
                String edit_emil = edit_email.getText().toString().trim();
                String assigned = edit_assigned.getText().toString().trim();

                // The checks run in order and keep only the first failure. For example, an empty
                // new password stops at "请输入新密码" even if the repeat also differs. An empty
                // username returns without any message.
                String error = null;
                if (TextUtils.isEmpty(oldPw)) {
                    error = "请输入旧密码";
                } else if (TextUtils.isEmpty(newPw)) {
                    error = "请输入新密码";
                } else if (TextUtils.isEmpty(repeatNewPw)) {
                    error = "请再次输入新密码";
                } else if (!newPw.equals(repeatNewPw)) {
                    error = "两次输入的密码不一致";
                } else if (TextUtils.isEmpty(username)||TextUtils.isEmpty(username)) {
                    return;
                }
                //对邮箱进行判断
                if (TextUtils.isEmpty(edit_emil) || !EmailandPhone.isEmail(edit_emil)){
                    Toast.makeText(this, "您输入的邮箱号不正确", Toast.LENGTH_SHORT).show();
                }else {
                    // All profile and password fields go into one JSON object, so a password
                    // change also rewrites username, note and email.
                    Map<String, Object> map = new HashMap<>();
                    map.put("usercode", usercode);
                    map.put("usertype", usertype);
                    map.put("username", username);
                    map.put("note", assigned);
                    map.put("email", edit_emil);
                    map.put("oldpassword", oldPw);
                    map.put("newpassword", newPw);
                    Gson question_gson = new Gson();
                    String questionjsons = question_gson.toJson(map);
                    if (error != null) {
                        Tools.ShowByStr( error);
                    } else {
                        // The first element names the server method and the second is the JSON
                        // body.
                        String[] params = {"Base_UpdateUserInfo", questionjsons};
                        CommonTasklogin task = new CommonTasklogin(new taskpage.Callback<Pair<String, String>>() {
                            @Override
                            public void onFinish(Pair<String, String> result) {
                                // The screen closes only when the reply parses and its status is
                                // "success". A parse failure and any other status both show the
                                // same failure toast.
                                SuccessBean bean = ParmsJsons.stringToGson(result.second,
                                        new TypeToken<SuccessBean>() {
                                        }.getType());
                                if (bean != null) {
                                    if (bean.getStatus().equals("success")) {
                                        finish();
                                    } else {
                                        Tools.ShowByStr( "修改密码失败！");
                                    }
                                } else {
                                    Tools.ShowByStr( "修改密码失败！");
                                }
                            }
                        }, "", true);
                        task.execute(params);

                    }
                }

            }
        }
    }

    /**
     * 跳到登陆
     */
    public void skipLogin()
    {
        // Finishes every activity that MG tracks, clears the saved password and opens the login
        // screen, so the user must sign in again.
        for (int i=0;i< MG.getMg().getActivities().size();i++)
        {
            if (MG.getMg().getActivities().get(i) != null){
                MG.getMg().getActivities().get(i).finish();
            }
        }

        Tools.insertXml("passWord", "");
        startActivity(new Intent(this,LoginActivity.class));
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            isHidden = !isHidden;
            if (!isHidden)
            {
            }
        }
    };
    private void GetUserInfo() {
        // When offline the user gets only a network warning. When online, the server is asked for
        // the info of the user named in MG.
        if (!OnlyYouHelpMe.isNetworkConnected(MG.getMg())) {
            Tools.ShowByStr( "请检查网络连接！");
            cache.getAsBitmap("testBitmap");
        }else {
            String[] paramt = new String[4];
            paramt[0] = "Base_GetUserInfo";
            paramt[1] = "usercode ," + MG.getMg().getUserName();
            CommonTasklogin task = new CommonTasklogin(new taskpage.Callback<Pair<String, String>>() {
                @Override
                public void onFinish(Pair<String, String> result) {
                    try {
                        // A reply of exactly "empty" means no data and is ignored. If
                        // result.second is null, equals throws and the catch only prints it.
                        if (!result.second.equals("empty")) {
                            Gson gson = new Gson();
                            GetUserInfoBean success = gson.fromJson(result.second, GetUserInfoBean.class);

                            if(success != null)
                            {
                                // Stores the details that GetData reads and shows them, then caches
                                // the head image as a bitmap under "testBitmap". Any exception here
                                // is only printed.
                                WrideotherData writeData = new WrideotherData(ChangePassWord.this,true);
                                writeData.SetUserDataDetails(success);
                                GetData();
                                String head =  success.getHeadimage();
                                Bitmap circle = BastImage.stringtoBitmap(head);
                                cache.put("testBitmap",circle);
                            }
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }}}, "", true);
            task.execute(paramt);
        }
    }
}
