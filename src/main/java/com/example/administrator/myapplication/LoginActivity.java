/*
 * Login screen hosting a LoginView that does the sign-in and calls finishLogin when done, which
 * opens Main and closes this screen. The register link opens RegisterActivity on top. The
 * forgot-password link opens Main, finishes this screen and shows a toast.
 */
package com.example.administrator.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import widget.LoginView;
import widget.MyProgress;

public class LoginActivity extends Activity implements LoginView.FinishListener, View.OnClickListener {
    /**
     * 全局进度条
     */
    public MyProgress Progress;
    private LoginView subLogin;
    private TextView tv_regist, tv_forgot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_login);
        Progress = new MyProgress(this);
        subLogin = (LoginView) findViewById(R.id.sub_login);
        // Registers this activity to receive finishLogin.
        subLogin.setFinishListener(this);
        tv_regist = (TextView) findViewById(R.id.tv_regisst);
        tv_forgot = (TextView) findViewById(R.id.tv_forgot_pass);
        tv_forgot.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
    }

    @Override
    public void finishLogin() {
        // Called by LoginView through FinishListener. Finishing removes the login screen from the
        // back stack, so Back from Main does not return here.
        Intent intent = new Intent(this, Main.class);//跳转页面
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_regisst:
                Intent intent = new Intent(this, RegisterActivity.class);//跳转页面
                startActivity(intent);
                break;
            case R.id.tv_forgot_pass:
                Intent intentS = new Intent(this, Main.class);//跳转页面
                startActivity(intentS);
                finish();
                Toast.makeText(getApplicationContext(), "忘记密码", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
