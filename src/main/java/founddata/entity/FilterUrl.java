/*
 * Holds the filter menu's current choices in one shared object that is created when first
 * requested. Callers read and write the public fields directly, clear() resets them, and
 * toString() joins the non-null text choices, one per line.
 */
package founddata.entity;

/**
 * 筛选菜单当前的选择 (单例): 选中的菜单位置和标题, 以及双网格的上下选项。
 */
public class FilterUrl {

    private static FilterUrl sInstance;

    public int position;
    public String positionTitle;
    public String doubleGridTop;
    public String doubleGridBottom;

    private FilterUrl() {
    }

    public static FilterUrl instance() {
        // The object is created on the first call and reused afterwards; clear() empties that same
        // object instead of replacing it.
        if (sInstance == null) {
            sInstance = new FilterUrl();
        }
        return sInstance;
    }

    /**
     * 清空已选择的条件。
     */
    public void clear() {
        position = 0;
        positionTitle = null;
        doubleGridTop = null;
        doubleGridBottom = null;
    }

    @Override
    public String toString() {
        // Example: a title of "A", a null top and a bottom of "B" give "A\nB\n". The position is
        // never included, and all-null fields give an empty string.
        StringBuilder buffer = new StringBuilder();
        if (positionTitle != null) {
            buffer.append(positionTitle).append("\n");
        }
        if (doubleGridTop != null) {
            buffer.append(doubleGridTop).append("\n");
        }
        if (doubleGridBottom != null) {
            buffer.append(doubleGridBottom).append("\n");
        }
        return buffer.toString();
    }
}
