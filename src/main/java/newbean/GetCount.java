/*
 * Carries three counts as strings rather than numbers, so callers must parse them and handle null
 * or non-numeric text before doing arithmetic.
 */
package newbean;

import java.io.Serializable;

/**
 * 获取待审核的数量、所有质询、未处理的整改
 */
public class GetCount implements Serializable {
	private String wait;
	private String beoverdue;
	private String notice;
	public String getWait() {
		return wait;
	}
	public void setWait(String wait) {
		this.wait = wait;
	}
	public String getBeoverdue() {
		return beoverdue;
	}
	public void setBeoverdue(String beoverdue) {
		this.beoverdue = beoverdue;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	
}
