/*
 * Looks up a city's weather through a SOAP web service and shows a one-line summary. A button tap
 * starts an AsyncTask whose background thread reads the trimmed city name, builds a SOAP 1.1
 * request with ksoap2, sends it to Config.WEATHER_URL and passes the returned result object to
 * parseWeather. Because the work runs off the main thread, both the summary and the failure
 * message reach the TextView through runOnUiThread.
 */
package fragmenthome;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.io.UnsupportedEncodingException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import utils.Config;

public class AndroidSoapActivity extends Activity {

	private EditText cityNameText;
	private TextView cityMsgView;
	private Button okButton;

	private SoapObject detail;

	private String weatherToday;

	// 调用的命名空间
	private static final String NAMESPACE = "http://WebXml.com.cn/";
	// 调用方法的名称
	private static final String METHOD_NAME = "getWeatherbyCityName";
	// 调用的SOAPAction
	private static String SOAP_ACTION = "http://WebXml.com.cn/getWeatherbyCityName";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_android_soap);

		// 获取界面上的控件
		cityNameText = (EditText) findViewById(R.id.cityName);
		cityMsgView = (TextView) findViewById(cn.tordevio.R.id.textView1);
		okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new task is made per tap because an AsyncTask instance can be executed only
				// once.
				new showWeatherAsyncTask().execute();
			}
		});
	}

	/**
	 * 显示天气信息
	 */
	private void showWeather() {
		String city = cityNameText.getText().toString().trim();
		// An empty or whitespace-only entry sends no request and leaves the view unchanged.
		if (!city.isEmpty()) {
			getWeather(city);
		}
	}

	public void getWeather(String cityName) {
		try {
			// 实例化SoapObject对象
			SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
			// 将入口参数传入
			rpc.addProperty("theCityName", cityName);
			// 提供天气服务的服务器地址
			HttpTransportSE ht = new HttpTransportSE(Config.WEATHER_URL);
			ht.debug = true;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// 设置envelope的相关属性
			envelope.bodyOut = rpc;
			// dotNet makes ksoap2 namespace-qualify the request parameters, as .NET-hosted
			// services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(rpc);
			// 调用
			ht.call(SOAP_ACTION, envelope);
			// Any failure, including a SOAP fault or a missing result property, is logged by the
			// catch below, which also replaces the view's text with a failure message.
			detail = (SoapObject) ((SoapObject) envelope.bodyIn)
					.getProperty("getWeatherbyCityNameResult");
			System.out.println("detail" + detail);
			parseWeather(detail);
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					cityMsgView.setText("查询天气失败");
				}
			});
		}
	}

	private void parseWeather(SoapObject detail) throws UnsupportedEncodingException {
		// Values are read by index: index 6 holds a space-separated pair, index 5 the temperature
		// and index 7 the wind. For example, a value "A B" at index 6 gives "今天：A 天气：B" before the
		// temperature and wind parts are appended.
		String data = detail.getProperty(6).toString();
		weatherToday = "今天：" + data.split(" ")[0];
		weatherToday += " 天气：" + data.split(" ")[1];
		weatherToday += " 气温：" + detail.getProperty(5).toString();
		weatherToday += " 风力：" + detail.getProperty(7).toString() + " ";
		System.out.println("weatherToday is " + weatherToday);
		// 在主线程更新界面
		final String text = weatherToday;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cityMsgView.setText(text);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private class showWeatherAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... Urls) {
			// The request and parsing run on this worker thread and reach the UI through
			// runOnUiThread, so onPostExecute has nothing to do.
			showWeather();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}

}
