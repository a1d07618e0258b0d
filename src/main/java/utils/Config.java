package utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Addresses of the web service, the app-level credentials sent with every call, and the app's
 * working folder.
 *
 * The service runs on this machine: its base address is read from the system property
 * "service.url" (default http://127.0.0.1:8090) when the class loads, and setServiceBase points
 * all the endpoints at another base, e.g. a test server on a free port.
 */
public class Config {
    private static final String TAG = "Config";
    /** Base address used when the "service.url" property is not set. */
    public static final String DEFAULT_SERVICE_BASE = "http://127.0.0.1:8090";
    /** Longest text written to the log by printyourParams/printyourResult, e.g. Base64 images. */
    private static final int MAX_LOG = 2000;

    /** 基础业务接口 */
    public static String SERVICE_URL;
    /** 登录、用户信息接口 */
    public static String SERVICE_URL_LOGIN;
    /** 问题业务接口 */
    public static String SERVICE_URL_QUESTION;
    /** 通知、消息、资料库、反馈接口 */
    public static String SERVICE_URL_Auxiliary;
    /** 天气查询接口（AndroidSoapActivity），同一台机器上 */
    public static String WEATHER_URL;

    /** 接口验证账号，每次调用都作为前两个参数发送 */
    public static String validusercode = "appclient";
    public static String validpassword = "appclient2017";

    /** 应用文件目录，以分隔符结尾 */
    public static String path = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "projectManage" + File.separator;

    static {
        setServiceBase(System.getProperty("service.url", DEFAULT_SERVICE_BASE));
        new File(path).mkdirs();
    }

    /**
     * Points the endpoints at base, e.g. "http://127.0.0.1:8090" gives
     * "http://127.0.0.1:8090/Service.asmx". A trailing "/" on base is ignored.
     */
    public static void setServiceBase(String base) {
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        SERVICE_URL = base + "/Service.asmx";
        SERVICE_URL_LOGIN = base + "/LoginService.asmx";
        SERVICE_URL_QUESTION = base + "/QuestionService.asmx";
        SERVICE_URL_Auxiliary = base + "/AuxiliaryService.asmx";
        WEATHER_URL = base + "/webservices/weatherwebservice.asmx";
    }

    /**
     * Logs a call's parameters: params[0] is the method, then "name,value" entries; null slots
     * are shown as null.
     */
    public static void printyourParams(String[] params) {
        if (params == null) {
            Log.d(TAG, "params: null");
            return;
        }
        StringBuilder sb = new StringBuilder("params:");
        for (String p : params) {
            sb.append(" [").append(shorten(p)).append(']');
        }
        Log.d(TAG, sb.toString());
    }

    /** Logs a call's reply or error text, cut short when it is long. */
    public static void printyourResult(String result) {
        Log.d(TAG, "result: " + shorten(result));
    }

    private static String shorten(String text) {
        if (text == null || text.length() <= MAX_LOG) {
            return text;
        }
        return text.substring(0, MAX_LOG) + "...(" + text.length() + " chars)";
    }
}
