/*
 * Base activity that registers each instance with the shared ActivityManager in onCreate and
 * removes it in onDestroy, and records the current screen in the ACache store. onPause closes the
 * resource dialog and, on a background thread, writes "start" as "false" and stores this class's
 * name under "className" plus the cached user name. onDestroy clears that same entry on another
 * thread. Both threads use mCache, which is set in onCreate. The remaining methods are helpers for
 * network checks, one reusable toast, current-user lookup and a one-button message dialog.
 */
package fenleto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ACache;

import common.ActivityManager;

public class TaskBaseActivity extends Activity {
	public Dialog dialog, getResourceDialog;
	
	/**
	 * Lets subclasses pass the activity itself where a Context is wanted.
	 */
	protected Context ctx = this;
	private final String TAG = "BaseActivity";
	private Toast toast;

	// 缓存
	 private ACache mCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCache = ACache.get(this);
		ActivityManager.addActivity(this);

	}

	@Override
	protected void onPause() {

		// Called here so the resource dialog is closed whenever the screen pauses.
		dismissProgressDialog();
		// 后台线程中记录当前界面的类名
		 new Thread() {
		 @Override
		 public void run() {
		 System.out.println(TAG + ":onPause");
		 System.out.println(TAG + ":className-" + TaskBaseActivity.this.getClass().getName());
		 mCache.put("start", "false");
		 // The key joins "className" with the cached user name, so if that name is "u1", the entry
		 // is "classNameu1"; onDestroy blanks the same key.
		 mCache.put("className" + mCache.getAsString("userName"),
		 TaskBaseActivity.this.getClass().getName());
		 }
		 }.start();

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		new Thread() {
			@Override
			public void run() {
				System.out.println(TAG + ":onDestroy");
				System.out.println(TAG + ":className-" + TaskBaseActivity.this.getClass().getName());
				System.out.println("tester==onDestroy");

				mCache.put("className" + mCache.getAsString("userName"), "");
			}
		}.start();

		ActivityManager.removeActivity(this);
	}

	

	public void showLoadingDialog() {
	}

	public void dismissLoadingDialog() {
	}

	/**
	 * Only getResourceDialog is closed; the dialog field is left alone.
	 */
	public void dismissProgressDialog() {
		if (null != getResourceDialog)
			getResourceDialog.dismiss();
	}

	public void showOffLineTis(Context act) {
		Toast.makeText(act, "离线模式无法使用此功能，请恢复网络后重新登录！", Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Returns true only when a ConnectivityManager exists and its active network is non-null and
	 * available; in each false case a long toast explains why.
	 */
	public boolean detect(TaskBaseActivity act) {
		ConnectivityManager manager = (ConnectivityManager) act
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			Toast.makeText(act, "当前网络不可用，请恢复网络后重试！", Toast.LENGTH_LONG)
					.show();
			return false;
		} else {
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if (networkinfo == null || !networkinfo.isAvailable()) {
				// 当前网络不可用
				Toast.makeText(act, "当前网络不可用，请恢复网络后重试！", Toast.LENGTH_LONG)
						.show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Same checks as detect, but fails silently for callers that report the outcome themselves.
	 */
	public boolean detectNoToast(TaskBaseActivity act) {
		ConnectivityManager manager = (ConnectivityManager) act
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		} else {
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if (networkinfo == null || !networkinfo.isAvailable()) {
				// 当前网络不可用
				return false;
			}
		}
		return true;
	}

	/**
	 * One Toast instance is reused, so a new tip replaces the text on screen rather than queuing
	 * another toast.
	 */
	public void showToast(CharSequence tip) {
		if (toast == null) {
			toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
		} else {
			toast.setText(tip);
		}
		toast.show();
	}

	public void showToast(CharSequence tip, int gravity, int xOffset,
			int yOffset) {
		if (toast == null) {
			toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
		} else {
			toast.setText(tip);
		}
		// Gravity is set on the shared toast, so it also applies to later calls of the
		// one-argument showToast.
		toast.setGravity(gravity, xOffset, yOffset);
		toast.show();
	}

	/**
	 * Only an empty string triggers a lookup: first the cached user name, then "username" in the
	 * private LOGIN_INFO preferences, ending with "" if neither has a value. Any other argument,
	 * null included, is returned unchanged.
	 */
	public String getCurrentUser(String user) {
		if ("".equals(user)) {
			user = mCache.getAsString("userName");
			if ((user == null) || ("".equals(user))) {
				if ((user == null) || ("".equals(user))) {
					SharedPreferences ShardP = getSharedPreferences(
							"LOGIN_INFO", Activity.MODE_PRIVATE);
					user = ShardP.getString("username", ""); // 获取先前用户名值
					if (user == null) {
						user = "";
					}
				}
			}
		}
		return user;
	}
	


	@SuppressWarnings("deprecation")
	protected void buiderShow(String msg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		TextView textView=new TextView(this);
		textView.setText("  "+msg);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(18f);
		builder.setView(textView);
		// A null listener makes the close button just dismiss the dialog.
		builder.setPositiveButton("关闭", null);
		builder.show();
	}
	
}
