/*
 * Holds one person entry as strings plus an int project number, layered on BaseBean. The accessors
 * do no validation, so string fields start null and ProjectNumber starts at zero.
 */
package bean;

import java.io.Serializable;

/**
 * BaseProjectPerson 表字段
 */

public class BaseProjectPersonBean extends BaseBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private String CreateTime; // 创建时间
    private String UserCode; // 用户编码
    private String UserName; // 用户名
    private String ProjectItemFloorID; // ProjectItemFloorID
    /**
     * Status and Note are free text; no set of allowed values is enforced.
     */
    private String Status; // 状态
    private String Note; // 留言
    /**
     * The only int declared here, so an unset value reads as 0 rather than null, and callers
     * cannot tell an unset number from a real 0.
     */
    private int ProjectNumber; // 项目编号
    
    public String getCreateTime()
    {
        return this.CreateTime;
    }
    
    public String getUserCode()
    {
        return this.UserCode;
    }
    
    public String getUserName()
    {
        return this.UserName;
    }
    
    public void setCreateTime(String createTime)
    {
        this.CreateTime = createTime;
    }
    
    public void setUserCode(String userCode)
    {
        this.UserCode = userCode;
    }
    
    public void setUserName(String userName)
    {
        this.UserName = userName;
    }
    
    /**
     * The accessors from here down assign the capitalised fields directly; the lower-case
     * parameter names keep them from being shadowed.
     */
    public String getProjectItemFloorID()
    {
        return ProjectItemFloorID;
    }
    
    public void setProjectItemFloorID(String projectItemFloorID)
    {
        ProjectItemFloorID = projectItemFloorID;
    }
    
    public String getStatus()
    {
        return Status;
    }
    
    public void setStatus(String status)
    {
        Status = status;
    }
    
    public String getNote()
    {
        return Note;
    }
    
    public void setNote(String note)
    {
        Note = note;
    }
    
    public int getProjectNumber()
    {
        return ProjectNumber;
    }
    
    public void setProjectNumber(int projectNumber)
    {
        ProjectNumber = projectNumber;
    }
    
}
