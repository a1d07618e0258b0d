/*
 * Serializable holder of a single string, versionbase, with one getter and one setter.
 */
package bean;

import java.io.Serializable;

public class VersioncodeBean implements Serializable  {

	private static final long serialVersionUID = 1L;
	private String versionbase;

	public String getVersionbase(){
		return versionbase;		
	}
	
	public void setVersionbase(String versionbase){
		this.versionbase=versionbase;		
	}
}
