/*
 * Shows the installed app version next to the latest version that the server reports, and starts
 * an update check when the update button is pressed. intRootView first finds the views. It then
 * sends "Base_GetAppVersion", whose reply fills the new-version text, and reads the installed
 * versionName from PackageManager.
 */
package fragmenthome;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseActivity;

import newbean.Appversionbean;

import taskpage.Callback;
import taskpage.CommonTasklogin;

import update.UpdateNewApk;

import widget.ParmsJsons;

/**
 * 关于版本更新
 */
public class NewVersionActivity extends BaseActivity {
    private View alertShow1;
    private TextView  old_vesion,new_verson;
    private String version = "";

    @Override
    public int getSourseView() {
        return R.layout.newversion_activity;
    }

    @Override
    public void intRootView() {
        super.intRootView();

           // initView must run first, because both the reply callback and UpdateNew write to the
           // TextViews it finds.
           initView();
           NewApp();
           UpdateNew();


    }

    private void NewApp() {
        String[] params = new String[5];
        params[0] = "Base_GetAppVersion";
        // "apptype,1" uses the same "name,value" form as the other requests, placed at index 3 of
        // the array.
        params[3] = "apptype,1";

        new CommonTasklogin(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> pair) {
                Appversionbean resultBean = ParmsJsons.stringToGson(pair.second, new TypeToken<Appversionbean>() {
                }.getType());
                // If parsing gives null, the new-version text keeps its layout value.
                if (resultBean != null) {
                    new_verson.setText(resultBean.getVersion());

                }
            }
        }, "", true).execute(params);
    }

    @Override
    public void onItemClick(Object o, int position) {

    }

    @Override
    public void onDismiss(Object o) {

    }

    private void initView() {
        alertShow1 = (View)findViewById(R.id.bt_gengxing);
        alertShow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getxing();

            }
        });

        old_vesion = (TextView)findViewById(R.id.tv_old_version_card);
        new_verson = (TextView)findViewById(R.id.tv_new_verssion_card);


    }
    private void getxing(){
        UpdateNewApk updateNewApk = new UpdateNewApk(this);
        // The button hands the whole check to UpdateNewApk. This activity never compares the two
        // versions itself.
        updateNewApk.checkNewVersion(true);
    }


    public void UpdateNew(){
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
//getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for the basic package info, which includes versionName. A
            // NameNotFoundException is only printed, and the old-version text stays as it was.
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
            version = packInfo.versionName;
            old_vesion.setText(version);
            System.out.print(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
