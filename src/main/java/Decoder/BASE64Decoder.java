package Decoder;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 text to bytes, in the shape of the old sun.misc decoder: line breaks and other white
 * space in the text are skipped.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        if (text == null) {
            throw new IOException("no Base64 text");
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("bad Base64 text: " + e.getMessage());
        }
    }
}
