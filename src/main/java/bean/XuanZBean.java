/*
 * Holds one record of a rectification file for a room: its key, room number, creation time, and
 * file name and address as strings, plus the number of problems in that file as an int, all
 * through plain accessors with no checks.
 */
package bean;

/**
 *整改问题执行情况的bean
 * 
 */

public class XuanZBean extends BaseBean{
	
	private static final long serialVersionUID = 1L;
	private String ProjectItemFloorID;//整改文件的主键
	private String RoomNumber ;//分户名称
	private String CreateTime ;//生成时间
	private String AttrFileName ;//文件名称
	private String AttrFileAddress ;//文件地址
	/**
	 * An int, so it reads 0 when never set, while every string field reads null.
	 */
	private int ItemCount ;//文件问题数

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
	
	public String getAttrFileName() {
		return AttrFileName;
	}
	
	public void setAttrFileName(String attrFileName) {
		AttrFileName = attrFileName;
	}
	
	public String getAttrFileAddress() {
		return AttrFileAddress;
	}
	
	public void setAttrFileAddress(String attrFileAddress) {
		AttrFileAddress = attrFileAddress;
	}
	
	public int getItemCount() {
		return ItemCount;
	}
	
	public void setItemCount(int itemCount) {
		ItemCount = itemCount;
	}
	

}
