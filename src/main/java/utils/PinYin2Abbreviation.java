package utils;

import java.io.UnsupportedEncodingException;

/**
 * First letters of the pinyin of Chinese text, e.g. "张三" gives "zs". It uses the GB2312 code
 * order: the first-level characters are sorted by pinyin, so each initial starts at a fixed code.
 * Other characters (letters, digits, second-level characters) are kept, letters in lower case.
 */
public class PinYin2Abbreviation {
    /** GB2312 codes at which each initial letter starts, and the end of the first level. */
    private static final int[] BOUNDARIES = {45217, 45253, 45761, 46318, 46826, 47010, 47297,
            47614, 48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218,
            52698, 52980, 53689, 54481, 55290};
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    public static String cn2py(String chinese) {
        StringBuilder sb = new StringBuilder();
        if (chinese == null) {
            return "";
        }
        for (int i = 0; i < chinese.length(); i++) {
            sb.append(firstLetter(chinese.charAt(i)));
        }
        return sb.toString();
    }

    private static char firstLetter(char ch) {
        if (ch < 128) {
            return Character.toLowerCase(ch);
        }
        try {
            byte[] bytes = String.valueOf(ch).getBytes("GBK");
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                for (int i = 0; i < LETTERS.length; i++) {
                    if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
                        return LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return ch;
    }
}
