/*
 * Holds one server answer as three unchecked strings; each getter returns null until the matching
 * setter runs.
 */
package newbean;

/**
 * Base_GetCompanyBaseDataVersion 的返回: 公司基础数据的版本和数据文件地址。
 */
public class CompanyBaseDataVersion {

    private String id;
    private String basedataversion;
    /**
     * The address is only stored here; nothing in this class fetches or checks it.
     */
    private String basedatafileaddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
