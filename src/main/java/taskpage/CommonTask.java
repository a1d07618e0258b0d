/*
 * Calls a SOAP 1.1 web method on the main service in the background and returns the given tag
 * paired with the response text. If no body comes back or anything throws, the tag is paired with
 * an empty string instead. The first argument is the method name, and the others are "name,value"
 * strings. A call with exactly eight arguments is handled differently and sends only its second
 * argument, whole, as userinfojson. Credentials are added first when isHasValid is set.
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

public class CommonTask extends Task<String, Pair<String, String>> {
	private static final String serviceNameSpace = "http://tempuri.org/";
	public Boolean isHasValid = true;
	private String tag = null;
	public CommonTask(Callback<Pair<String, String>> callback,String tag, Boolean isHasValid) {
		super(callback);
	this.tag=tag;
	this.isHasValid=isHasValid;
		}

	@SuppressLint("NewApi")
	@Override
	protected Pair<String, String> doInBackground(String... params) {
		Config.printyourParams(params);
		SoapObject request = new SoapObject(serviceNameSpace, params[0]);
		if(isHasValid==true){
			request.addProperty("validusercode", Config.validusercode);
			request.addProperty("validpassword", Config.validpassword);
		}
		// Each entry is split on commas into name and value, so a value holding a comma is cut at
		// that comma. Entries whose value is null, empty or ends in null are skipped.
		if (params.length > 1&&params.length!=8) {
			for (int i = 1; i < params.length; i++) {
				String str=params[1];
				String Str1=params[params.length-1];
				if (params[i] == null || params[i].endsWith(",")|| params[i].endsWith("null")) {
					continue;
				}
				String[] temp = params[i].split(",");
				if (params[i].contains(",")) {
					request.addProperty(temp[0], temp[1]);
				} else {
					request.addProperty(temp[0], temp[1].replace(",", ","));
				}
			}

		}else if(params.length==8){
			for (int i = 7; i < params.length; i++) {
				request.addProperty("userinfojson", params[1]);
			}
		}
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		String ss=request.toString();
		ss=ss.substring(0,ss.length()-3)+" }";
		System.out.print(request);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		MarshalBase64 base = new MarshalBase64();
		base.register(envelope);
		String press;
		try {
			AndroidHttpTransport ht = new AndroidHttpTransport(Config.SERVICE_URL);
			ht.debug = true;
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
