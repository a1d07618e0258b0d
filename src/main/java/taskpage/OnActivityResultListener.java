/*
 * Callback receiving the request code, result code and Intent that an activity result carries.
 */
package taskpage;

import android.content.Intent;

public interface OnActivityResultListener {
	void OnActivityResultResult(int requestCode,int resultCode,Intent data);
}
