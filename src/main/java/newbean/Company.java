/*
 * Carries one row of company version data as three unchecked strings; each getter returns null
 * until its setter runs.
 */
package newbean;

/**
 * 本地公司基础数据版本 (tb_base_system_data_company): 由 ReadMyData.Findversion 读出, InsertData 写入。
 */
public class Company {

    private String id;
    private String companyname;
    /**
     * Kept as text, so any comparison is string equality or text order, never numeric.
     */
    private String basedataversion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getBasedataversion() {
        return basedataversion;
    }

    public void setBasedataversion(String basedataversion) {
        this.basedataversion = basedataversion;
    }
}
