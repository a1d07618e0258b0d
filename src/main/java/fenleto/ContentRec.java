/*
 * Screen showing one feedback item and its reply. The feedback id comes from the "fangkuiid"
 * intent extra. initView binds the views, shows a loading dialog and starts the request. The
 * request's callback dismisses the dialog and parses the JSON reply into a Fangdeilse. If parsing
 * yields an object, the callback fills the text fields and decodes an optional Base64 image.
 */
package fenleto;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import newbean.Fangdeilse;

import taskpage.Callback;
import taskpage.CommonAuxiliary;

import utils.BastImage;
import utils.LoadingDialog;
import utils.Tools;

import widget.ParmsJsons;

public class ContentRec extends Activity implements View.OnClickListener {
	private TextView tv_content;
	private TextView tv_tuchaoren;
	private TextView tv_tuchatime;
	private TextView tv_huifu;
	private TextView tv_huifutime;
	private TextView text_center;
	private ImageView iv_image;
	public SharedPreferences setting;
	public String image;
	public String nmae;
	public ImageView iv_bcancle;
	public Bundle Bundle;
	private LoadingDialog mLoadingDialog;
	private String gm;
	private Fangdeilse datarecs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_activity);
		// Read before initView, since NetData uses gm to build the request.
		gm = (String) getIntent().getSerializableExtra("fangkuiid");
		initView();

	}

	private void initView() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_tuchaoren = (TextView) findViewById(R.id.tv_tuchaoren);
		tv_tuchatime = (TextView) findViewById(R.id.tv_tuchatime);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		iv_bcancle = (ImageView) findViewById(R.id.iv_bcancle);
		iv_bcancle.setOnClickListener(this);
		tv_huifu = (TextView) findViewById(R.id.tv_huifu);
		tv_huifutime = (TextView) findViewById(R.id.tv_huifutime);
		text_center = (TextView) findViewById(R.id.text_center);
		mLoadingDialog = new LoadingDialog(this, R.style.dialogNeed, "加载中.....");
		mLoadingDialog.show();
		NetData();

		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void NetData() {
		Tools.getXml("recivetit");
		// The first element names the remote operation; the second is a "name,value" parameter
		// pair, so id 12 gives "feedbackid,12".
		String[] paramt = {"Feedback_GetInfo", "feedbackid" + "," + gm};
		CommonAuxiliary auxiliary = new CommonAuxiliary(new Callback<Pair<String, String>>() {
			@Override
			public void onFinish(Pair<String, String> result) {
				String second = result.second; //获取互联网上的json文件
				// The dialog is dismissed before parsing, so it closes even when the reply cannot
				// be parsed.
				mLoadingDialog.dismiss();
				datarecs = ParmsJsons.stringToGson(result.second, new TypeToken<Fangdeilse>() {}.getType());
				// A null parse result leaves the views as laid out.
				if (datarecs != null) {
					setImageandTitle(datarecs);
				}

			}
		}, "", true);
		auxiliary.execute(paramt);
	}

	private void setImageandTitle(Fangdeilse datarecs) {
		tv_tuchaoren.setText("吐槽者 :" + datarecs.getCreateuserName());
		tv_tuchatime.setText(datarecs.getCreatetime());
		text_center.setText(datarecs.getContents());
		tv_content.setText(datarecs.getReplycontent());
		tv_huifutime.setText("回复时间：" + datarecs.getReplytime());
		tv_huifu.setText("回复人：" + datarecs.getReplyusername());

		// getImagecontent is null when no picture was submitted; then no image is shown.
		String base64 = datarecs.getImagecontent();
		if (base64 == null) {
			return;
		}
		// A data-URI prefix is removed by splitting at the first comma only, so
		// "data:image/png;base64,xyz" yields "xyz" to decode; any other string is treated as bare
		// Base64.
		if (base64.contains("image/png;base64,")) {
			String[] imagebase64 = base64.split(",", 2);
			Bitmap mp = BastImage.stringtoBitmap(imagebase64[1]);
			iv_image.setImageBitmap(mp);
		} else {
			Bitmap mp = BastImage.stringtoBitmap(base64);
			iv_image.setImageBitmap(mp);
		}

	}

	@Override
	public void onClick(View v) {
		// Only the cancel icon is routed here; the back text has its own listener set in initView.
		switch (v.getId()) {
			case R.id.iv_bcancle:
				finish();
				break;
		}
	}
}
