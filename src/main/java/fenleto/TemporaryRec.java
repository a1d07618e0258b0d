/*
 * Activity that only runs the base Activity creation and sets no layout or views.
 */
package fenleto;

import android.app.Activity;
import android.os.Bundle;

public class TemporaryRec extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
