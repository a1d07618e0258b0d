/*
 * Holds four String values, beoverdue, ccinfo, urgent and wait, with plain getters and setters and
 * only the default constructor, so every field is null until set. The serialVersionUID of 1 keeps
 * the serialized form stable.
 */
package newbean;

import java.io.Serializable;

//底部POP
public class NewPop implements Serializable {
    private static final long serialVersionUID = 1L;
    private String beoverdue;
    private String ccinfo;

    private String urgent;

    private String wait;

    public String getWait() {
        return wait;
    }

    public void setWait(String wait) {
        this.wait = wait;
    }

    public String getUrgent() {
        return urgent;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public String getBeoverdue() {
        return beoverdue;
    }

    public void setBeoverdue(String beoverdue) {
        this.beoverdue = beoverdue;
    }


    public String getCcinfo() {
        return ccinfo;
    }

    public void setCcinfo(String ccinfo) {
        this.ccinfo = ccinfo;
    }
}
