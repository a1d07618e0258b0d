/*
 * Activity that only runs the base onCreate and sets no layout.
 */
package allactivity;

import android.app.Activity;
import android.os.Bundle;

public class AddPicpoint extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
