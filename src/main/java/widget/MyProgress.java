/*
 * Shared indeterminate progress dialog: getMg keeps one instance and swaps in the latest context.
 * Each onCreateDialog builds a new ProgressDialog only when none is showing, so a second request
 * while one is visible keeps the first message. onfinishDialog dismisses it only if it is showing.
 */
package widget;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgress {

	public static MyProgress instance;

	Context context;
	public MyProgress(Context context) {
		this.context=context;
	}

	public static MyProgress getMg(Context context) {

		if (instance == null) {
			instance = new MyProgress(context);
		} else {
			instance.context = context;
		}
		return instance;

	}

	private ProgressDialog dialog;

	public void onCreateDialog(int strId) {

		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage(context.getString(strId));
			dialog.setIndeterminate(true);
			// The back key may cancel it, though outside taps do not.
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	public void onCreateDialog(String notice) {

		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage(notice);
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	public void onfinishDialog() {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
