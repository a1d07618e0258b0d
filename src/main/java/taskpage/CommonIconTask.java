/*
 * Fetches an icon or picture bitmap for a key, serving it from a local cache file when one exists
 * and from the SOAP service otherwise. The cache name is params[1] plus ".png", or plus "big.png"
 * for large images. On a miss, getBitmap calls operation params[0] on the main service URL,
 * decodes the Base64 reply and saves the bitmap under that name. This class differs from the
 * head-image task in how it names the request parameter and in printing the raw response body. The
 * result pairs params[1] with the bitmap, or is null when neither source gives one.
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
public class CommonIconTask extends Task<String,Pair<String,Bitmap>>{
    private static final String serviceNameSpace = "http://tempuri.org/";
    /**
     * When true, the credentials from Config are added to the request.
     */
    public Boolean isHasValid = true;//是否添加validusercode和validpassword
    /**如果是大图,该值为true*/
    public Boolean isNeedBigPic =false;
    public CommonIconTask(Callback<Pair<String, Bitmap>> callback, Boolean isHasValid) {
        super(callback);
        this.isHasValid = isHasValid;
    }
    public CommonIconTask(Callback<Pair<String, Bitmap>> callback, Boolean isHasValid,Boolean isNeedBigPic) {
        super(callback);
        this.isHasValid = isHasValid;
        this.isNeedBigPic = isNeedBigPic;
    }
    @Override
    protected Pair<String,Bitmap> doInBackground(String... params) {
        Pair<String,Bitmap> pair = null;
        Bitmap bmfile ;
        if (isNeedBigPic) {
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
                    // On a miss the fetched image is written under the name checked above, so
                    // later calls hit the cache.
                    OnlyYouHelpMe.saveImege(params[1] + "big.png", bm);
                } else {
                    OnlyYouHelpMe.saveImege(params[1] + ".png", bm);
                }
                // If the fetch gives no bitmap, pair stays null and the callback receives null.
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
        // The parameter name is chosen in order: an explicit "name,value" key wins, for example
        // "uid,5" sends uid = 5; the listed question, decoration and task image operations send
        // id; all others send keyid. For example, ("QuestionImage_GetSmallImage", "17") sends id =
        // 17 and ("Other", "17") sends keyid = 17.
        if (params[1].contains(",")){
            String[] temp = params[1].split(",");
            request.addProperty(temp[0],temp[1]);
        }
        else if
                ((params[0].equals("QuestionImage_GetSmallImage")||params[0].equals("QuestionImage_GetBigImage"))||
                (params[0].equals("Deco_GetItemBigImage")||params[0].equals("Deco_GetItemSmallImage"))
                        )

        {//这些图片接口的参数名为id
            request.addProperty("id",params[1]);
        }else if (params[0].equals("PrTask_GetTaskSmallImage")||params[0].equals("PrTask_GetTaskBigImage")){
            request.addProperty("id",params[1]);
        }
        else {//如果没有逗号，默认参数为keyid
            request.addProperty("keyid", params[1]);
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

            // The raw response body is printed to standard output before it is parsed.
            System.out.println(envelope.bodyIn);

            // The first property of the body is read as the Base64 image text.
            SoapObject result = (SoapObject) envelope.bodyIn;
            if(result != null){
                String imgStr = result.getProperty(0).toString();
                if (imgStr!=null){
                    Bitmap bm = GenerateImage(imgStr);
                    // Only a decodable image is logged and returned; decode failures and
                    // exceptions leave null.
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
     * Decodes the Base64 text and builds the image with BitmapFactory; null input, bad data or any
     * exception returns null.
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
