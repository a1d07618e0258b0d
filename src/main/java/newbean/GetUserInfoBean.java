/*
 * Holds user profile data as six unchecked strings with plain accessors.
 */
package newbean;

/**
 * Base_GetUserInfo 的返回: 用户资料, headimage 为 Base64 头像; 也作本地用户资料行。
 */
public class GetUserInfoBean {

    /**
     * Kept as text; compare with equals, since == checks identity.
     */
    private String usercode;
    private String username;
    /**
     * Stored as given, with no format check.
     */
    private String email;
    private String note;
    private String companyname;
    /**
     * One Base64 string that must be decoded to bytes before it can be shown; a null or empty
     * value leaves nothing to decode, so check it first.
     */
    private String headimage;

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }
}
