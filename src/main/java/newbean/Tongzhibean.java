/*
 * Holds one notice entry as three unchecked strings; noticeid also appears in Htmlbean, which
 * holds a content body.
 */
package newbean;

/**
 * Notice_GetListForTake / Notice_GetList 返回的一条通知 (列表用)。
 */
public class Tongzhibean {

    private String noticeid;
    private String title;
    /**
     * Time kept as text; ordering by it as text is right only if every value has the same
     * fixed-width format.
     */
    private String createtime;

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
