/*
 * Carries one project's header record as plain strings: the project's ID, name, code and company;
 * the codes and names of its manager, leader and assistant; a user code; create and update times;
 * and two version strings for person and room data. Every field is a String with a matching getter
 * and setter, and none is validated or converted. Timestamps and versions keep whatever text was
 * set, and every field reads null until set.
 */
package bean;

import java.io.Serializable;

public class PayBaseData extends BaseBean implements Serializable{
	/**
	 * An explicit serialVersionUID keeps Java serialization from computing one from the class
	 * shape, so forms serialized earlier stay readable after compatible edits such as adding a
	 * getter.
	 */
	private static final long serialVersionUID = 1L;

	/*
	 * PersonDataVersion
	 */
	private String	PersonDataVersion;
	/*
	 * RoomDataVersion
	 */
	private String	RoomDataVersion;

	
	/*
	 * Code
	 */
	private String	Code;
	/*
	 * Company
	 */
	private String	Company;
	/*
	 * createtime
	 */
	private String	CreateTime;
	/*
	 * projectassistantcode
	 */
	private String	ProjectAssistantCode;
	/*
	 * projectassistantname
	 */
	private String	ProjectAssistantName;
	/*
	 * projectId
	 */
	private String	ProjectID;
	/*
	 * projectleadercode
	 */
	private String	ProjectLeaderCode;
	/*
	 * projectleadername
	 */
	private String	ProjectLeaderName;
	/*
	 * projectmanagercode
	 */
	private String	ProjectManagerCode;
	/*
	 * projectmanagername
	 */
	private String	ProjectManagerName;
	/*
	 * projectname
	 */
	private String	ProjectName;
	/*
	 * updatetime
	 */
	private String	UpdateTime;
	/*
	 * usercode
	 */
	private String	usercode;
	public String getPersonDataVersion() {
		return PersonDataVersion;
	}
	public void setPersonDataVersion(String personDataVersion) {
		// No this. is needed here because the field name starts with a capital and the parameter
		// does not. Compare setUsercode.
		PersonDataVersion = personDataVersion;
	}
	public String getRoomDataVersion() {
		return RoomDataVersion;
	}
	public void setRoomDataVersion(String roomDataVersion) {
		RoomDataVersion = roomDataVersion;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getCompany() {
		return Company;
	}
	public void setCompany(String company) {
		Company = company;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getProjectAssistantCode() {
		return ProjectAssistantCode;
	}
	public void setProjectAssistantCode(String projectAssistantCode) {
		ProjectAssistantCode = projectAssistantCode;
	}
	public String getProjectAssistantName() {
		return ProjectAssistantName;
	}
	public void setProjectAssistantName(String projectAssistantName) {
		ProjectAssistantName = projectAssistantName;
	}
	public String getProjectID() {
		return ProjectID;
	}
	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}
	public String getProjectLeaderCode() {
		return ProjectLeaderCode;
	}
	public void setProjectLeaderCode(String projectLeaderCode) {
		ProjectLeaderCode = projectLeaderCode;
	}
	public String getProjectLeaderName() {
		return ProjectLeaderName;
	}
	public void setProjectLeaderName(String projectLeaderName) {
		ProjectLeaderName = projectLeaderName;
	}
	public String getProjectManagerCode() {
		return ProjectManagerCode;
	}
	public void setProjectManagerCode(String projectManagerCode) {
		ProjectManagerCode = projectManagerCode;
	}
	public String getProjectManagerName() {
		return ProjectManagerName;
	}
	public void setProjectManagerName(String projectManagerName) {
		ProjectManagerName = projectManagerName;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public String getUsercode() {
		return usercode;
	}
	public void setUsercode(String usercode) {
		// The field and the parameter share the name usercode, so this. is required. A bare
		// assignment would set the parameter to itself and leave the field null.
		this.usercode = usercode;
	}

	
}
