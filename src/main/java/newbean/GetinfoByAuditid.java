/*
 * Holds one audit record for a question: its flat details plus five lists of nested beans, namely
 * cc recipients, three groups of images and audit steps. Every scalar is a String, including
 * coordinates, dates and flags, and no setter validates or converts, so parsing is left to
 * callers. Several values come in pairs, such as isurgent and isurgentfont or satetype and
 * satetypefont, and each setter updates one side only, so a caller changing one must set the
 * other. The nested types are static, so they can be built and filled without an outer instance.
 */
package newbean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取整改隐患接口的固有属性
 */
public class GetinfoByAuditid implements Serializable {

	private static final long serialVersionUid = 1L;
	/**
	 * This id is also a field of QuestionauditsBean; nothing here checks that list entries carry
	 * the same value.
	 */
	private String questionauditid;
	private String questionauditstatus;
	private String questionauditstatusfont;
	/**
	 * questionid is repeated in every nested bean type; the values are stored independently and
	 * can disagree if they are filled from different sources.
	 */
	private String questionid;
	private String projectroomid;
	private String pointinfo;
	private String questiontypeid;
	private String questiontypename;
	/**
	 * Coordinates are kept as text; convert them, for example with Integer.parseInt or
	 * Double.parseDouble, and expect a NumberFormatException on empty or non-numeric input.
	 */
	private String imagex;
	private String imagey;
	private String description;
	/**
	 * Dates and times in this class are strings with no format enforced, so comparing them as text
	 * orders them correctly only if every value uses the same fixed-width layout.
	 */
	private String requireddate;
	/**
	 * The flag is a string, not a boolean; which values mean urgent is decided outside this class.
	 */
	private String isurgent;
	private String isurgentfont;
	/**
	 * questionno is a separate string from questionid; this class neither derives one from the
	 * other nor checks that they match.
	 */
	private String questionno;
	/**
	 * Each person appears as a usercode plus a username, set separately; changing one does not
	 * update the other.
	 */
	private String rectpeopleusercode;
	private String rectpeopleusername;
	private String rectdate;
	/**
	 * The rect and certifier groups each record a user code, a name and a date as separate
	 * strings; no ordering between rectdate and certifiedate is enforced.
	 */
	private String certifierusercode;
	private String certifierusername;
	private String certifiedate;
	private String createusercode;
	private String createusername;
	private String createtime;
	/**
	 * satetype is used as it is spelled; its paired satetypefont field must be set separately.
	 */
	private String satetype;
	private String satetypefont;
	private String questionstatus;
	private String questionstatusfont;
	/**
	 * The five list fields start as null, not empty, so code reading a bean that was never filled
	 * must check for null before iterating.
	 */
	private List<QuestionccinfosBean> questionccinfos;
	private List<QuestionimagesBean> questionimages;
	private List<QuestionrectimagesBean> questionrectimages;
	private List<QuestioncertimagesBean> questioncertimages;
	/**
	 * questionaudits is the only list whose elements are not image or recipient beans; its element
	 * type carries status fields of its own.
	 */
	private List<QuestionauditsBean> questionaudits;
	
	
	public String getQuestionauditid() {
		return questionauditid;
	}
	public void setQuestionauditid(String questionauditid) {
		this.questionauditid = questionauditid;
	}
	public String getQuestionauditstatus() {
		return questionauditstatus;
	}
	public void setQuestionauditstatus(String questionauditstatus) {
		this.questionauditstatus = questionauditstatus;
	}
	public String getQuestionauditstatusfont() {
		return questionauditstatusfont;
	}
	public void setQuestionauditstatusfont(String questionauditstatusfont) {
		this.questionauditstatusfont = questionauditstatusfont;
	}
	public String getQuestionid() {
		return questionid;
	}
	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}
	public String getProjectroomid() {
		return projectroomid;
	}
	public void setProjectroomid(String projectroomid) {
		this.projectroomid = projectroomid;
	}
	public String getPointinfo() {
		return pointinfo;
	}
	public void setPointinfo(String pointinfo) {
		this.pointinfo = pointinfo;
	}
	public String getQuestiontypeid() {
		return questiontypeid;
	}
	public void setQuestiontypeid(String questiontypeid) {
		this.questiontypeid = questiontypeid;
	}
	public String getQuestiontypename() {
		return questiontypename;
	}
	public void setQuestiontypename(String questiontypename) {
		this.questiontypename = questiontypename;
	}
	public String getImagex() {
		return imagex;
	}
	public void setImagex(String imagex) {
		this.imagex = imagex;
	}
	public String getImagey() {
		return imagey;
	}
	public void setImagey(String imagey) {
		this.imagey = imagey;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRequireddate() {
		return requireddate;
	}
	public void setRequireddate(String requireddate) {
		this.requireddate = requireddate;
	}
	public String getIsurgent() {
		return isurgent;
	}
	public void setIsurgent(String isurgent) {
		this.isurgent = isurgent;
	}
	public String getIsurgentfont() {
		return isurgentfont;
	}
	public void setIsurgentfont(String isurgentfont) {
		this.isurgentfont = isurgentfont;
	}
	public String getQuestionno() {
		return questionno;
	}
	public void setQuestionno(String questionno) {
		this.questionno = questionno;
	}
	public String getRectpeopleusercode() {
		return rectpeopleusercode;
	}
	public void setRectpeopleusercode(String rectpeopleusercode) {
		this.rectpeopleusercode = rectpeopleusercode;
	}
	public String getRectpeopleusername() {
		return rectpeopleusername;
	}
	public void setRectpeopleusername(String rectpeopleusername) {
		this.rectpeopleusername = rectpeopleusername;
	}
	public String getRectdate() {
		return rectdate;
	}
	public void setRectdate(String rectdate) {
		this.rectdate = rectdate;
	}
	public String getCertifierusercode() {
		return certifierusercode;
	}
	public void setCertifierusercode(String certifierusercode) {
		this.certifierusercode = certifierusercode;
	}
	public String getCertifierusername() {
		return certifierusername;
	}
	public void setCertifierusername(String certifierusername) {
		this.certifierusername = certifierusername;
	}
	public String getCertifiedate() {
		return certifiedate;
	}
	public void setCertifiedate(String certifiedate) {
		this.certifiedate = certifiedate;
	}
	public String getCreateusercode() {
		return createusercode;
	}
	public void setCreateusercode(String createusercode) {
		this.createusercode = createusercode;
	}
	public String getCreateusername() {
		return createusername;
	}
	public void setCreateusername(String createusername) {
		this.createusername = createusername;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getSatetype() {
		return satetype;
	}
	public void setSatetype(String satetype) {
		this.satetype = satetype;
	}
	public String getSatetypefont() {
		return satetypefont;
	}
	public void setSatetypefont(String satetypefont) {
		this.satetypefont = satetypefont;
	}
	public String getQuestionstatus() {
		return questionstatus;
	}
	public void setQuestionstatus(String questionstatus) {
		this.questionstatus = questionstatus;
	}
	public String getQuestionstatusfont() {
		return questionstatusfont;
	}
	public void setQuestionstatusfont(String questionstatusfont) {
		this.questionstatusfont = questionstatusfont;
	}
	/**
	 * Getters hand back the stored list itself, so adding or removing elements through the result
	 * changes this bean.
	 */
	public List<QuestionccinfosBean> getQuestionccinfos() {
		return questionccinfos;
	}
	/**
	 * The setter keeps the caller's list rather than a copy; later changes to that list show up
	 * here, and passing null clears the field.
	 */
	public void setQuestionccinfos(List<QuestionccinfosBean> questionccinfos) {
		this.questionccinfos = questionccinfos;
	}
	public List<QuestionimagesBean> getQuestionimages() {
		return questionimages;
	}
	public void setQuestionimages(List<QuestionimagesBean> questionimages) {
		this.questionimages = questionimages;
	}
	public List<QuestionrectimagesBean> getQuestionrectimages() {
		return questionrectimages;
	}
	public void setQuestionrectimages(List<QuestionrectimagesBean> questionrectimages) {
		this.questionrectimages = questionrectimages;
	}
	public List<QuestioncertimagesBean> getQuestioncertimages() {
		return questioncertimages;
	}
	public void setQuestioncertimages(
			List<QuestioncertimagesBean> questioncertimages) {
		this.questioncertimages = questioncertimages;
	}
	/**
	 * Entries come back in whatever order they were stored; nothing here sorts them by audittime.
	 */
	public List<QuestionauditsBean> getQuestionaudits() {
		return questionaudits;
	}
	public void setQuestionaudits(List<QuestionauditsBean> questionaudits) {
		this.questionaudits = questionaudits;
	}

	/**
	 *获取整改隐患接口的关联抄送人属性
	 */
	public static class QuestionccinfosBean implements Serializable {

		private static final long serialVersionUid = 1L;
		/**
		 * Each recipient entry pairs a user code with a name; the two are set separately and are
		 * not cross-checked.
		 */
		private String questionccinfoid;
		private String questionid;
		private String receiveusercode;
		private String receiveusername;
		
		
		public String getQuestionccinfoid() {
			return questionccinfoid;
		}
		public void setQuestionccinfoid(String questionccinfoid) {
			this.questionccinfoid = questionccinfoid;
		}
		public String getQuestionid() {
			return questionid;
		}
		public void setQuestionid(String questionid) {
			this.questionid = questionid;
		}
		public String getReceiveusercode() {
			return receiveusercode;
		}
		public void setReceiveusercode(String receiveusercode) {
			this.receiveusercode = receiveusercode;
		}
		public String getReceiveusername() {
			return receiveusername;
		}
		public void setReceiveusername(String receiveusername) {
			this.receiveusername = receiveusername;
		}
		
	}
	
	/**
	 *获取整改隐患接口的安全隐患图片属性
	 */
	public static class QuestionimagesBean implements Serializable {

		private static final long serialVersionUid = 1L;
		/**
		 * QuestionimagesBean, QuestionrectimagesBean and QuestioncertimagesBean declare the same
		 * five fields but are distinct types, so an element of one cannot go into another's list
		 * without copying field by field.
		 */
		private String questionimageid;
		private String questionid;
		/**
		 * imagecontents and imagecontenttype are stored as given; the class neither decodes nor
		 * checks them, so the caller must keep the two in step.
		 */
		private String imagecontents;
		private String imagecontenttype;
		private String imagetype;
		
		
		public String getQuestionimageid() {
			return questionimageid;
		}
		public void setQuestionimageid(String questionimageid) {
			this.questionimageid = questionimageid;
		}
		public String getQuestionid() {
			return questionid;
		}
		public void setQuestionid(String questionid) {
			this.questionid = questionid;
		}
		public String getImagecontents() {
			return imagecontents;
		}
		public void setImagecontents(String imagecontents) {
			this.imagecontents = imagecontents;
		}
		public String getImagecontenttype() {
			return imagecontenttype;
		}
		public void setImagecontenttype(String imagecontenttype) {
			this.imagecontenttype = imagecontenttype;
		}
		public String getImagetype() {
			return imagetype;
		}
		public void setImagetype(String imagetype) {
			this.imagetype = imagetype;
		}
		
	}
	
	/**
	 * 获取整改隐患接口整改凭证图片属性
	 */
	public static class QuestionrectimagesBean implements Serializable {

		private static final long serialVersionUid = 1L;
		/**
		 * Same layout as QuestionimagesBean; it is kept separate so the outer bean's
		 * questionrectimages list has its own element type.
		 */
		private String questionimageid;
		private String questionid;
		private String imagecontents;
		private String imagecontenttype;
		private String imagetype;
		
		public String getQuestionimageid() {
			return questionimageid;
		}
		public void setQuestionimageid(String questionimageid) {
			this.questionimageid = questionimageid;
		}
		public String getQuestionid() {
			return questionid;
		}
		public void setQuestionid(String questionid) {
			this.questionid = questionid;
		}
		public String getImagecontents() {
			return imagecontents;
		}
		public void setImagecontents(String imagecontents) {
			this.imagecontents = imagecontents;
		}
		public String getImagecontenttype() {
			return imagecontenttype;
		}
		public void setImagecontenttype(String imagecontenttype) {
			this.imagecontenttype = imagecontenttype;
		}
		public String getImagetype() {
			return imagetype;
		}
		public void setImagetype(String imagetype) {
			this.imagetype = imagetype;
		}
		
	}
	
	/**
	 *获取整改隐患接口的认证图片属性
	 */
	public static class QuestioncertimagesBean implements Serializable {

		private static final long serialVersionUid = 1L;
		/**
		 * Same layout again, used as the element type of questioncertimages.
		 */
		private String questionimageid;
		private String questionid;
		private String imagecontents;
		private String imagecontenttype;
		private String imagetype;
		
		public String getQuestionimageid() {
			return questionimageid;
		}
		public void setQuestionimageid(String questionimageid) {
			this.questionimageid = questionimageid;
		}
		public String getQuestionid() {
			return questionid;
		}
		public void setQuestionid(String questionid) {
			this.questionid = questionid;
		}
		public String getImagecontents() {
			return imagecontents;
		}
		public void setImagecontents(String imagecontents) {
			this.imagecontents = imagecontents;
		}
		public String getImagecontenttype() {
			return imagecontenttype;
		}
		public void setImagecontenttype(String imagecontenttype) {
			this.imagecontenttype = imagecontenttype;
		}
		public String getImagetype() {
			return imagetype;
		}
		public void setImagetype(String imagetype) {
			this.imagetype = imagetype;
		}
		
	}
	/**
	 *获取整改隐患接口审核进度属性
	 */
	public static class QuestionauditsBean implements Serializable {

		private static final long serialVersionUid = 1L;
		/**
		 * code is a separate field from questionauditid and questionid; the class does not relate
		 * them.
		 */
		private String code;
		/**
		 * status and targetstatus are free strings, each paired with a font field declared below;
		 * none of the four is tied to the outer record's status fields.
		 */
		private String status;
		private String targetstatus;
		private String auditnote;
		private String auditusername;
		private String statusfont;
		/**
		 * audittime is text like the outer dates, so sorting steps by it needs a consistent
		 * format.
		 */
		private String audittime;
		private String targetstatusfont;
		private String questionid;
		private String questionauditid;
		private String auditusercode;
		
		
		
		/**
		 * The accessors are declared in a different order from the fields; this has no effect on
		 * behaviour, since each pair reads and writes only its own field.
		 */
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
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
		public String getAuditusercode() {
			return auditusercode;
		}
		public void setAuditusercode(String auditusercode) {
			this.auditusercode = auditusercode;
		}
		public String getAuditusername() {
			return auditusername;
		}
		public void setAuditusername(String auditusername) {
			this.auditusername = auditusername;
		}
		public String getTargetstatus() {
			return targetstatus;
		}
		public void setTargetstatus(String targetstatus) {
			this.targetstatus = targetstatus;
		}
		public String getTargetstatusfont() {
			return targetstatusfont;
		}
		public void setTargetstatusfont(String targetstatusfont) {
			this.targetstatusfont = targetstatusfont;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getStatusfont() {
			return statusfont;
		}
		public void setStatusfont(String statusfont) {
			this.statusfont = statusfont;
		}
		public String getAudittime() {
			return audittime;
		}
		public void setAudittime(String audittime) {
			this.audittime = audittime;
		}
		/**
		 * The getter returns whatever was last set, or null if the setter was never called.
		 */
		public String getAuditnote() {
			return auditnote;
		}
		public void setAuditnote(String auditnote) {
			this.auditnote = auditnote;
		}
		
		
	}
	
}
