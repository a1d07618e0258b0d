/*
 * A serializable image record with the same five string fields as BigImageView and
 * QuestionimagesBean, kept as a separate type, so moving data between them means copying each
 * field by hand.
 */
package newbean;

import java.io.Serializable;

/**
 * 大图的固有属性
 */
public class Bigpicture implements Serializable {
	private String questionimageid; 
	private String questionid;
	private String imagecontents;
	private String imagecontenttype;
	private String imagetype;
	/**
	 * Fixing the version at 1 keeps serialized instances readable after compatible field changes;
	 * it must be changed by hand when a change breaks the stored form.
	 */
	private static final long serialVersionUID = 1L;
	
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
