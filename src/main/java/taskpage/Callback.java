/*
 * Single-method hook that receives a task's result when it finishes.
 */
package taskpage;

public interface Callback<T> {
    void onFinish(T result);
}
