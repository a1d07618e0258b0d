/*
 * Holds one project as six unchecked strings; SingleProjectBean extends it without adding fields,
 * so every change here reaches both classes.
 */
package newbean;

import java.io.Serializable;

/**
 * Base_GetUserProjectInfo 返回的用户可访问的项目, 也作本地项目行; 放入 Bundle 传递。
 */
public class UserProjectinfo implements Serializable {

    /**
     * Fixed at 1L, so Java serialization still accepts an older stream after fields change; a
     * field absent from that stream comes back null.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String companyid;
    private String sort;
    /**
     * Kept as text; two versions can be tested for equality, not ordered, without parsing.
     */
    private String dataversion;
    /**
     * Address kept as text; nothing in this class fetches it.
     */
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
