/*
 * Carries one project record as string properties, adding codes, names, timestamps and two data
 * version strings to what BaseBean provides. Each getter returns its field and each setter stores
 * the given value as is, with no checks, trimming or defaults, so every field stays null until
 * set. The leader, manager and assistant each come as a code and a name that are set separately,
 * so nothing keeps a code and its name in step.
 */
package bean;

import java.io.Serializable;

/**
 * BaseProject 表字段
 */
public class BaseProjectBean extends BaseBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Code is kept apart from the ProjectID field below and from the inherited ID; the class never
     * links or compares them.
     */
    private String Code; // 编码
    private String Company; // 公司名
    /**
     * Timestamps are strings, so their date format is whatever the caller stores.
     */
    private String CreateTime; // 创建时间
    private String ProjectAssistantCode; // 项目助理编码
    private String ProjectAssistantName; // 项目助理名称
    private String ProjectID; // 项目ID
    private String ProjectLeaderCode; // 项目领导编码
    private String ProjectLeaderName; // 项目领导名称
    private String ProjectManagerCode; // 项目经理编码
    private String ProjectManagerName; // 项目经理名称
    private String ProjectName; // 项目名称
    private String UpdateTime; // 更新时间
    /**
     * Note the lower-case field name, unlike its neighbours; the accessors are getUsercode and
     * setUsercode.
     */
    private String usercode; // 用户编码
    /**
     * The two version strings are held separately, so person data and room data can carry
     * different versions; they are only stored, never compared here.
     */
    private String PersonDataVersion; // 人员数据版本
    private String RoomDataVersion; // 单元层户数据版本
    
    /**
     * The version accessors assign without this., which works because the capitalised field name
     * differs from the lower-case parameter and is not shadowed by it.
     */
    public String getPersonDataVersion()
    {
        return PersonDataVersion;
    }
    
    public void setPersonDataVersion(String personDataVersion)
    {
        PersonDataVersion = personDataVersion;
    }
    
    public String getRoomDataVersion()
    {
        return RoomDataVersion;
    }
    
    public void setRoomDataVersion(String roomDataVersion)
    {
        RoomDataVersion = roomDataVersion;
    }
    
    public String getCode()
    {
        return this.Code;
    }
    
    public void setCode(String code)
    {
        this.Code = code;
    }
    
    public String getCompany()
    {
        return this.Company;
    }
    
    public void setCompany(String company)
    {
        this.Company = company;
    }
    
    public String getCreateTime()
    {
        return this.CreateTime;
    }
    
    public void setCreateTime(String createTime)
    {
        this.CreateTime = createTime;
    }
    
    public String getProjectAssistantCode()
    {
        return this.ProjectAssistantCode;
    }
    
    public void setProjectAssistantCode(String projectAssistantCode)
    {
        this.ProjectAssistantCode = projectAssistantCode;
    }
    
    public String getProjectAssistantName()
    {
        return this.ProjectAssistantName;
    }
    
    public void setProjectAssistantName(String projectAssistantName)
    {
        this.ProjectAssistantName = projectAssistantName;
    }
    
    public String getProjectID()
    {
        return this.ProjectID;
    }
    
    public void setProjectID(String projectID)
    {
        this.ProjectID = projectID;
    }
    
    public String getProjectLeaderCode()
    {
        return this.ProjectLeaderCode;
    }
    
    public void setProjectLeaderCode(String projectLeaderCode)
    {
        this.ProjectLeaderCode = projectLeaderCode;
    }
    
    public String getProjectLeaderName()
    {
        return this.ProjectLeaderName;
    }
    
    public void setProjectLeaderName(String projectLeaderName)
    {
        this.ProjectLeaderName = projectLeaderName;
    }
    
    public String getProjectManagerCode()
    {
        return this.ProjectManagerCode;
    }
    
    public void setProjectManagerCode(String projectManagerCode)
    {
        this.ProjectManagerCode = projectManagerCode;
    }
    
    public String getProjectManagerName()
    {
        return this.ProjectManagerName;
    }
    
    public void setProjectManagerName(String projectManagerName)
    {
        this.ProjectManagerName = projectManagerName;
    }
    
    public String getProjectName()
    {
        return this.ProjectName;
    }
    
    public void setProjectName(String projectName)
    {
        this.ProjectName = projectName;
    }
    
    public String getUpdateTime()
    {
        return this.UpdateTime;
    }
    
    public void setUpdateTime(String updateTime)
    {
        this.UpdateTime = updateTime;
    }
    
    public String getUsercode()
    {
        return this.usercode;
    }
    
    public void setUsercode(String usercode)
    {
        this.usercode = usercode;
    }
    
}
