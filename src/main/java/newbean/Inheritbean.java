/*
 * Holds one category as an id and a display name, both unchecked strings.
 */
package newbean;

/**
 * Inherit_GetType 返回的一个传承资料类别。
 */
public class Inheritbean {

    /**
     * Kept as text; compare ids with equals, not ==.
     */
    private String inherittypeid;
    private String name;

    public String getInherittypeid() {
        return inherittypeid;
    }

    public void setInherittypeid(String inherittypeid) {
        this.inherittypeid = inherittypeid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
