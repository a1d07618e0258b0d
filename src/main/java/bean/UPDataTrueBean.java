/*
 * Has the same two properties as UPDataPrTrueBean: an updata string and a Boolean flags that is
 * null until set. Unboxing an unset getFlags() throws NullPointerException.
 */
package bean;

import java.io.Serializable;

public class UPDataTrueBean implements Serializable{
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
