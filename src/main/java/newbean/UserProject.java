/*
 * Holds a stored project version row as four unchecked strings; UserProjectinfo has these same
 * four fields plus sort and datafileaddress, but neither class extends the other, so values must
 * be copied field by field.
 */
package newbean;

/**
 * 本地保存的项目版本行 (ReadMyData)。
 */
public class UserProject {

    private String id;
    private String name;
    private String companyid;
    /**
     * Text version; compare with equals to detect a change.
     */
    private String dataversion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDataversion() {
        return dataversion;
    }

    public void setDataversion(String dataversion) {
        this.dataversion = dataversion;
    }
}
