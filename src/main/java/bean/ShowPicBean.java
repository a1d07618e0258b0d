/*
 * Groups three strings named interFace, tag and imageID, each with a getter and setter. None is
 * checked or converted, and all are null until set.
 */
package bean;

import java.io.Serializable;

public class ShowPicBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String interFace;
	private String tag;
	private String imageID;
	public String getImageID() {
		return imageID;
	}
	public String getInterFace() {
		return interFace;
	}

	public String getTag() {
		return tag;
	}
	
	public void setImageID(String imageID) {
		this.imageID = imageID;
	}

	public void setInterFace(String interFace) {
		this.interFace = interFace;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
