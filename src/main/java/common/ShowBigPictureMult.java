package common;

import alladapter.ImageAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.io.IOException;
import java.util.ArrayList;

import newbean.GetinfoByAuditid;

import photoView.MyViewPager;

/**
 * Pager of images passed as a Serializable list under "showPicBeans". The counter starts at
 * "defaultPosition".
 */
public class ShowBigPictureMult extends Activity {
	private ImageAdapter adapter;
	private TextView text_position;
	
	private ArrayList<GetinfoByAuditid.QuestionimagesBean> showPicBeans;
	private int defaultPosition;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_pic_multiple);
		intRootView();
	}

	private void intRootView() {
		showPicBeans = (ArrayList<GetinfoByAuditid.QuestionimagesBean>) getIntent().getExtras()
				.getSerializable("showPicBeans");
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
		
		// The label is 1-based: position 2 of 5 images shows "3/5".
		String positionStr = (defaultPosition +1)+"/"+showPicBeans.size();
		text_position.setText(positionStr);

	}

	private void loadViewPager() {
		MyViewPager pager = (MyViewPager) findViewById(R.id.viewpager_pics);

		adapter.setViewPagerAdapter(pager);
	}

	protected void onDestroy() {
		// A failing close is only logged, so the activity still finishes its destroy.
		try {
			 adapter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}
}
