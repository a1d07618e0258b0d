/*
 * Full-screen viewer for several pictures passed as a serialized ShowPicBean list, with a
 * "current/total" label and a back control. It sends one request per picture and builds the pager
 * adapter only after every reply has arrived. The destroyed flag stops a late reply from building
 * the adapter after the screen closes, and onDestroy closes the adapter if one was built.
 */
package common;

import alladapter.ImageAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import bean.ShowPicBean;

import com.example.administrator.myapplication.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import newbean.GetinfoByAuditid;

import photoView.MyViewPager;

import taskpage.Callback;
import taskpage.CommonTask;

public class ShowBigPictureMult extends Activity {
	private ImageAdapter adapter;
	private TextView text_position;
	
	private ArrayList<ShowPicBean> showPicBeans;
	private int defaultPosition;
	private boolean destroyed;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_pic_multiple);
		intRootView();
	}

	private void intRootView() {
		showPicBeans = (ArrayList<ShowPicBean>) getIntent().getExtras()
				.getSerializable("showPicBeans");
		// Index of the picture shown first, 0 when the extra is absent.
		defaultPosition = getIntent().getExtras().getInt("defaultPosition", 0);
		intView();
		loadViewPager();
	}

	private void intView() {
		text_position = (TextView) findViewById(R.id.text_center);
		findViewById(R.id.text_left).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// The label is 1-based: defaultPosition 0 with 5 pictures reads "1/5".
		String positionStr = (defaultPosition +1)+"/"+showPicBeans.size();
		text_position.setText(positionStr);

	}

	private void loadViewPager() {
		final MyViewPager pager = (MyViewPager) findViewById(R.id.viewpager_pics);
		// Each picture is fetched full size through the interface its bean names; the pager is
		// built once all of them have arrived, in their order.
		final String[] contents = new String[showPicBeans.size()];
		// The counter sits in a one-element array so the anonymous callbacks can decrement it.
		final int[] left = {contents.length};
		for (int i = 0; i < contents.length; i++) {
			final int index = i;
			// Each request names the bean's interface and passes "keyid,<imageID>".
			String[] params = {showPicBeans.get(i).getInterFace(), "keyid," + showPicBeans.get(i).getImageID()};
			new CommonTask(new Callback<Pair<String, String>>() {
				@Override
				public void onFinish(Pair<String, String> t) {
					contents[index] = t.second;
					// Only the reply that brings the counter to zero builds the adapter, whatever
					// the arrival order. With an empty list no request is sent and no adapter is
					// built.
					if (--left[0] == 0 && !destroyed) {
						adapter = new ImageAdapter(new ArrayList<String>(Arrays.asList(contents)), text_position, defaultPosition);
						adapter.setViewPagerAdapter(pager);
					}
				}
			}, "", true).execute(params);
		}
	}

	protected void onDestroy() {
		destroyed = true;
		try {
			if (adapter != null)
			 adapter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}
}
