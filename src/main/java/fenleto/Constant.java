/*
 * Holds the cache key under which the user account is stored.
 */
package fenleto;

public class Constant {
    public static final String USER_ACCOUNT = "userName";
}
