/*
 * Declares one method, ChangeImageStart, taking no arguments and returning nothing.
 */
package x3;

public interface ReImageice {
    public void ChangeImageStart();
}
