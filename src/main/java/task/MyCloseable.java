package task;

/**
 * Something running that can be told to stop, e.g. a server call whose result is no longer wanted.
 */
public interface MyCloseable {
    void close();
}
