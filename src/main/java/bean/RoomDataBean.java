/*
 * Describes one room record by its ID, floor reference, room number and creation time, all kept as
 * strings.
 */
package bean;

import java.io.Serializable;

public class RoomDataBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String ID;
	private String ProjectItemFloorID;
	private String RoomNumber;
	private String CreateTime;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getProjectItemFloorID() {
		return ProjectItemFloorID;
	}
	public void setProjectItemFloorID(String projectItemFloorID) {
		ProjectItemFloorID = projectItemFloorID;
	}
	public String getRoomNumber() {
		return RoomNumber;
	}
	public void setRoomNumber(String roomNumber) {
		RoomNumber = roomNumber;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	/**
	 * Lists all four fields in declaration order. For example, ID 5, ProjectItemFloorID 9,
	 * RoomNumber 101 and an unset CreateTime give RoomDataBean [ID=5, ProjectItemFloorID=9,
	 * RoomNumber=101, CreateTime=null].
	 */
	@Override
	public String toString() {
		return "RoomDataBean [ID=" + ID + ", ProjectItemFloorID="
				+ ProjectItemFloorID + ", RoomNumber=" + RoomNumber
				+ ", CreateTime=" + CreateTime + "]";
	}
	
}
