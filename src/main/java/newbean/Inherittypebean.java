/*
 * Holds one entry as an id and a title, both unchecked strings with plain accessors.
 */
package newbean;

/**
 * Inherit_GetInfoList 返回的一篇传承资料 (标题列表用)。
 */
public class Inherittypebean {

    /**
     * Kept as text; compare with equals, since == checks identity.
     */
    private String inheritinfoid;
    private String title;

    public String getInheritinfoid() {
        return inheritinfoid;
    }

    public void setInheritinfoid(String inheritinfoid) {
        this.inheritinfoid = inheritinfoid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
