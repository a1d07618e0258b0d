/*
 * Immutable pair of ints, set once by the constructor.
 */
package newbean;

/**
 * 在户型图上点击的位置 (相对于图片的像素坐标)。
 */
public class Coordinate {

    private int windowX;
    private int windowY;

    /**
     * Stores the values unchecked, so negatives pass.
     */
    public Coordinate(int windowX, int windowY) {
        this.windowX = windowX;
        this.windowY = windowY;
    }

    public int getWindowX() {
        return windowX;
    }

    public int getWindowY() {
        return windowY;
    }
}
