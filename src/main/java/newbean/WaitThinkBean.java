/*
 * Carries one record made of nineteen String fields. Each field has a plain getter and setter pair
 * that stores or returns the reference as given, with no parsing, trimming or checks. Values that
 * look like flags, times or ids therefore stay in whatever text form the caller supplied.
 * Implementing Serializable lets a whole record be written to an object stream or put into an
 * Android Bundle.
 */
package newbean;

import java.io.Serializable;

public class WaitThinkBean implements Serializable{
	/**
	 * Java serialization compares this value when reading. Fixing it at 1 keeps records written
	 * before a compatible field change loadable; without it, the ID would be computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String and starts as null until its setter runs. Readers must handle null
	 * and compare text rather than numbers or booleans.
	 */
	private String questionccinfoid;
	private String isread;
	private String createtime;
	private String questionauditid;
	private String questionid;
	private String questionno;
	private String pointinfo;
	private String isurgent;
	private String description;
	private String questiontypename;
	private String requireddate;
	private String sendtime;
	private String statusfont;
	private String status;
	private String isbeoverdue;
	private String createusername;
	private String rectusername;
	private String vertusername;
	private String savetype;

	public String getQuestionccinfoid() {
		return questionccinfoid;
	}

	public void setQuestionccinfoid(String questionccinfoid) {
		this.questionccinfoid = questionccinfoid;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getQuestionauditid() {
		return questionauditid;
	}

	public void setQuestionauditid(String questionauditid) {
		this.questionauditid = questionauditid;
	}

	public String getQuestionid() {
		return questionid;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public String getQuestionno() {
		return questionno;
	}

	public void setQuestionno(String questionno) {
		this.questionno = questionno;
	}

	public String getPointinfo() {
		return pointinfo;
	}

	public void setPointinfo(String pointinfo) {
		this.pointinfo = pointinfo;
	}
	public String getIsurgent() {
		return isurgent;
	}

	public void setIsurgent(String isurgent) {
		this.isurgent = isurgent;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getQuestiontypename() {
		return questiontypename;
	}

	public void setQuestiontypename(String questiontypename) {
		this.questiontypename = questiontypename;
	}

	public String getRequireddate() {
		return requireddate;
	}

	public void setRequireddate(String requireddate) {
		this.requireddate = requireddate;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getStatusfont() {
		return statusfont;
	}

	public void setStatusfont(String statusfont) {
		this.statusfont = statusfont;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsbeoverdue() {
		return isbeoverdue;
	}

	public void setIsbeoverdue(String isbeoverdue) {
		this.isbeoverdue = isbeoverdue;
	}

	public String getCreateusername() {
		return createusername;
	}

	public void setCreateusername(String createusername) {
		this.createusername = createusername;
	}

	public String getRectusername() {
		return rectusername;
	}

	public void setRectusername(String rectusername) {
		this.rectusername = rectusername;
	}

	public String getVertusername() {
		return vertusername;
	}

	public void setVertusername(String vertusername) {
		this.vertusername = vertusername;
	}

	public String getSavetype() {
		return savetype;
	}

	public void setSavetype(String savetype) {
		this.savetype = savetype;
	}

	
	
}
