/*
 * Shows one notice whose id comes from the "noticeid" extra. SetNewData sends a "Notice_GetInfo"
 * request through CommonAuxiliary; its callback parses the JSON reply with Gson into the field b
 * and passes any non-null content to GethtmL. GethtmL first calls Readdetails, which sends
 * "Notice_IsRead" with b's notice id and calls GethtmL again when that reply carries content, and
 * then renders the HTML in both the TextView and the WebView. GethtmL uses wb and ws, which
 * intRootView assigns only after calling SetNewData, so that callback has to arrive after
 * intRootView returns.
 */
package allactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.google.gson.Gson;

import newbean.Htmlbean;

import taskpage.Callback;
import taskpage.CommonAuxiliary;

import utils.Tools;

public class Tongzhidetails extends Activity{
	private WebView wb;
	private TextView tv_html;
	private WebSettings ws;
	private Htmlbean b;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongzhi_details);
		intRootView();
	}
	public void intRootView() {
		tv_html = (TextView) findViewById(R.id.tv_html);
		String gm = (String) getIntent().getSerializableExtra("noticeid");
		SetNewData(gm);
		wb = (WebView) findViewById(R.id.mail_open_html);
		//webview
		ws = wb.getSettings();
		ws.setJavaScriptEnabled(false);
		ws.setAllowFileAccess(true);
		ws.setBuiltInZoomControls(false);
		ws.setSupportZoom(false);
		findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void SetNewData(String gm) {
		
		String usercode = Tools.getXml("usercode");
		// The first element names the server call; each later element is a "key,value" string.
		String[] parsen = { "Notice_GetInfo", "usercode ," + usercode, "noticeid," + gm};
		new CommonAuxiliary(new Callback<Pair<String, String>>() {
			@Override
			public void onFinish(Pair<String, String> t) {
				String json = t.second;
				Gson gson=new Gson();
				// Stored in the field because Readdetails later reads the notice id from it.
				b=gson.fromJson(json, Htmlbean.class);
				String html=b.getContent();
				if (html!=null) {
					GethtmL(html);
				}
				
			}
		}, "", true).execute(parsen);

		
	}
	private void GethtmL(String html) {
		try {
			// Must follow the assignment of b in SetNewData's callback, because Readdetails reads
			// b's notice id.
			Readdetails();
			// The TextView shows the Html.fromHtml spanned text, while the WebView below loads the
			// raw markup.
			tv_html.setText(Html.fromHtml(html));
			ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			ws.setDefaultTextEncodingName("utf-8");
			ws.setAppCacheEnabled(false);
			// Loads the notice's HTML content as received, so the WebView keeps its formatting.
			wb.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void Readdetails() {
		String usercode = Tools.getXml("usercode");
		// Here the notice id comes from the parsed bean, not from the intent extra.
		String[] parsen = { "Notice_IsRead", "usercode ," + usercode, "noticeid," + b.getNoticeid()};
		new CommonAuxiliary(new Callback<Pair<String, String>>() {
			@Override
			public void onFinish(Pair<String, String> t) {
				String json = t.second;
				Gson gson=new Gson();
				// This local b shadows the field, so the stored bean is not replaced.
				Htmlbean b=gson.fromJson(json, Htmlbean.class);
				String html=b.getContent();
				if (html!=null) {
					GethtmL(html);
				}
				
			}
		}, "", true).execute(parsen);
	}
	private void Readhtml() {
		String usercode = Tools.getXml("usercode");
		// Sends the same "Notice_IsRead" request and handles the reply the same way as
		// Readdetails.
		String[] parsen = { "Notice_IsRead", "usercode ," + usercode, "noticeid," + b.getNoticeid()};
		new CommonAuxiliary(new Callback<Pair<String, String>>() {
			@Override
			public void onFinish(Pair<String, String> t) {
				String json = t.second;
				Gson gson=new Gson();
				Htmlbean b=gson.fromJson(json, Htmlbean.class);
				String html=b.getContent();
				if (html!=null) {
					GethtmL(html);
				}
				
			}
		}, "", true).execute(parsen);
		
	}
}
