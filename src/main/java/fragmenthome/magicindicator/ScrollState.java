/*
 * Defines integer constants for the idle, dragging and settling scroll states.
 */
package fragmenthome.magicindicator;

public interface ScrollState {
    //空闲状态
    int SCROLL_STATE_IDLE = 0;
    //拖动
    int SCROLL_STATE_DRAGGING = 1;
    //沉淀
    int SCROLL_STATE_SETTLING = 2;
}
