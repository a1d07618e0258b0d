/*
 * Describes a question type: a name, a text sort key, an update time, an int level, and two
 * type-ID fields with matching name fields, on top of BaseBean. Every accessor stores or returns
 * the raw value, and nothing keeps the names in step with the IDs.
 */
package bean;

import java.io.Serializable;

/**
 * Basequestiontype 表字段
 */

public class BaseQuestionTypeBean extends BaseBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String Name; // 名称
    private String Sort; // 排序
    /**
     * The two ID fields are independent strings; setting one has no effect on the other.
     */
    private String TypeOneID; // TypeOneID
    private String TypeTwoID; // TypeTwoID

    /**
     * The name fields are separate from the ID fields, so setting an ID does not fill in its name;
     * both must be set.
     */
    private String typeOneName;
    private String typeTwoName;
    
    private String UpdateTime; // 更新时间

    /**
     * Level is an int with no range check, and it reads 0 when never set.
     */
    private int level; // 等级

    public String getName()
    {
        return this.Name;
    }
    
    public String getSort()
    {
        return this.Sort;
    }
    
    public String getUpdateTime()
    {
        return this.UpdateTime;
    }
    
    public void setName(String name)
    {
        this.Name = name;
    }
    
    public void setSort(String sort)
    {
        this.Sort = sort;
    }
    
    public void setUpdateTime(String updateTime)
    {
        this.UpdateTime = updateTime;
    }

    public String getTypeOneID()
    {
        return TypeOneID;
    }

    public void setTypeOneID(String typeOneID)
    {
        TypeOneID = typeOneID;
    }

    public String getTypeTwoID()
    {
        return TypeTwoID;
    }

    public void setTypeTwoID(String typeTwoID)
    {
        TypeTwoID = typeTwoID;
    }

    public String getTypeOneName()
    {
        return typeOneName;
    }

    public void setTypeOneName(String typeOneName)
    {
        this.typeOneName = typeOneName;
    }

    public String getTypeTwoName()
    {
        return typeTwoName;
    }

    public void setTypeTwoName(String typeTwoName)
    {
        this.typeTwoName = typeTwoName;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

}
