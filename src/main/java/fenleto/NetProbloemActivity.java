/*
 * Shows the fixed netproble_activity layout and adds no logic of its own.
 */
package fenleto;

import android.os.Bundle;

import com.example.administrator.myapplication.R;

public class NetProbloemActivity extends TaskBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netproble_activity);
	}

}
