/*
 * Holds a notice id and its body as two unchecked strings.
 */
package newbean;

/**
 * Notice_GetInfo 的返回: 一条通知, content 为 HTML 正文。
 */
public class Htmlbean {

    private String noticeid;
    /**
     * Markup kept as received, unchanged.
     */
    private String content;

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
