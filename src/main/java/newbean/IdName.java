/*
 * Pairs an id with a name, both held as StringBuffer; the getters return the stored buffers
 * themselves.
 */
package newbean;

public class IdName {
	private StringBuffer name;
	private StringBuffer id;
	public StringBuffer getName() {
		return name;
	}
	public void setName(StringBuffer name) {
		this.name = name;
	}
	public StringBuffer getId() {
		return id;
	}
	public void setId(StringBuffer id) {
		this.id = id;
	}
	
}
