/*
 * Declares a callback that takes a Model and an int named type.
 */
package zentaNia;

public interface UpdateCallback {
    public void startProgress(Model model, int type);

}
