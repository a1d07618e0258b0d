/*
 * Wraps a Dialog that uses the app's dialog theme and shows content inflated from a given layout.
 * Callers find views through getView, wire a cancel button, and show or dismiss the dialog.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.administrator.myapplication.R;

public class MyDialog {

	public Dialog dg;
	private View view;

	public MyDialog(Context mContext, int layoutId) {

		dg = new Dialog(mContext, R.style.Theme_Dialog);
		view = LayoutInflater.from(mContext).inflate(layoutId, null);
		dg.setContentView(getView());
		// Taps outside the window do not close it.
		dg.setCanceledOnTouchOutside(false);

	}

	public void showDialog() {

		if (dg != null)
			dg.show();
	}

	public View getView() {

		return this.view;
	}

	public void setCancelButton(View v) {

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dismiss();
			}
		});

	}

	public void dismiss()

	{
		if (dg != null && dg.isShowing())
			dg.dismiss();
	}

}
