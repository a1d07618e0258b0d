/*
 * A serializable holder for one image attached to a question: five string fields, each with a
 * plain getter and setter and no checks, so every field stays null until it is set.
 */
package newbean;

import java.io.Serializable;

/**
 * 大图的固有属性
 * 
 */
public class BigImageView implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
	 * renaming fields changes it.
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
