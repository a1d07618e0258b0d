/*
 * Holds three independent name strings for a project, a floor and an item, all null until set.
 * Unlike ProjectBean, it does not extend BaseBean and implements Serializable directly.
 */
package bean;

import java.io.Serializable;

public class Projectname implements Serializable{
	private static final long serialVersionUID = 1L;
	private String	ProjectName;
	private String	FloorName;
	

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getFloorName() {
		return FloorName;
	}

	public void setFloorName(String floorName) {
		FloorName = floorName;
	}
	

	private String	ItemName;
	
	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}
}
