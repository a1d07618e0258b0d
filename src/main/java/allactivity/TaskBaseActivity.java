/*
 * Base activity that registers itself with ActivityManager on create and removes itself on
 * destroy. It records in an ACache which activity class the current user last paused on, and
 * clears that record on destroy. It also offers network-availability checks, a reusable toast, a
 * lookup for the logged-in user name with fallbacks, and a simple alert dialog. onCreate must run
 * before onPause or onDestroy, because both use the cache it sets up.
 */
package allactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ACache;

import common.ActivityManager;

public class TaskBaseActivity extends Activity {
	private ACache mCache;
	protected Context ctx = this;
	public Dialog getResourceDialog; // 公众显示对话框方法
	public Dialog dialog;
	private Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The background threads in onPause and onDestroy read this field, so it has to be set
		// before either runs.
		mCache = ACache.get(this);
		ActivityManager.addActivity(this);
	}

	private final String TAG = "BaseActivity";

	protected void onPause() {
		// Closes the shared dialog before the activity leaves the foreground.
		dismissProgressDialog();


		// The cache writes happen off the UI thread. They set "start" to "false" and store this
		// class name under "className" plus the cached user name. With no cached user, the key
		// ends in "null" through string concatenation.
		new Thread() {

			public void run() {

				System.out.println(TAG + ":onPause");
				System.out.println(TAG + ":className-" + TaskBaseActivity.this.getClass().getName());
				mCache.put("start", "false");
				mCache.put("className" + mCache.getAsString("userName"), TaskBaseActivity.this.getClass().getName());

			}
		}.start();

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		new Thread() {
			public void run() {
				System.out.println(TAG + ":onDestroy");
				System.out.println(TAG + ":className-" + TaskBaseActivity.this.getClass().getName());
				System.out.println("wenweiyuan==onDestroy");

				// Blanks the class-name entry for the current user.
				mCache.put("className" + mCache.getAsString("userName"), "");
			}
		}.start();
		
		ActivityManager.removeActivity(this); // 在ActivityManager中移除当前Activity
	
	}

	public void showLoadingDialog() {

	}

	/**
	 * 关闭对话框
	 */
	public void dismissProgressDialog() {
		if (getResourceDialog != null) {
			getResourceDialog.dismiss();
		}
	}

	/**
	 * 离线模式不能使用联网功能
	 */
	public void showOffLineTis(Context ctx2) {
		Toast.makeText(ctx2, "离线模式无法使用此功能，请恢复网络后重新登录！", Toast.LENGTH_LONG).show();
	}

	// 判断联网、离线登录显示
	public boolean detect(TaskBaseActivity act) {
		ConnectivityManager cm = (ConnectivityManager) act.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			Toast.makeText(act, "当前网络不可用，请恢复网络后重试！", Toast.LENGTH_LONG).show();
		} else {
			NetworkInfo networkinfo = cm.getActiveNetworkInfo();
			if (networkinfo == null || !networkinfo.isAvailable()) {
				Toast.makeText(act, "当前网络不可用，请恢复网络后重试！", Toast.LENGTH_LONG).show();
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same check as detect, but silent.
	 */
	public boolean detectNoToast(TaskBaseActivity act) {
		ConnectivityManager cm = (ConnectivityManager) act.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkinfo = cm.getActiveNetworkInfo();
			if (networkinfo != null && networkinfo.isAvailable()) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Reuses one Toast, so quick repeated calls replace the text instead of queueing several
	 * toasts.
	 */
	public void showToast(CharSequence message) {
		if (this.toast == null) {
			this.toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		} else {
			this.toast.setText(message);
		}
		this.toast.show();
	}

	public void showToast(CharSequence message, int gravity, int xOffset, int yOffset) {
		if (this.toast == null) {
			this.toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		} else {
			this.toast.setText(message);
		}
		// The gravity stays on the reused toast, so later calls to showToast(message) also use
		// this position.
		this.toast.setGravity(gravity, xOffset, yOffset);
		this.toast.show();
	}
	

	/**
	 * 获取当前登录人
	 */
	public String getCurrentUser(String userName) {
		// Only an empty string triggers the lookup, and a null argument is returned unchanged. The
		// lookup tries the cached "userName", then "username" in the LOGIN_INFO preferences, and
		// falls back to "".
		if ("".equals(userName)) {
			userName = mCache.getAsString("userName");
			if (userName == null || "".equals(userName)) {
				if (userName == null || "".equals(userName)) {
					userName = getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("username", "");
				}
			}
			if (userName==null) {
				userName = "";
			}
		}
		return userName;
	}
	
	/**
	 * buiderShow 提示弹框
	 */
	protected void buiderShow(String str) {
        // Uses a custom black 18sp TextView with two leading spaces as the body. The close button
        // has no listener, so it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        TextView text=new TextView(this);
        text.setText("  "+str);
        text.setTextColor(Color.BLACK);
        text.setTextSize(18);
        builder.setView(text);
        builder.setPositiveButton("关闭", null);
        builder.show();
    }

}
