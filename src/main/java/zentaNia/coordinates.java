/*
 * Holds four pixel edges that the constructor sets once and that are only read afterwards; the
 * constructor takes them as left, right, top, bottom, so callers must pass them in that order.
 */
package zentaNia;

/**
 * 户型图在屏幕上的边界 (左、右、上、下, 像素), 用来判断点击是否落在图上。
 */
public class coordinates {

    private int left;
    private int right;
    private int top;
    private int buttom;

    public coordinates(int left, int right, int top, int buttom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.buttom = buttom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getButtom() {
        return buttom;
    }
}
