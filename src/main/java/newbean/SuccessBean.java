/*
 * Holds an outcome as two unchecked strings.
 */
package newbean;

/**
 * 通用的操作结果: status 为 "success" 表示成功, message 为提示信息。
 */
public class SuccessBean {

    /**
     * "success".equals(status) is false for null, so a missing status reads as failure.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
