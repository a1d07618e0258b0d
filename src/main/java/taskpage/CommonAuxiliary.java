/*
 * Runs one SOAP 1.1 call against the auxiliary service URL. params[0] names the operation and
 * serves as both the request name and the SOAP action, while the remaining params become request
 * properties. The first property of the response body is returned as text, paired with the tag.
 * Errors and empty responses yield the tag with an empty string; the callback is passed to the
 * Task base.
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

public class CommonAuxiliary extends Task<String,Pair<String,String>>{

    private static final String serviceNameSpace = "http://tempuri.org/";
    /**
     * When true, the credentials from Config are added before any other property.
     */
    public Boolean isHasValid = true;//是否添加validusercode和validpassword

    /**
     * Returned as the first half of the pair so that a shared callback can tell its calls apart.
     */
    private String tag = null;
    public CommonAuxiliary(Callback<Pair<String,String>> callback,String tag, Boolean isHasValid) {
        super(callback);
        this.tag = tag;
        this.isHasValid = isHasValid;
    }

    /**
     * @param params [0]方法名称  [1...]参数名称,参数值
     */
    @SuppressLint("NewApi")
    @Override
    protected Pair<String,String> doInBackground(String... params) {
        Config.printyourParams(params);
        SoapObject request = new SoapObject(serviceNameSpace, params[0]);
        /* 默认调用都要要添加值 **/
        if (isHasValid){
            request.addProperty("validusercode", Config.validusercode);
            request.addProperty("validpassword", Config.validpassword);
        }
        String DA = request.toString();
        // DA is the request's text, which includes the operation name, so Feedback_NewInfo calls
        // skip the "name,value" parsing.
        if(params.length>1&&!DA.contains("Feedback_NewInfo")&&params.length>1) {
            for (int i = 1; i < params.length; i++) {
                // Entries ending in "," or "null" have no usable value and are skipped; for
                // example, "isurgent,null" adds nothing.
                if (params[i] != null && !params[i].endsWith(",") && !params[i].endsWith("null")) {
                    String[] temp = params[i].split(",");
                    // Only the text before the second comma is used as the value, so "a,b,c" sends
                    // a = "b". A ':' in the value stands for a comma: "ids,1:2:3" sends ids =
                    // "1,2,3".
                    if (!params[i].contains(":")) {
                        request.addProperty(temp[0], temp[1]);
                    } else {/***参数值中的:还原为,  **/
                        request.addProperty(temp[0], temp[1].replace(":", ","));
                    }
                }
            }
        }
        // For Feedback_NewInfo the last character of params[1] is replaced by "}"; for example,
        // "{..x" becomes "{..}", and that text is sent as one property.
        if(DA.contains("Feedback_NewInfo")){
            String names=params[1];
            String nam = names.substring(0,names.length() - 1);
            String name=nam+"}";
            request.addProperty("infojson ", name);
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        String names=request.toString();
        String s = names.substring(0,names.length() - 3);
        String  ss=s+" }";

        envelope.bodyOut = request;
        // The .NET flag and the Base64 marshaller set how the envelope is written for the service.
        envelope.dotNet = true;
        new MarshalBase64().register(envelope);
        try {
            AndroidHttpTransport transport = new AndroidHttpTransport(Config.SERVICE_URL_Auxiliary);
            transport.debug = true;
            transport.call(serviceNameSpace + params[0], envelope);
            SoapObject result = (SoapObject) envelope.bodyIn;
            if(result != null){
                // Only the first response property is read and logged, as plain text.
                String resultString = result.getProperty(0).toString();
                Config.printyourResult(resultString);
                return result == null ? Pair.create(tag, "") : Pair.create(tag, resultString);
            }
        } catch (Exception e) {
            Pair.create(tag, "");
            Config.printyourResult("服务器返回结果出现异常:" + e.toString());
        }
        return Pair.create(tag, "");
    }
}
