/*
 * Splash screen that decides where to start. After a zero-delay handler message it reads the
 * remembered user. It then either restores the session into MG and opens Main, or opens
 * LoginActivity; both paths finish the splash.
 */
package com.example.administrator.myapplication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class MainActivity extends Activity {

    boolean isFirstIn = false;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            goHome();
            super.handleMessage(msg);
        }
    };

    //延迟时间毫秒为单位
    private static final long SPLASH_DELAY_MILLIS = 0;
    //延迟时间结束的标志
    private static final int GO_HOME = 10;
    public static final int NOTIFY_ID = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wc_splash);
        init();
    }

    private void init() {
            //延迟处理
            mHandler.sendEmptyMessageDelayed(GO_HOME,SPLASH_DELAY_MILLIS);
    }


    private void goHome(){
        //获取上次登陆的用户名
        SharedPreferences lastUserInfo = getSharedPreferences("lastUser",MODE_PRIVATE);
        String lastUser = lastUserInfo.getString("lastUser",null);
        SharedPreferences userInfo = getSharedPreferences(lastUser, MODE_PRIVATE);
        String passWord = userInfo.getString("passWord",null);
        String loginName =  userInfo.getString("loginName",null);
        String userName =  userInfo.getString("userName",null);
        if(lastUser != null && !TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(passWord) ){
            //跳转
            MG.getMg().setLoginName(loginName);
            MG.getMg().setUserName(userName);
            Intent intent = new Intent(MainActivity.this,Main.class);
            startActivity(intent);
            finish();
        }
        else{
            Intent intent = new Intent(MainActivity.this,LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void reportFullyDrawn() {
        super.reportFullyDrawn();
    }


    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
