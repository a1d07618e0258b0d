/*
 * Describes one floor entry as strings, a floor name, a project item ID, a sort key, an update
 * time and a user code, on top of BaseBean's ID, name and total. Accessors store and return values
 * unchanged.
 */
package bean;

import java.io.Serializable;

/**
 * BaseProjectFloor表字段
 */
public class BaseProjectFloorBean extends BaseBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private String FloorName;
    private String ProjectItemID;
    /**
     * Sort is held as a String, so if it is compared as text "10" comes before "9" unless it is
     * converted to a number first.
     */
    private String Sort;
    private String UpdateTime;
    private String usercode;
    
    public String getUsercode()
    {
        return this.usercode;
    }
    
    public void setUsercode(String usercode)
    {
        this.usercode = usercode;
    }
    
    public String getFloorName()
    {
        return this.FloorName;
    }
    
    public String getProjectItemID()
    {
        return this.ProjectItemID;
    }
    
    public String getSort()
    {
        return this.Sort;
    }
    
    public String getUpdateTime()
    {
        return this.UpdateTime;
    }
    
    public void setFloorName(String floorName)
    {
        this.FloorName = floorName;
    }
    
    public void setProjectItemID(String projectItemID)
    {
        this.ProjectItemID = projectItemID;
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
