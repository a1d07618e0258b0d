/*
 * Returns a bitmap for a key, trying a local cache file first and the SOAP service second. The
 * cache name is params[1] plus ".png", or plus "big.png" for large images. On a miss, getBitmap
 * calls operation params[0] on the main service URL, decodes the Base64 reply with GenerateImage
 * and saves the bitmap under the same name. The result pairs params[1] with the bitmap, or is null
 * when neither source gives an image.
 */
package taskpage;

import Decoder.BASE64Decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import java.lang.ref.SoftReference;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

import util.OnlyYouHelpMe;

import utils.Config;

/**
 * 获取图片的AsyncTask
 */
public class CommonHeadTask extends Task<String,Pair<String,Bitmap>>{
    private static final String serviceNameSpace = "http://tempuri.org/";
    /**
     * When true, the credentials from Config are added to the request.
     */
    public Boolean isHasValid = true;//是否添加validusercode和validpassword
    /**如果是大图,该值为true*/
    public Boolean isNeedBigPic =false;
    public CommonHeadTask(Callback<Pair<String, Bitmap>> callback, Boolean isHasValid) {
        super(callback);
        this.isHasValid = isHasValid;
    }
    public CommonHeadTask(Callback<Pair<String, Bitmap>> callback, Boolean isHasValid,Boolean isNeedBigPic) {
        super(callback);
        this.isHasValid = isHasValid;
        this.isNeedBigPic = isNeedBigPic;
    }
    @Override
    protected Pair<String,Bitmap> doInBackground(String... params) {
        Pair<String,Bitmap> pair = null;
        Bitmap bmfile ;
        if (isNeedBigPic) {
            // Both branches pass the same limit, 360000, and differ only in file name.
            bmfile = OnlyYouHelpMe.revitionImageSize(params[1] + "big.png", 360000);
        } else {
            bmfile = OnlyYouHelpMe.revitionImageSize(params[1] + ".png", 360000);
        }
        if (bmfile!=null){
            pair = Pair.create(params[1],bmfile);
        }else {
            try {
                Bitmap bm = getBitmap(params);
                if (isNeedBigPic) {
                    // The fetched image is saved under the name checked above, so the next request
                    // for this key is served from the file.
                    OnlyYouHelpMe.saveImege(params[1] + "big.png", bm);
                } else {
                    OnlyYouHelpMe.saveImege(params[1] + ".png", bm);
                }
                // A failed fetch leaves pair null, which is what the callback receives.
                if (bm != null) {
                    pair = Pair.create(params[1], bm);
                }
            } catch (Exception ignored) {

            }
        }
        return pair;
    }
    private Bitmap getBitmap(String... params){
        Bitmap bitmap = null;
        Config.printyourParams(params);
        SoapObject request = new SoapObject(serviceNameSpace, params[0]);
        if (isHasValid){
            request.addProperty("validusercode", Config.validusercode);
            request.addProperty("validpassword", Config.validpassword);
        }
        // A "name,value" key sends that name; for example, "userid,42" sends userid = 42, and the
        // cache file becomes "userid,42.png". A bare "42" is sent as projectinfoid = 42.
        if (params[1].contains(",")){
            String[] temp = params[1].split(",");
            request.addProperty(temp[0],temp[1]);
        }else {//如果没有逗号，默认参数为projectinfoid
            request.addProperty("projectinfoid", params[1]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        new MarshalBase64().register(envelope);
        try {
            AndroidHttpTransport transport = new AndroidHttpTransport(Config.SERVICE_URL);
            transport.debug = true;
            transport.call(serviceNameSpace + params[0], envelope);

            // The first response property is expected to hold the image as Base64 text.
            SoapObject result = (SoapObject) envelope.bodyIn;
            if(result != null){
                String imgStr = result.getProperty(0).toString();
                if (imgStr!=null){
                    Bitmap bm = GenerateImage(imgStr);
                    // Only text that decodes into a bitmap is kept and logged; otherwise null is
                    // returned.
                    if (bm!=null){
                        Config.printyourResult(imgStr);
                        bitmap = bm;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return bitmap;
    }
    /**
     * Decodes the Base64 text into bytes and lets BitmapFactory build the image; null input, bad
     * data or any exception gives null.
     */
    public Bitmap GenerateImage(String imgStr) {  //对字节数组字符串进行Base64解码并生成图片
        if (imgStr == null) //图像数据为空
            return null;
        BASE64Decoder decoder = new BASE64Decoder();
        Bitmap bitmap = null;
        try {
            //Base64解码
            byte[] bytes = decoder.decodeBuffer(imgStr);
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] < 0) {//调整异常数据
                    bytes[i] += 256;
                }
            }
            int offset = 0;
            int length = bytes.length;

            SoftReference<Bitmap> bm = new SoftReference<>(BitmapFactory.decodeByteArray(bytes, offset, length));
            if (bm != null) {
                bitmap = bm.get();
            }
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }
}
