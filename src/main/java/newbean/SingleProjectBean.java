package newbean;

/**
 * Base_GetProjectInfo 的返回: 单个项目的数据版本和数据文件地址。
 */
public class SingleProjectBean {

    private String id;
    private String name;
    private String companyid;
    private String sort;
    private String dataversion;
    private String datafileaddress;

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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDataversion() {
        return dataversion;
    }

    public void setDataversion(String dataversion) {
        this.dataversion = dataversion;
    }

    public String getDatafileaddress() {
        return datafileaddress;
    }

    public void setDatafileaddress(String datafileaddress) {
        this.datafileaddress = datafileaddress;
    }
}
