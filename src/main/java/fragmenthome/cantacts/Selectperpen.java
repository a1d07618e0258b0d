/*
 * Declares an empty public class with no fields or methods.
 */
package fragmenthome.cantacts;

public class Selectperpen {}
