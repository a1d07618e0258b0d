/*
 * Holds one feedback item as four unchecked strings read and written through plain accessors.
 */
package newbean;

/**
 * Feedback_GetInfoList 返回的一条咨询反馈 (列表用)。status 为 "1" 表示已回复。
 */
public class FankuiBean {

    private String feedbackid;
    /**
     * Body text kept as received, with no length limit here.
     */
    private String contents;
    private String createusername;
    /**
     * A text code that is null until set; "1".equals(status) gives false rather than failing when
     * it is null.
     */
    private String status;

    public String getFeedbackid() {
        return feedbackid;
    }

    public void setFeedbackid(String feedbackid) {
        this.feedbackid = feedbackid;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getCreateusername() {
        return createusername;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
