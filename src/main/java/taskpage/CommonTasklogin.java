/*
 * Calls a SOAP 1.1 web method on the login service in the background and returns the given tag
 * paired with the response text. On a missing body or any exception, the tag is paired with an
 * empty string. The first argument names the method, and the others are "name,value" strings in
 * which colons are sent as commas. Base_UpdateUserInfo instead sends its second argument whole as
 * userinfojson. Credentials are added first when isHasValid is set.
 */
package taskpage;

import android.annotation.SuppressLint;
import android.util.Pair;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

import utils.Config;

public class CommonTasklogin extends Task<String, Pair<String, String>> {
	private static final String serviceNameSpace = "http://tempuri.org/";
	public Boolean isHasValid = true;
	private String tag = null;

	public CommonTasklogin(Callback<Pair<String, String>> callback,
			String tag,Boolean isHasValid) {
		super(callback);
		this.tag = tag;
		this.isHasValid=isHasValid;
	}

	@SuppressLint("NewApi")
	@Override
	protected Pair<String, String> doInBackground(String... params) {
		// params[0]接口名称
		// params[1]需要传递的参数
		Config.printyourParams(params);
		SoapObject request = new SoapObject(serviceNameSpace, params[0]);
		//判断是否需要传递验证账号
		if(isHasValid==true){
			// ||给对象值
			request.addProperty("validusercode", Config.validusercode);
			request.addProperty("validpassword", Config.validpassword);
		}
		
		
		// This is taken after the credentials are added, but the string still holds the method
		// name that the checks below look for.
		String requ=request.toString();
		if (params.length > 1&&!requ.contains("Base_UpdateUserInfo")) {
			for (int i = 1; i < params.length; i++) {
				if (params[i] == null || params[i].endsWith(",")|| params[i].endsWith("null")) {
					continue;
				}
				String[] temp = params[i].split(",");
				// A colon stands for a comma because commas separate name from value; "tags,a:b"
				// is sent as tags = a,b, and entries with a null, empty or null-ending value were
				// already skipped.
				if (params[i].contains(":")) {
					request.addProperty(temp[0], temp[1].replace(":", ","));
				} else {
					request.addProperty(temp[0], temp[1]);
				}
			}
		}
		//更新用户信息接口以json整体传递
			if (requ.contains("Base_UpdateUserInfo")) {
				String priceString = params[1];
				priceString = priceString.substring(0, priceString.length() - 1)+"}";
				request.addProperty("userinfojson", params[1]);
			}
		// ||生成序列化用的Envelope
		// ||SoapEvenlope各种设置
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		// 注册Base64编码
		MarshalBase64 base = new MarshalBase64();
		base.register(envelope);
		String press;
		try {
			// ||生成调用Webservice方法的HTTP对象
			AndroidHttpTransport ht = new AndroidHttpTransport(
					Config.SERVICE_URL_LOGIN);
            ht.debug = true;
			// ||使用call函数调用WebService方法
			ht.call(serviceNameSpace + params[0], envelope);
			// Any body that is not a SoapObject fails this cast, so it ends in the catch block and
			// gives an empty response.
			SoapObject result = (SoapObject) envelope.bodyIn;
			if (result != null) {
				press = result.getProperty(0).toString();
				Config.printyourResult(press);
				return result == null ? Pair.create(tag, "") : Pair.create(tag,press);
			}
			else {
			
				return Pair.create(tag, "");
			}

		} catch (Exception e) {
			Pair.create(tag, "");
			Config.printyourResult("服务器返回结果出现异常:"+e.toString());
		}
		return Pair.create(tag, "");

	}
}
