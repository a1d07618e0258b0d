/*
 * Holds a title and a body as two unchecked strings.
 */
package newbean;

/**
 * Inherit_GetInfo 的返回: 一篇传承资料, content 为 HTML 正文。
 */
public class InherhtmlBean {

    private String title;
    /**
     * Markup kept exactly as received.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
