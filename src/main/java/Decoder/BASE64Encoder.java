package Decoder;

import android.util.Base64;

/**
 * Bytes to Base64 text, in the shape of the old sun.misc encoder: encodeBuffer gives MIME-style
 * lines of 76 characters, each ended by a line break.
 */
public class BASE64Encoder {

    public String encodeBuffer(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
