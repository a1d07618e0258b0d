/*
 * Shared key name for the user name stored at login.
 */
package common;

public class Constant {
    // 用户登录时用户名
    public final static String USER_ACCOUNT = "userName";

}
