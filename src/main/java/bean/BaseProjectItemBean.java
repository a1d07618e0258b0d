/*
 * Describes one project item as strings, an item name, a project info ID, a sort key, an update
 * time and a user code, on top of BaseBean's ID, name and total. Accessors store and return values
 * unchanged.
 */
package bean;

import java.io.Serializable;

/**
 * BaseProjectItem表字段
 */
public class BaseProjectItemBean extends BaseBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String ItemName;
    private String ProjectInfoID;
    /**
     * Sort is text, so when compared as text "10" orders before "9".
     */
    private String Sort;
    private String UpdateTime;
    /**
     * The lower-case usercode gives the accessors getUsercode and setUsercode.
     */
    private String usercode;
    
    public String getUsercode()
    {
        return this.usercode;
    }
    
    public void setUsercode(String usercode)
    {
        this.usercode = usercode;
    }
    
    public String getItemName()
    {
        return this.ItemName;
    }
    
    public String getProjectInfoID()
    {
        return this.ProjectInfoID;
    }
    
    public String getSort()
    {
        return this.Sort;
    }
    
    public String getUpdateTime()
    {
        return this.UpdateTime;
    }
    
    public void setItemName(String itemName)
    {
        this.ItemName = itemName;
    }
    
    public void setProjectInfoID(String projectInfoID)
    {
        this.ProjectInfoID = projectInfoID;
    }
    
    public void setSort(String sort)
    {
        this.Sort = sort;
    }
    
    public void setUpdateTime(String updateTime)
    {
        this.UpdateTime = updateTime;
    }
    
}
