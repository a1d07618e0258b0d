package belrerex;

/**
 * simple to display a Creator when menu need to be created
 */
public interface SwipeMenuCreator {

    /**
     * Receives the menu to fill in; the creator adds to it rather than returning one.
     */
    void create(SwipeMenu menu);
}
