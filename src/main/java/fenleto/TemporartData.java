/*
 * Shows the detail of one feedback entry whose id arrives in the "fangkuiid" extra. A loading
 * dialog is shown while a "Feedback_GetInfo" request runs through CommonAuxiliary. The callback
 * parses the JSON reply into a Fangdeilse, then fills the author, time and content text and
 * decodes the base64 picture into the image view. Both the back text and the cancel image close
 * the screen.
 */
package fenleto;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import newbean.Fangdeilse;

import taskpage.Callback;
import taskpage.CommonAuxiliary;

import utils.BastImage;
import utils.LoadingDialog;

import widget.ParmsJsons;

public class TemporartData extends Activity implements OnClickListener{

	public Bundle Bundle;
	public String image;
	public String nmae;
	public SharedPreferences setting;
	private LoadingDialog mLoadingDialog;
	private String gm;
	private TextView text_center;
		private TextView tv_content;
	private ImageView iv_image;
	private TextView tv_tuchaoren;
	private TextView tv_tuchatime;
	public ImageView iv_bcancle;
	private Fangdeilse datarecs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_activity);
		// The id is read as a String; TemporaryActivity puts it under this same key when a list
		// row is tapped.
		gm = (String) getIntent().getSerializableExtra("fangkuiid");
		initView();
	}

	private void initView() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_tuchaoren = (TextView) findViewById(R.id.tv_tuchaoren);
		tv_tuchatime = (TextView) findViewById(R.id.tv_tuchatime);
		iv_image = (ImageView) findViewById(R.id.iv_image);
	iv_bcancle = (ImageView) findViewById(R.id.iv_bcancle);
		findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TemporartData.this.finish();
				
			}
		});

		iv_bcancle.setOnClickListener(this);
		text_center = (TextView) findViewById(R.id.text_center);
		mLoadingDialog = new LoadingDialog(this, R.style.dialogNeed, "加载中.....");
		mLoadingDialog.show();
		// 获取数据
		
		NetData();
	}

	private void NetData() {

		// The first entry names the service call; each later entry joins a parameter name and its
		// value with a comma.
		String[] paramt = {"Feedback_GetInfo","feedbackid ,"+gm};

	    new CommonAuxiliary(new Callback<Pair<String, String>>() {

	        @Override
	        public void onFinish(Pair<String, String> result) {

	                String responseMsg = result.second;
	                // The dialog closes before parsing, so it goes away even when the reply yields
	                // no object; in that case the views stay empty.
	                mLoadingDialog.dismiss();
					 datarecs = ParmsJsons.stringToGson(responseMsg,
							new TypeToken<Fangdeilse>() {
					}.getType());
	                if (datarecs != null) {
	                	setImageandTitle(datarecs);
	                }

	        }

	    }, "", true).execute(paramt);

	}
	
	
	// 给最上面灰块的名字和图片赋值
	private void setImageandTitle(Fangdeilse datarecs) {
		String tuchaoren = datarecs.getCreateuserName();
		// Author label gets the fixed prefix followed by the creator's name.
		tv_tuchaoren.setText("吐槽者" + datarecs.getCreateuserName());

		tv_tuchatime.setText(datarecs.getCreatetime());
		text_center.setText(datarecs.getContents());

		String base64 = datarecs.getImagecontent();
		// Null when no picture was submitted; then no image is shown.
		if (base64 == null) {
			return;
		}
		// A data-URI style value is split at its first comma only, because of the limit of 2, so
		// "data:image/png;base64,XYZ" gives "XYZ" to decode. Any string without that exact PNG
		// prefix is decoded whole.
		if(base64.contains("image/png;base64,")){
		String [] iamgebase64 = base64.split(",", 2);
		Bitmap mp  = BastImage.stringtoBitmap(iamgebase64[1]);

		iv_image.setImageBitmap(mp);
		}else {
			
			Bitmap mp  = BastImage.stringtoBitmap(base64);
			iv_image.setImageBitmap(mp);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel image closes the screen; other ids fall through to default and do nothing.
		case R.id.iv_bcancle:
			finish();
			break;

		default:
			break;
		}
	}
}
