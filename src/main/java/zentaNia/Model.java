/*
 * Holds one upload row's name with its progress and max, set once by the constructor and only read
 * afterwards, since there are no setters.
 */
package zentaNia;

/**
 * 上传列表的一行: 名称和进度 (progress / max)。
 */
public class Model {

    private int progress;
    private String name;
    private int max;

    public Model(int progress, String name, int max) {
        this.progress = progress;
        this.name = name;
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public String getName() {
        return name;
    }

    public int getMax() {
        return max;
    }
}
