/*
 * Shows one article: the id from the "noticeid" extra is sent, with the stored user code, as an
 * "Inherit_GetInfo" request through CommonAuxiliary. The JSON reply is parsed with Gson into
 * InherhtmlBean. Its content goes to a TextView and a WebView, and its title goes to the header.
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

import newbean.InherhtmlBean;

import taskpage.Callback;
import taskpage.CommonAuxiliary;

import utils.Tools;

/**
 * 文章在这里浏览
 */

public class Inheritdetails extends Activity {

    private TextView text_center;
    private TextView text_left;
    private WebView wb;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_therr;
    private TextView tv_foue;
    private WebSettings ws;
    private TextView tv_html;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inherit_activity);
        intRootView();
    }

    public void intRootView() {
        tv_html = (TextView) findViewById(R.id.tv_html);
        String gm = (String) getIntent().getSerializableExtra("noticeid");

        // The callback uses wb, ws and text_center, which are only assigned after this call, so
        // the reply must arrive after intRootView has returned.
        SetNewData(gm);

        wb = (WebView) findViewById(R.id.mail_open_html);
        text_center = (TextView) findViewById(R.id.text_center);
        text_left = (TextView) findViewById(R.id.text_left);
        ws = wb.getSettings();
        // JavaScript is off, file access is on, and zoom is disabled, both in the controls and in
        // gesture support.
        ws.setJavaScriptEnabled(false);
        ws.setAllowFileAccess(true);//设置可以访问文件
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        text_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Inheritdetails.this.finish();
            }
        });

    }

    private void SetNewData(String gm) {

        String usercode = Tools.getXml("usercode");
        String parsen[] = {"Inherit_GetInfo",
                "usercode ," + usercode,
                "inheritinfoid," + gm};
        CommonAuxiliary common = new CommonAuxiliary(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                String json = t.second;
                Gson gson = new Gson();
                InherhtmlBean b = gson.fromJson(json, InherhtmlBean.class);
                String html = b.getContent();
                // If the reply has no content, neither the body nor the title is set.
                if (html != null) {
                    GethtmL(html);
                    text_center.setText("标题 " + b.getTitle());
                }
            }
        }, "", true);
        common.execute(parsen);
    }

    private void GethtmL(String html) {
        try {
            // Html.fromHtml turns the markup into styled text. Calling toString on that text drops
            // the markup, so the WebView is given the article's plain text rather than the HTML.
            tv_html.setText(Html.fromHtml(html));
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            ws.setDefaultTextEncodingName("utf-8");
            ws.setAppCacheEnabled(false);
            wb.loadDataWithBaseURL(null, tv_html.getText().toString(), "text/html", "utf-8", null);
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
