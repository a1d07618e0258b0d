/*
 * Sends messages to Android's error-level log only while D is true.
 */
package x3;

import android.util.Log;

public class TLogUtils {
	public static final boolean DEBUG = true;
	public static boolean D = true;

	public static void d(String tag, String msg) {
		if (D) {
			Log.e(tag, msg);
		}
	}
}
