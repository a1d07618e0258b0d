/*
 * Hosts the tab screens in one container. A radio group swaps fragments into R.id.tabcontent
 * through the static switchFg, and each swap is pushed onto the back stack. On create it prepares
 * files, shows the home tab and registers a receiver for Wi-Fi and connectivity changes. Back
 * handling depends on static fields set by other code: a visible currentFragment asks before
 * discarding input, a visible tb_home offers to quit, and otherwise the default back runs.
 * Activity results go to the fragment last added to MG's fragment list.
 */
package com.example.administrator.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import fragmenthome.TabSet;
import fragmenthome.Tab_Home;
import fragmenthome.Tab_Quality;
import fragmenthome.Tab_Safety;
import fragmenthome.Tab_Task;

import taskpage.OnActivityResultListener;

import utils.PrepareFile;
import utils.Tools;

import widget.MyDialog;

public class Main extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static so switchFg can be called from elsewhere. It is only set in initView, so switchFg
     * must not run before this activity is created.
     */
    public static FragmentManager manager = null;
    public static Activity mainActivity;
    public static Fragment tb_home;
    public RadioGroup rg;
    /**
     * When set and visible, Back asks before leaving; the confirm button clears it.
     */
    public static  Fragment currentFragment;
    public static Boolean isSendFinish = false;//数据是否全部上传
    private View line_v;
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.fragment_main);
        PrepareFile prepareFile = new PrepareFile(this);
        prepareFile.startCreate();
        initView();
        Network();
    }


    /**
     * 注册广播,监听网络状态变化
     */
    public void Network(){
        // One receiver watches Wi-Fi state, network state and general connectivity changes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkConnectChangedReceiver(), intentFilter);
    }

    private void initView() {
        // manager must be assigned before switchFg shows the home tab.
        manager = getSupportFragmentManager();
        Tab_Home firstFragment = new Tab_Home();
        switchFg(firstFragment);
        rg = (RadioGroup) findViewById(R.id.rg);
        line_v = (View) findViewById(R.id.line);
        rg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only a pressed button counts, so checks made by code rather than a user tap are ignored.
        // Each tab gets a fresh fragment, and rb1 to rb3 pass a title and a QUESTIONTYPE of 1, 2
        // or 3.
        if(((RadioButton)findViewById(checkedId)).isPressed()){
            Bundle bundle = new Bundle();
            switch (checkedId) {
                case R.id.rb0:
                    // The home tab does not create a fragment; it calls Tools.clearStack instead.
                    Tools.clearStack();
                    break;
                case R.id.rb1:
                    Tab_Quality tb_quality = new Tab_Quality();
                    bundle.putString("title", "质量");
                    bundle.putInt("QUESTIONTYPE", 1);
                    tb_quality.setArguments(bundle);
                    switchFg(tb_quality);
                    break;
                case R.id.rb2:
                    Tab_Safety tb_safety = new Tab_Safety();
                    bundle.putString("title", "传承资料库");
                    bundle.putInt("QUESTIONTYPE", 2);
                    tb_safety.setArguments(bundle);
                    switchFg(tb_safety);
                    break;
                case R.id.rb3:
                    Tab_Task tab_task = new Tab_Task();
                    bundle.putString("title", "消息");
                    bundle.putInt("QUESTIONTYPE", 3);
                    tab_task.setArguments(bundle);
                    switchFg(tab_task);
                    break;
                case R.id.rb4:
                    switchFg(new TabSet());
                    break;
            }
        }
    }

    public static <T extends Fragment> void switchFg(T fragment){
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.tabcontent,fragment);
        // The fragment's toString names the back-stack entry, so each switch can be undone with
        // Back.
        transaction.addToBackStack(fragment.toString());
        transaction.commit();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs a fragment in MG.mList, because getLast on an empty LinkedList throws
        // NoSuchElementException. Fragments that are not listeners get nothing.
        Object fg = MG.getMg().mList.getLast();
        if(fg instanceof OnActivityResultListener){
            OnActivityResultListener  listener = (OnActivityResultListener) fg;
            listener.OnActivityResultResult(requestCode, resultCode, data);
        }
    }

    // 返回键事件监听
    @Override
    public void onBackPressed() {
        // The first branch has priority. On a form with unsaved input, confirming in showDialog
        // clears currentFragment and calls onBackPressed again, which then falls to the home or
        // default case.
        if(currentFragment != null && currentFragment.isVisible()){
            showDialog();
        }else if(tb_home.isVisible()){
            dialog = new MyDialog(this, R.layout.dialog_exit_system);
            dialog.dg.setCanceledOnTouchOutside(true);
            TextView text_one = (TextView) dialog.getView().findViewById(R.id.text_one);
            text_one.setText(getString(R.string.quit));
            TextView text_two = (TextView) dialog.getView().findViewById(R.id.text_two);
            text_two.setText(getString(R.string.no));
            text_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Quitting kills this process outright rather than just finishing the
                    // activity.
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            });

            text_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.showDialog();
        }else{
            super.onBackPressed();
        }
    }

    private void showDialog(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final android.app.AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_item,null);
        TextView tv_title = (TextView) view.findViewById(R.id.dialog_msg);
        tv_title.setText("您还没有保存,确定放弃吗？");
        tv_title.setTextSize(13);
        // The button with the cancel id is labelled 确定 and discards the form. The button with the
        // ok id is labelled 取消 and only dismisses.
        Button btn_sponer_xianxia = (Button) view.findViewById(R.id.dialog_cancel_btn);
        btn_sponer_xianxia.setText("确定");
        Button btn_sponer_dianhua = (Button) view.findViewById(R.id.dialog_ok_btn);
        btn_sponer_dianhua.setText("取消");
        btn_sponer_xianxia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                currentFragment = null;
                Main.this.onBackPressed();
            }
        });
        btn_sponer_dianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Zero spacing lets the inflated layout fill the dialog.
        dialog.setView(view,0,0,0,0);
        dialog.show();
    }
}
