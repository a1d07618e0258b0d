/*
 * Describes a room entry with a floor reference, room number, creation time, attachment file name
 * and address, and a list of task records of the inner TaskBean type. Each task carries a name,
 * the codes and names of the implementing and validating users, two requirement texts and an
 * integer handler status.
 */
package bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomListBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = 1L;

	private String	AttrFileAddress;

	private String	AttrFileName;

	private String	CreateTime;

	private String	ProjectItemFloorID;
	
	/**
	 * Returns the list reference held by the bean, or null when setTaskList was never called;
	 * callers see and change that same list.
	 */
	public ArrayList<TaskBean> getTaskList() {
		return TaskList;
	}

	/**
	 * Stores the caller's list itself without copying, so later changes to that list appear
	 * through getTaskList.
	 */
	public void setTaskList(ArrayList<TaskBean> packageList) {
		this.TaskList = packageList;
	}

	private String	RoomNumber;
	
	private ArrayList<TaskBean> TaskList;
	/**
	 * As a non-static inner class, a TaskBean can only be created through an existing RoomListBean
	 * instance, such as room.new TaskBean(), and it keeps a hidden reference to that enclosing
	 * bean.
	 */
	public class TaskBean  extends BaseBean{
		private static final long serialVersionUID = 1L;

		private String Name;
		private String ImplementUserCode;
		private String ImplementUserName;
		private String ValidateUserCode;
		private String ValidateUserName;
		private String TaskProcessRequ;
		private String TaskInstallRequ;
		/**
		 * Reads 0 until setHandlerStatus is called.
		 */
		private int HandlerStatus;
		
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getImplementUserCode() {
			return ImplementUserCode;
		}
		public void setImplementUserCode(String implementUserCode) {
			ImplementUserCode = implementUserCode;
		}
		public String getImplementUserName() {
			return ImplementUserName;
		}
		public void setImplementUserName(String implementUserName) {
			ImplementUserName = implementUserName;
		}
		public String getValidateUserCode() {
			return ValidateUserCode;
		}
		public void setValidateUserCode(String validateUserCode) {
			ValidateUserCode = validateUserCode;
		}
		public String getValidateUserName() {
			return ValidateUserName;
		}
		public void setValidateUserName(String validateUserName) {
			ValidateUserName = validateUserName;
		}
		public String getTaskProcessRequ() {
			return TaskProcessRequ;
		}
		public void setTaskProcessRequ(String taskProcessRequ) {
			TaskProcessRequ = taskProcessRequ;
		}
		public String getTaskInstallRequ() {
			return TaskInstallRequ;
		}
		public void setTaskInstallRequ(String taskInstallRequ) {
			TaskInstallRequ = taskInstallRequ;
		}
		public int getHandlerStatus() {
			return HandlerStatus;
		}
		public void setHandlerStatus(int handlerStatus) {
			HandlerStatus = handlerStatus;
		}
		
	}
	public String getAttrFileAddress() {
		return AttrFileAddress;
	}
	public void setAttrFileAddress(String attrFileAddress) {
		AttrFileAddress = attrFileAddress;
	}
	public String getAttrFileName() {
		return AttrFileName;
	}
	public void setAttrFileName(String attrFileName) {
		AttrFileName = attrFileName;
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
	public String getProjectItemFloorID() {
		return ProjectItemFloorID;
	}
	public void setProjectItemFloorID(String projectItemFloorID) {
		ProjectItemFloorID = projectItemFloorID;
	}
	
	

}
