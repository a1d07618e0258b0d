/*
 * Posts a Runnable to run on the view's next animation frame, a Jelly Bean API.
 */
package photoView;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
	
	public static void postOnAnimation(View view, Runnable action) {
		view.postOnAnimation(action);
	}
}
