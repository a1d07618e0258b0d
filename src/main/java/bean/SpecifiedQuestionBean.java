/*
 * Holds one question record as flat properties, each with a getter and setter and no checks.
 * Integers hold the image type, status, save type and item count. Strings hold the required date;
 * the rectification, certifier and creator user codes and names; the description and creation
 * time; project, item, floor and room identifiers and names; question type; urgency; attachment
 * name and address; status text; overdue mark and CC user names. There are also three sql_question
 * id and name pairs and string arrays for pictures and CC persons. Nothing keeps related fields in
 * step, so a code and its name each hold only what was last set.
 */
package bean;

import java.io.Serializable;

public class SpecifiedQuestionBean extends BaseBean implements Serializable{

	/**
	 * Declared explicitly so Java serialization does not derive an ID from the class shape, which
	 * would change whenever a field is added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 标识
	 */
	private int IMAGETYPE;
	/**
	 * 判别问题状态
	 */
	private int Status;
	
	/**
	 * 要求完成时间
	 */
	private String RequiredDate;
	
	/**
	 * 接收人
	 */
	private String RectPeopleUserCode;
	/**
	 * The name fields are set apart from their matching codes. Changing RectPeopleUserCode or
	 * CertifierUserCode leaves these names as they were.
	 */
	private String RectPeopleUserName;
	private String CertifierUserCode;
	private String CertifierUserName;
	/**
	 * 问题描述
	 */
	private String Description;
	
	/**
	 * Kept separately from FloorID further down; nothing here links the two.
	 */
	private String ProjectItemFloorID;
	private String CreateUserCode;
	private String CreateUserName;
	/**
	 * Like RequiredDate, the creation time is a string stored as given, with no date parsing or
	 * format check.
	 */
	private String CreateTime;
	private String ProjectInfo;
	
	/**
	 * 问题类型名称
	 */
	private String QuestionTypeName;
	/**
	 * 问题类型ID
	 */
	private String QuestionTypeID;
	
	private String ImageKeyID;
	
	// Differs from serialVersionUID on purpose of the original class
	public static long getSerialversionuid() {
		return -7662105752076550143L;
	}

	public String getCertifierUserCode() {
		return CertifierUserCode;
	}

	public String getCertifierUserName() {
		return CertifierUserName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getCreateUserCode() {
		return CreateUserCode;
	}

	public String getCreateUserName() {
		return CreateUserName;
	}

	public String getDescription() {
		return Description;
	}

	public String getImageKeyID() {
		return ImageKeyID;
	}

	public String getProjectInfo() {
		return ProjectInfo;
	}

	public String getProjectItemFloorID() {
		return ProjectItemFloorID;
	}

	public String getQuestionTypeID() {
		return QuestionTypeID;
	}

	public String getQuestionTypeName() {
		return QuestionTypeName;
	}

	public String getRectPeopleUserCode() {
		return RectPeopleUserCode;
	}

	public String getRectPeopleUserName() {
		return RectPeopleUserName;
	}

	public String getRequiredDate() {
		return RequiredDate;
	}

	/**
	 * Reads 0 until setStatus is called, since the field is a primitive int.
	 */
	public int getStatus() {
		return Status;
	}

	public void setCertifierUserCode(String certifierUserCode) {
		CertifierUserCode = certifierUserCode;
	}

	public void setCertifierUserName(String certifierUserName) {
		CertifierUserName = certifierUserName;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setCreateUserCode(String createUserCode) {
		CreateUserCode = createUserCode;
	}

	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setImageKeyID(String imageKeyID) {
		ImageKeyID = imageKeyID;
	}

	public void setProjectInfo(String projectInfo) {
		ProjectInfo = projectInfo;
	}

	public void setProjectItemFloorID(String projectItemFloorID) {
		ProjectItemFloorID = projectItemFloorID;
	}

	public void setQuestionTypeID(String questionTypeID) {
		QuestionTypeID = questionTypeID;
	}

	public void setQuestionTypeName(String questionTypeName) {
		QuestionTypeName = questionTypeName;
	}

	public void setRectPeopleUserCode(String rectPeopleUserCode) {
		RectPeopleUserCode = rectPeopleUserCode;
	}

	public void setRectPeopleUserName(String rectPeopleUserName) {
		RectPeopleUserName = rectPeopleUserName;
	}

	public void setRequiredDate(String requiredDate) {
		RequiredDate = requiredDate;
	}

	public void setStatus(int status) {
		Status = status;
	}

	private String RoomNumber;
	
	public String getRoomNumber() {
		return RoomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		RoomNumber = roomNumber;
	}

	public String getIsUrgent() {
		return IsUrgent;
	}

	public void setIsUrgent(String isUrgent) {
		IsUrgent = isUrgent;
	}

	/**
	 * Urgency is kept as text rather than a boolean, and it reads null until setIsUrgent is
	 * called.
	 */
	private String IsUrgent;

	/**
	 * Three id and name pairs: one unsuffixed, and one each suffixed One and Two. Every getter and
	 * setter handles a single field, so each id and each name is set separately.
	 */
	private String sql_questionId;
	private String sql_questionOneId;
	private String sql_questionTwoId;
	private String sql_questionName;
	private String sql_questionOneName;
	private String sql_questionTwoName;

	/**
	 * A primitive int, so it reads 0 until setSavetype is called.
	 */
	private int savetype;


	public String getSql_questionId() {
		return sql_questionId;
	}

	public void setSql_questionId(String sql_questionId) {
		this.sql_questionId = sql_questionId;
	}

	public String getSql_questionName() {
		return sql_questionName;
	}

	public void setSql_questionName(String sql_questionName) {
		this.sql_questionName = sql_questionName;
	}

	public String getSql_questionOneId() {
		return sql_questionOneId;
	}

	public void setSql_questionOneId(String sql_questionOneId) {
		this.sql_questionOneId = sql_questionOneId;
	}

	public String getSql_questionOneName() {
		return sql_questionOneName;
	}

	public void setSql_questionOneName(String sql_questionOneName) {
		this.sql_questionOneName = sql_questionOneName;
	}

	public String getSql_questionTwoId() {
		return sql_questionTwoId;
	}

	public void setSql_questionTwoId(String sql_questionTwoId) {
		this.sql_questionTwoId = sql_questionTwoId;
	}

	public String getSql_questionTwoName() {
		return sql_questionTwoName;
	}

	public void setSql_questionTwoName(String sql_questionTwoName) {
		this.sql_questionTwoName = sql_questionTwoName;
	}

	private String FloorID;
	private String FloorName;
	private String ItemID;
	private String ItemName;
	private String ProjectInfoID;
	private String ProjectName;
	
	public String getFloorID() {
		return FloorID;
	}

	public void setFloorID(String floorID) {
		FloorID = floorID;
	}

	public String getFloorName() {
		return FloorName;
	}

	public void setFloorName(String floorName) {
		FloorName = floorName;
	}

	public String getItemID() {
		return ItemID;
	}

	public void setItemID(String itemID) {
		ItemID = itemID;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public String getProjectInfoID() {
		return ProjectInfoID;
	}

	public void setProjectInfoID(String projectInfoID) {
		ProjectInfoID = projectInfoID;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	/**
	 * Assigning null spells out the default that an unset reference field already has.
	 */
	private String[] picArray = null;

	public String[] getPicArray() {
		return picArray;
	}

	/**
	 * Stores the caller's array itself without copying, so later writes to that array show through
	 * getPicArray.
	 */
	public void setPicArray(String[] picArray) {
		this.picArray = picArray;
	}

	public int getSavetype() {
		return savetype;
	}

	public void setSavetype(int savetype) {
		this.savetype = savetype;
	}

	/**
	 * The image type is a primitive int and reads 0 until setIMAGETYPE is called.
	 */
	public int getIMAGETYPE() {
		return IMAGETYPE;
	}

	public void setIMAGETYPE(int iMAGETYPE) {
		IMAGETYPE = iMAGETYPE;
	}

	public String[] getCCPersons() {
		return CCPersons;
	}

	/**
	 * Like setPicArray, this keeps the given array itself rather than a copy.
	 */
	public void setCCPersons(String[] cCPersons) {
		CCPersons = cCPersons;
	}

	private String[] CCPersons;
	private String AttrFileName;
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

	/**
	 * The attachment address and name are separate strings, and nothing checks that they belong
	 * together.
	 */
	private String AttrFileAddress;


	/**
	 * A single string, separate from the CCPersons array; setting one does not change the other.
	 */
	private String CcUserNameList;
	private String StatusFont;
	private String Overdue;
	
	/**
	 * Reads 0 until setItemCount is called.
	 */
	private int ItemCount;
	private String ThreeTypeName;
	
	public String getThreeTypeName() {
		return ThreeTypeName;
	}

	public void setThreeTypeName(String threeTypeName) {
		ThreeTypeName = threeTypeName;
	}

	public String getOverdue() {
		return Overdue;
	}

	public void setOverdue(String overdue) {
		Overdue = overdue;
	}

	public String getStatusFont() {
		return StatusFont;
	}

	public void setStatusFont(String statusFont) {
		StatusFont = statusFont;
	}

	public String getCcUserNameList() {
		return CcUserNameList;
	}

	public void setCcUserNameList(String ccUserNameList) {
		CcUserNameList = ccUserNameList;
	}

	public int getItemCount() {
		return ItemCount;
	}

	public void setItemCount(int itemCount) {
		ItemCount = itemCount;
	}

}
