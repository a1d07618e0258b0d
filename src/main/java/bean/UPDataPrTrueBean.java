/*
 * Pairs an updata string with a Boolean flags wrapper that stays null until set. Unboxing an unset
 * getFlags() to boolean throws NullPointerException.
 */
package bean;

import java.io.Serializable;

public class UPDataPrTrueBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String updata;
	private Boolean flags;
	public String getUpdata() {
		return updata;
	}
	public void setUpdata(String updata) {
		this.updata = updata;
	}
	public Boolean getFlags() {
		return flags;
	}
	public void setFlags(Boolean flags) {
		this.flags = flags;
	}
}
