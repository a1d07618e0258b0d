/*
 * Wraps a single mutable int; the only constructor requires the initial value.
 */
package newbean;

/**坐标轴点，为了绘制图标
 * 
 *
 */
public class Coordx {

	private int coordx;
	
	public Coordx(int coordx) {
		super();
		this.coordx = coordx;
	}

	public int getCoordx() {
		return coordx;
	}

	public void setCoordx(int coordx) {
		this.coordx = coordx;
	}
	
	
}
