package newbean;

/**
 * Reg_GetCompanyInfo / Reg_GetProjectInfo / Reg_GetRoleInfo / Reg_GetCoopCompanyInfo 返回的一项 (注册时的选择列表)。
 */
public class AllCompany {

    private String id;
    private String name;

    public String getid() {
        return id;
    }

    public String getname() {
        return name;
    }
}
