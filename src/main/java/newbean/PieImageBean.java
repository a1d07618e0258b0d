/*
 * Holds six counts, total, qualitynumber, securitynumber, designnumber, inhand and completed, as
 * Strings rather than numbers. A caller must therefore parse them before any arithmetic and handle
 * null or non-numeric text itself. The class computes nothing: it neither derives total from the
 * other values nor checks how they relate.
 */
package newbean;

import java.io.Serializable;

public class PieImageBean implements Serializable {

    private String total;
    private  String qualitynumber;
    private String securitynumber;
    private String designnumber;
    private String inhand;
    private String completed;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getQualitynumber() {
        return qualitynumber;
    }

    public void setQualitynumber(String qualitynumber) {
        this.qualitynumber = qualitynumber;
    }

    public String getSecuritynumber() {
        return securitynumber;
    }

    public void setSecuritynumber(String securitynumber) {
        this.securitynumber = securitynumber;
    }

    public String getDesignnumber() {
        return designnumber;
    }

    public void setDesignnumber(String designnumber) {
        this.designnumber = designnumber;
    }

    public String getInhand() {
        return inhand;
    }

    public void setInhand(String inhand) {
        this.inhand = inhand;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }
}
