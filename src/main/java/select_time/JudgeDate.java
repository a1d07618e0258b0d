package select_time;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * 判断字符串是否是指定格式的日期。
 */
public class JudgeDate {

    /**
     * 整个字符串都按 pattern(如 "yyyy-MM-dd")严格解析成功才返回 true，例如 "2017-02-30" 为 false。
     */
    public static boolean isDate(String strDate, String pattern) {
        if (strDate == null || strDate.trim().length() == 0 || pattern == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        return format.parse(strDate.trim(), pos) != null && pos.getIndex() == strDate.trim().length();
    }
}
