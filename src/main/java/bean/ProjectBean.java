/*
 * Wraps a single project name string on top of BaseBean, with a getter and setter; the name is
 * null until set.
 */
package bean;

import java.io.Serializable;

public class ProjectBean extends BaseBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String ProjectName;
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	
}
