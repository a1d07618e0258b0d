/*
 * Carries one room's task details as strings: room identifiers and plan address, task text and
 * requirements, who carried the work out and when with a note, and who validated it with a note,
 * date and image address. Three list fields hold records of nested types: audit entries with
 * before and after status, and two image record types that add no fields of their own. Every value
 * is only stored and returned by plain accessors, with no checks or conversion, so any field reads
 * null until it is set.
 */
package bean;

import java.util.ArrayList;

/**
 * 分户明细bean
 * 
 */

public class XuanDetailsBean extends BaseBean{
	
	private static final long serialVersionUID = 1L;
	private String RoomID;//分户明确的ID
	private String RoomNumber;//分户的编号
	private String RoomNumberExtended;//房间的名称
	private String RoomFileAddress;//分户/办公/通用的详图地址：也就是房间的平面图地址
	private String Name;//任务描述
	private String ImplementUserCode;//实施人员的编码
	private String ImplementUserName;//实施人员的名称
	/**
	 * Dates and times here are plain text; nothing parses them or checks their format.
	 */
	private String ImplementDate;//实施时间
	private String ImplementNote;//视同措施描述
	private String ValidateUserCode;//验证人员的编码
	private String ImageFileAddress;//养护工验收时的图片
	private String ValidateNote;
	private String ValidateUserName;
	private String ValidateDate;
	/**
	 * TaskProcessRequ and TaskInstallRequ have no inline notes; like the other fields they are
	 * unchecked text.
	 */
	private String TaskProcessRequ;
	private String TaskInstallRequ;
	
	/**
	 * A non-static inner class: every AuditBean holds a reference to an enclosing XuanDetailsBean,
	 * so code outside this class must create it as outer.new AuditBean().
	 */
	public class AuditBean extends BaseBean {
		private static final long serialVersionUID = 1L;
		private String ItemID;//ID
		private String AuditUserCode;//审批人员的编码
		private String AuditUserName;//审批人员的名称
		/**
		 * The statuses before and after the audit are free strings; no set of allowed values is
		 * enforced here.
		 */
		private String SourceStatus;//审核前的状态
		private String TargetStatus;//审核后的状态
		private String AuditTime;//审批的时间
		private String AuditNote;//审批描述
		public String getItemID() {
			return ItemID;
		}
		public void setItemID(String itemID) {
			ItemID = itemID;
		}
		public String getAuditUserCode() {
			return AuditUserCode;
		}
		public void setAuditUserCode(String auditUserCode) {
			AuditUserCode = auditUserCode;
		}
		public String getAuditUserName() {
			return AuditUserName;
		}
		public void setAuditUserName(String auditUserName) {
			AuditUserName = auditUserName;
		}
		public String getSourceStatus() {
			return SourceStatus;
		}
		public void setSourceStatus(String sourceStatus) {
			SourceStatus = sourceStatus;
		}
		public String getTargetStatus() {
			return TargetStatus;
		}
		public void setTargetStatus(String targetStatus) {
			TargetStatus = targetStatus;
		}
		public String getAuditTime() {
			return AuditTime;
		}
		public void setAuditTime(String auditTime) {
			AuditTime = auditTime;
		}
		public String getAuditNote() {
			return AuditNote;
		}
		public void setAuditNote(String auditNote) {
			AuditNote = auditNote;
		}
		
	}//审批人的类
	
	/**
	 * Declares only its serialVersionUID, so it carries just what BaseBean provides; like
	 * AuditBean it needs an enclosing instance to be created.
	 */
	public class ImageYsBean extends BaseBean{
		private static final long serialVersionUID = 1L;
		
	}//验收类

	/**
	 * Same shape as ImageYsBean, kept as a separate type so each of the two image lists has its
	 * own element type.
	 */
	public class ImageSgBean extends BaseBean{
		private static final long serialVersionUID = 1L;
		
	}//施工类
	
	/**
	 * The three lists are null until a setter runs; the getters return the stored list itself, so
	 * adding to a returned list changes this bean.
	 */
	private ArrayList<AuditBean> AuditList;//审核人的信息类
	private ArrayList<ImageSgBean> ImageSgList;//施工类
	private ArrayList<ImageYsBean> ImageYsList;//验收人员的类
	/**
	 * Static accessor that returns the class's fixed serialVersionUID.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getRoomID() {
		return RoomID;
	}
	public void setRoomID(String roomID) {
		RoomID = roomID;
	}
	public String getRoomNumber() {
		return RoomNumber;
	}
	public void setRoomNumber(String roomNumber) {
		RoomNumber = roomNumber;
	}
	public String getRoomNumberExtended() {
		return RoomNumberExtended;
	}
	public void setRoomNumberExtended(String roomNumberExtended) {
		RoomNumberExtended = roomNumberExtended;
	}
	public String getRoomFileAddress() {
		return RoomFileAddress;
	}
	public void setRoomFileAddress(String roomFileAddress) {
		RoomFileAddress = roomFileAddress;
	}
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
	public String getImplementDate() {
		return ImplementDate;
	}
	public void setImplementDate(String implementDate) {
		ImplementDate = implementDate;
	}
	public String getImplementNote() {
		return ImplementNote;
	}
	public void setImplementNote(String implementNote) {
		ImplementNote = implementNote;
	}
	public String getValidateUserCode() {
		return ValidateUserCode;
	}
	public void setValidateUserCode(String validateUserCode) {
		ValidateUserCode = validateUserCode;
	}
	public String getImageFileAddress() {
		return ImageFileAddress;
	}
	public void setImageFileAddress(String imageFileAddress) {
		ImageFileAddress = imageFileAddress;
	}
	public ArrayList<AuditBean> getAuditList() {
		return AuditList;
	}
	public void setAuditList(ArrayList<AuditBean> auditList) {
		AuditList = auditList;
	}
	public ArrayList<ImageSgBean> getImageSgList() {
		return ImageSgList;
	}
	public void setImageSgList(ArrayList<ImageSgBean> imageSgList) {
		ImageSgList = imageSgList;
	}
	public ArrayList<ImageYsBean> getImageYsList() {
		return ImageYsList;
	}
	public void setImageYsList(ArrayList<ImageYsBean> imageYsList) {
		ImageYsList = imageYsList;
	}
	public String getValidateNote() {
		return ValidateNote;
	}
	public void setValidateNote(String validateNote) {
		ValidateNote = validateNote;
	}
	public String getValidateUserName() {
		return ValidateUserName;
	}
	
	public void setValidateUserName(String validateUserName) {
		ValidateUserName = validateUserName;
	}
	
	public String getValidateDate() {
		return ValidateDate;
	}
	
	public void setValidateDate(String validateDate) {
		ValidateDate = validateDate;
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
	

}
