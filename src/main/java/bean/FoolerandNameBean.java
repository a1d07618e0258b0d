/*
 * Holds a floor name and floor ID together with person and room version strings, each with a plain
 * getter and setter; it does not extend BaseBean.
 */
package bean;

import java.io.Serializable;

public class FoolerandNameBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String Floor; // 层名称
    private String FloorId; //层编号
    /**
     * The version fields are only stored; nothing here compares or parses them.
     */
    private String PersionVersion;
    private String RoomVersion;
    
    public String getRoomVersion()
    {
        return RoomVersion;
    }
    
    public void setRoomVersion(String roomVersion)
    {
        RoomVersion = roomVersion;
    }
    
    public String getPersionVersion()
    {
        return PersionVersion;
    }
    
    public void setPersionVersion(String persionVersion)
    {
        PersionVersion = persionVersion;
    }
    
    public String getFloor()
    {
        return Floor;
    }
    
    public void setFloor(String floor)
    {
        Floor = floor;
    }
    
    public String getFloorId()
    {
        return FloorId;
    }
    
    public void setFloorId(String floorId)
    {
        FloorId = floorId;
    }
    
}
