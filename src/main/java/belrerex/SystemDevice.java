/*
 * Declares an empty public class with no fields or methods.
 */
package belrerex;

public class SystemDevice {
}
