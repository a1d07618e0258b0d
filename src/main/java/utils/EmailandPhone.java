package utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks for the e-mail and phone fields of the account forms.
 */
public class EmailandPhone {
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** A fixed line: optional area code 0xx or 0xxx, 7 or 8 digits, optional extension. */
    private static final Pattern FIXED_LINE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
    }

    /** A mobile or a fixed-line number. */
    public static boolean matchPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String p = phone.trim();
        return MOBILE.matcher(p).matches() || FIXED_LINE.matcher(p).matches();
    }
}
