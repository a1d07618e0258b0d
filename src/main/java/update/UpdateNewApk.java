package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import newbean.Appversionbean;

import okhttp3.Call;
import okhttp3.Response;

import taskpage.Callback;
import taskpage.CommonTasklogin;

import utils.LoadingDialog;

import widget.ParmsJsons;

/**
 * App update: asks the service for the latest version (Base_GetAppVersion, apptype 1), compares
 * it with the installed versionName, and on the user's consent downloads the package and hands it
 * to the installer.
 *
 * checkNewVersion(false) is the silent check on the home screen: it speaks only when there is a
 * newer version, and once "忽略" is chosen it stays quiet until the app restarts.
 * checkNewVersion(true) is the button: it also says when the app is up to date or the check failed.
 */
public class UpdateNewApk {
    private static boolean ignoredThisRun = false;
    private Context mContext;
    private LoadingDialog mLoadingDialog;

    public UpdateNewApk(Context context) {
        this.mContext = context;
    }

    public void checkNewVersion(final boolean isManual) {
        if (!isManual && ignoredThisRun) {
            return;
        }
        String[] params = new String[2];
        params[0] = "Base_GetAppVersion";
        params[1] = "apptype,1";
        new CommonTasklogin(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> pair) {
                Appversionbean bean = pair == null ? null : ParmsJsons.stringToGson(
                        pair.second, new TypeToken<Appversionbean>() {
                        }.getType());
                if (bean == null || TextUtils.isEmpty(bean.getVersion())) {
                    if (isManual) {
                        toast("获取版本信息失败");
                    }
                    return;
                }
                if (compareVersion(bean.getVersion(), getVersionName()) > 0) {
                    showUpdateDialog(bean, isManual);
                } else if (isManual) {
                    toast("当前已是最新版本");
                }
            }
        }, "", true).execute(params);
    }

    private void showUpdateDialog(final Appversionbean bean, final boolean isManual) {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage("最新版本 " + bean.getVersion() + "，当前版本 " + getVersionName() + "，是否更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download(bean.getFileaddress());
                    }
                })
                .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isManual) {
                            ignoredThisRun = true;
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void download(String url) {
        if (TextUtils.isEmpty(url)) {
            toast("没有安装包下载地址");
            return;
        }
        mLoadingDialog = new LoadingDialog(mContext, R.style.dialogNeed, "正在下载新版本.....");
        mLoadingDialog.show();
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        dismissDialog();
                        install(file);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissDialog();
                        toast("下载失败，请稍后再试");
                    }
                });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or the system refuses a file:// address (Android 7 and later).
            toast("安装包已下载到 " + apk.getAbsolutePath());
        }
    }

    private void dismissDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // The screen that showed it is already gone.
        }
    }

    private String getVersionName() {
        try {
            return mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dotted versions part by part as numbers, e.g. "1.10" is after "1.9". */
    static int compareVersion(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? toInt(pa[i]) : 0;
            int nb = i < pb.length ? toInt(pb[i]) : 0;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        try {
            return digits.length() == 0 ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void toast(String msg) {
        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
