/*
 * Carries a question's data as independent properties: certifier and rectification person codes
 * and names, description, project, item and floor IDs and names, and question type id and name. It
 * also holds the required date, room number and urgency; an integer status, save type and image
 * type; three sql_question id and name pairs; and string arrays for CC persons and pictures. Many
 * of these match SpecifiedQuestionBean's properties under other spellings, such as
 * certifierusercode for CertifierUserCode and urgency for IsUrgent. No code here copies between
 * the two, so a copy must pair each property by name.
 */
package bean;

import java.io.Serializable;

public class TempProBlemBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String[] CCPersons;
	private String certifierusercode;
	private String certifierusername;
	private String description;
	private String FloorID;
	private String FloorName;
	private String ItemID;
	private String ItemName;

	private String ProjectInfoID;
	private String ProjectName;
	private String questiontypeid;
	private String questiontypeName;
	/**
	 * Returns the stored array itself, so writing into it changes the bean's CC list. It returns
	 * null until setCCPersons is called.
	 */
	public String[] getCCPersons() {
		return CCPersons;
	}
	public String getCertifierusercode() {
		return certifierusercode;
	}
	public String getCertifierusername() {
		return certifierusername;
	}
	public String getDescription() {
		return description;
	}
	public String getFloorID() {
		return FloorID;
	}
	public String getFloorName() {
		return FloorName;
	}
	public String getItemID() {
		return ItemID;
	}
	public String getItemName() {
		return ItemName;
	}
	/**
	 * Returns null until setPicArray is called, and the same array instance afterwards.
	 */
	public String[] getPicArray() {
		return picArray;
	}
	public String getProjectInfoID() {
		return ProjectInfoID;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public String getQuestiontypeName() {
		return questiontypeName;
	}
	public String getQuestiontypeid() {
		return questiontypeid;
	}
	public String getRectpeopleusercode() {
		return rectpeopleusercode;
	}
	public String getRectpeopleusername() {
		return rectpeopleusername;
	}
	public String getRequireddate() {
		return requireddate;
	}
	/**
	 * A primitive int, so it reads 0 until setStatus is called.
	 */
	public int getStatus() {
		return status;
	}
	public void setCCPersons(String[] cCPersons) {
		CCPersons = cCPersons;
	}
	public void setCertifierusercode(String certifierusercode) {
		// this. is needed because the field and the parameter share a name. Setters such as
		// setFloorID assign without it because FloorID and floorID differ in case.
		this.certifierusercode = certifierusercode;
	}
	public void setCertifierusername(String certifierusername) {
		this.certifierusername = certifierusername;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFloorID(String floorID) {
		FloorID = floorID;
	}
	public void setFloorName(String floorName) {
		FloorName = floorName;
	}
	public void setItemID(String itemID) {
		ItemID = itemID;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	/**
	 * Stores the caller's array without copying, so later writes to it show through getPicArray.
	 */
	public void setPicArray(String[] picArray) {
		this.picArray = picArray;
	}
	public void setProjectInfoID(String projectInfoID) {
		ProjectInfoID = projectInfoID;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public void setQuestiontypeName(String questiontypeName) {
		this.questiontypeName = questiontypeName;
	}
	public void setQuestiontypeid(String questiontypeid) {
		this.questiontypeid = questiontypeid;
	}
	public void setRectpeopleusercode(String rectpeopleusercode) {
		this.rectpeopleusercode = rectpeopleusercode;
	}
	public void setRectpeopleusername(String rectpeopleusername) {
		this.rectpeopleusername = rectpeopleusername;
	}
	public void setRequireddate(String requireddate) {
		this.requireddate = requireddate;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	private String rectpeopleusercode;
	private String rectpeopleusername;
	private String requireddate;
	/**
	 * The explicit null matches the default for an unset array field.
	 */
	private String[] picArray = null;
	private int status;

	/**
	 * Reads 0 until setSavetype is called.
	 */
	private int savetype;
	public int getSavetype() {
		return savetype;
	}
	public void setSavetype(int savetype) {
		this.savetype = savetype;
	}
	public String getRoomNumber() {
		return roomNumber;
	}
	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}
	/**
	 * The image type is a primitive int and is 0 until set.
	 */
	public int getImagetype() {
		return imagetype;
	}
	public void setImagetype(int imagetype) {
		this.imagetype = imagetype;
	}
	/**
	 * Urgency is stored as text and returns null until setUrgency is called.
	 */
	public String getUrgency() {
		return urgency;
	}
	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	private String roomNumber;
	private int imagetype;
	private String urgency;

	/**
	 * These are three id and name pairs with the same names as in SpecifiedQuestionBean. Each is
	 * set on its own, and nothing keeps an id and its name in step.
	 */
	private String sql_questionId;
	private String sql_questionOneId;
	private String sql_questionTwoId;
	private String sql_questionName;
	private String sql_questionOneName;
	private String sql_questionTwoName;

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
}
