/*
 * Declares a class with no fields or methods.
 */
package fragmenthome;

public class ChooserProjectPager {
}
