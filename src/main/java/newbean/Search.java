/*
 * Holds one issue summary as fourteen flat Strings with plain getters and setters and only the
 * default constructor. It has no nested lists, so unlike HasComplebean it carries no images, cc
 * recipients or audit entries. Every field is null until set, and dates, flags and states stay as
 * text for the caller to interpret.
 */
package newbean;

import java.io.Serializable;

//问题搜索和我的问题的问题实体类
public class Search implements Serializable {
		private static final long serialVersionUID = 1L;
		private String questionid;
		private String questionno;
		private String pointinfo;
		private String isurgent;

		private String description;
		private String questiontypename;
		private String requireddate;
		/**
		 * statusfont and status are independent fields; setting one leaves the other unchanged.
		 */
		private String statusfont;
		private String status;

		private String createusername;
		/**
		 * People appear here by name only, as createusername, rectusername and vertusername. The
		 * user codes held by HasComplebean and Question are not present in this class.
		 */
		private String rectusername;
		private String vertusername;
		/**
		 * savetype matches the field of the same name on Question. Neither class restricts its
		 * values.
		 */
		private String savetype;
		private String createtime;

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

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
