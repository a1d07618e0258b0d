/*
 * A general carrier for up to three ID and name pairs plus user, note, project, floor, item and
 * room strings. It is Serializable and has only plain accessors, so each field is null until its
 * setter runs and is returned exactly as stored.
 */
package bean;

import java.io.Serializable;

/**
 * Declares its own ID rather than extending BaseBean, so it has no keepName or total and cannot be
 * passed where a BaseBean is expected.
 */
public class CommonBean implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    private String ID;
    private String name;
    /**
     * The second and third ID and name pairs are independent fields; setting one ID changes
     * neither its name nor any other pair.
     */
    private String secondID;
    private String secondName;
    private String thirdID;
    private String thirdName;
    
    /**
     * UserCode and UserName are set separately, so nothing ties a code to its name.
     */
    private String UserCode; // userCode
    private String UserName; // userName
    
    private String Note; // 备注信息
    
    private String projectName;
    
    /**
     * The fields as spelled here fix the accessor names getFlooName and getItemname that callers
     * must use.
     */
    private String flooName;
    private String itemname;
    /**
     * roomid is a String like every other field here, with accessors getRoomid and setRoomid.
     */
    private String roomid;
    
    public String getItemname()
    {
        return itemname;
    }
    
    public void setItemname(String itemname)
    {
        this.itemname = itemname;
    }
    
    public String getFlooName()
    {
        return flooName;
    }
    
    public void setFlooName(String flooName)
    {
        this.flooName = flooName;
    }
    
    public String getProjectName()
    {
        return projectName;
    }
    
    public void setProjectName(String projectName)
    {
        this.projectName = projectName;
    }
    
    public String getRoomid()
    {
        return roomid;
    }
    
    public void setRoomid(String roomid)
    {
        this.roomid = roomid;
    }
    
    public String getID()
    {
        return ID;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setID(String id)
    {
        this.ID = id;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getSecondID()
    {
        return secondID;
    }
    
    public void setSecondID(String secondID)
    {
        this.secondID = secondID;
    }
    
    public String getSecondName()
    {
        return secondName;
    }
    
    public void setSecondName(String secondName)
    {
        this.secondName = secondName;
    }
    
    public String getThirdID()
    {
        return thirdID;
    }
    
    public void setThirdID(String thirdID)
    {
        this.thirdID = thirdID;
    }
    
    public String getThirdName()
    {
        return thirdName;
    }
    
    public void setThirdName(String thirdName)
    {
        this.thirdName = thirdName;
    }
    
    public String getUserCode()
    {
        return UserCode;
    }
    
    public void setUserCode(String userCode)
    {
        UserCode = userCode;
    }
    
    public String getUserName()
    {
        return UserName;
    }
    
    public void setUserName(String userName)
    {
        UserName = userName;
    }
    
    public String getNote()
    {
        return Note;
    }
    
    public void setNote(String note)
    {
        Note = note;
    }
    
}
