package fenleto;

import android.content.Context;
import android.net.Uri;

/**
 * The name the avatar screens use; the work is CompressPicUtil's.
 */
public class CompressPicUtiltwo {

    public static String getRealPathFromURI(Uri contentUri, Context context) {
        return CompressPicUtil.getRealPathFromURI(contentUri, context);
    }
}
