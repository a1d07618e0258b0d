/*
 * Shows a web page inside a WebView with back, forward, refresh and home buttons and a progress
 * bar, taking the address and request mode from rootBundle. startLoad either GETs the address or
 * POSTs the "params" string. It then installs a progress client and a link handler that keeps
 * navigation inside the view and sends tel: links to the dialer. The progress client also answers
 * file-upload requests from the page with an image-only picker, and onActivityResult returns the
 * picked item through whichever callback was stored.
 */
package common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.administrator.myapplication.R;

import org.apache.http.util.EncodingUtils;

import util.OnlyYouHelpMe;

import utils.Tools;

public class LoadUrlPage  extends BaseActivity implements View.OnClickListener {

    public WebView myWebView;
    public ProgressBar prgBar;

    /**
     * 主页地址
     */
    private String homeUrl;
    /**
     * 实际加载的地址
     */
    private String currentUrl;

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Callback stored by the single-Uri openFileChooser variants until the pick returns.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback stored by onShowFileChooser, which expects an array of Uris.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    @Override
    public int getSourseView() {

        return R.layout.loadurlpage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the controls and starts loading the address passed in the extras.
        intView();
    }

    public void intView() {

        findViewById(R.id.img_refresh).setOnClickListener(this);

        findViewById(R.id.img_back).setOnClickListener(this);


        findViewById(R.id.img_next).setOnClickListener(this);
        findViewById(R.id.img_home).setOnClickListener(this);

        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        myWebView = (WebView) findViewById(R.id.myWebView);

        myWebView.setDownloadListener(new MyWebViewDownLoadListener());

        ViewGroup.LayoutParams lParams = myWebView.getLayoutParams();

        // The WebView height is fixed at the display height minus 100 dp converted by Dp2Px, so it
        // does not follow the layout's own height.
        lParams.height = getWindow().getWindowManager().getDefaultDisplay().getHeight() - OnlyYouHelpMe.Dp2Px(LoadUrlPage.this, 100);

        myWebView.setLayoutParams(lParams);

        WebSettings setting = myWebView.getSettings();
        setting.setJavaScriptEnabled(true);// 启用支持javascript
        setting.setBuiltInZoomControls(false);

        myWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 滚动条覆盖在内容上
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 解决缩放
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With overview mode on and wide viewport off, pages are laid out to the WebView's width
        // in a single column.
        setting.setLoadWithOverviewMode(true);

        setting.setUseWideViewPort(false);


        // The "url" extra becomes both the home address and the current address.
        String url = rootBundle.getString("url");
        homeUrl = url;
        currentUrl = url;

        // tucao is only assigned here and never read.
        tucao = url;

        Log.i("tiop", "" + url);
        startLoad(url);


    }


    public void startLoad(String url) {

        Boolean  isStartLoad = false;

        // Without an "isGet" extra the page is loaded with GET. Only an explicit false switches to
        // POST.
        if (rootBundle.getBoolean("isGet",true)) {
            if (!OnlyYouHelpMe.isEmpty(url)) {
                myWebView.loadUrl(url);
                isStartLoad = true;
            }
        } else {
            if (!OnlyYouHelpMe.isEmpty(url)) {

                // The POST body is the "params" extra, turned into bytes by EncodingUtils.getBytes
                // under the "BASE64" charset name.
                String postDate = rootBundle.getString("params");

                myWebView.postUrl(url, EncodingUtils.getBytes( postDate, "BASE64"));

               isStartLoad = true;
            } else {

                // Only POST mode warns about an empty address; in GET mode an empty address does
                // nothing.
                OnlyYouHelpMe.toastShowStr(LoadUrlPage.this, "请检查网络!");
            }

        }

        // New clients are installed after every successful start, so each refresh or home press
        // replaces them.
        if(isStartLoad){
            prgBar.setVisibility(View.VISIBLE);

            myWebView.setWebChromeClient(new MyWebViewProgressClient());

            myWebView.setWebViewClient(new WebViewClient() {

                @Override
                // 如果不做操作的话WebView将不处理url ，当咱们点击超链接的时候Android将会打开浏览器进行加载
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // An address containing "tel:" anywhere opens the dialer, and every other
                    // address loads in this WebView.
                    if (url.indexOf("tel:") < 0) {
                        // A followed link becomes the page that refresh reloads.
                        currentUrl = url;
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    }
                    // Returning true tells the WebView the link has been handled, so no outside
                    // browser is opened.
                    return true;
                }
            });

            isStartLoad = false;
        }

    }

    private class MyWebViewProgressClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            prgBar.setProgress(newProgress);
            // The bar is hidden at 100 and made visible again only by startLoad, so later link
            // loads update its progress while it stays hidden.
            if (100 == newProgress) {
                prgBar.setVisibility(View.GONE);
            }

        }


        /**
         * The chooser of a current WebView. It accepts images only, like the three older
         * signatures below.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // The callback must get exactly one answer. It is held until onActivityResult delivers
            // the pick.
            mFilePathCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
            // Returning true promises the WebView that the callback will be answered.
            return true;
        }

        /**
         * Three signatures are kept so the file chooser works whichever one an older platform
         * WebView calls. All of them accept images only.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        // 选择图片
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg,
                                    String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A cancelled pick or missing data yields null. Null is still passed on, so the page's
            // upload request completes.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            if (mFilePathCallback != null) {
                // The array callback gets a one-element array, or null on cancel. Each callback is
                // cleared after use so it is answered only once.
                mFilePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                mFilePathCallback = null;
            }
            if (null == mUploadMessage)
                return;
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_next:
                if (myWebView.canGoForward()) {
                    myWebView.goForward();
                } else
                    Tools.ShowByStr("已经是最后一个页面了！");
                break;
            case R.id.img_refresh:
                // Refresh reloads currentUrl through startLoad, which repeats GET or POST
                // according to the same extras, instead of WebView.reload.
                if (currentUrl != null) {
                    startLoad(currentUrl);
                }
                break;
            case R.id.img_back:
                if (myWebView.canGoBack()) {
                    myWebView.goBack();
                } else
                    Tools.ShowByStr("已经是第一个页面了！");
                break;
            case R.id.img_home:
                // Home goes back to the address first passed in, through the same GET or POST
                // choice.
                if (homeUrl != null) {
                    startLoad(homeUrl);
                }
                break;
            default:
                break;
        }
    }
    private String tucao;

    private class MyWebViewDownLoadListener implements DownloadListener {



        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are handed to whichever app handles ACTION_VIEW for the address, and
            // nothing is downloaded here.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }
}
