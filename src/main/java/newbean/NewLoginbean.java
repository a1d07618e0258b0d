/*
 * Carries the fields of a login result as ten Strings, filled all at once through the only
 * constructor and changeable afterwards through setters. toString prints every field in
 * declaration order. Because serialVersionUID is fixed at 1, serialized instances remain loadable
 * after edits to the class for as long as that value stays unchanged.
 */
package newbean;

import java.io.Serializable;

public class NewLoginbean implements Serializable {
    /**
     * Java deserialization compares this value with the one in the stream. Changing it makes
     * instances serialized earlier fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String status;
    private String usercode;
    private String usertype;
    private String name;
    private String companyid;
    private String companyname;
    private String message;
    private String basedataversion;
    private String basedatafileaddress;
    private String rolename;

    @Override
    public String toString() {
        // Each field is wrapped in single quotes with no escaping, and a null field prints as the
        // text null inside the quotes. For example, status "ok" with usercode null gives
        // NewLoginbean{status='ok', usercode='null', ...}.
        return "NewLoginbean{" +
                "status='" + status + '\'' +
                ", usercode='" + usercode + '\'' +
                ", usertype='" + usertype + '\'' +
                ", name='" + name + '\'' +
                ", companyid='" + companyid + '\'' +
                ", companyname='" + companyname + '\'' +
                ", message='" + message + '\'' +
                ", basedataversion='" + basedataversion + '\'' +
                ", basedatafileaddress='" + basedatafileaddress + '\'' +
                ", rolename='" + rolename + '\'' +
                '}';
    }

    /**
     * Every parameter is a String, so passing values in the wrong order still compiles. Callers
     * must keep the declared order: status, usercode, usertype, name, companyid, companyname,
     * message, basedataversion, basedatafileaddress, rolename. With no no-argument constructor, an
     * instance cannot be created empty and then filled through setters alone.
     */
    public NewLoginbean(String status, String usercode, String usertype, String name, String companyid,
                        String companyname, String message, String basedataversion, String basedatafileaddress,
                        String rolename) {
        this.status = status;
        this.usercode = usercode;
        this.usertype = usertype;
        this.name = name;
        this.companyid = companyid;
        this.companyname = companyname;
        this.message = message;
        this.basedataversion = basedataversion;
        this.basedatafileaddress = basedatafileaddress;
        this.rolename = rolename;
    }

    /**
     * A static accessor for the version constant, so it always returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBasedataversion() {
        return basedataversion;
    }

    public void setBasedataversion(String basedataversion) {
        this.basedataversion = basedataversion;
    }

    public String getBasedatafileaddress() {
        return basedatafileaddress;
    }

    public void setBasedatafileaddress(String basedatafileaddress) {
        this.basedatafileaddress = basedatafileaddress;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }
}
