/*
 * Holds a pair of float values, fwinx and fwiny, set together through the constructor or one at a
 * time; the no-argument constructor leaves both at 0.0.
 */
package newbean;

public class NewCoordinate {
    private float fwinx;
    private float fwiny;

    public NewCoordinate() {
    }

    public NewCoordinate(float fwinx, float fwiny) {
        this.fwinx = fwinx;
        this.fwiny = fwiny;
    }

    public float getFwinx() {
        return fwinx;
    }

    public void setFwinx(float fwinx) {
        this.fwinx = fwinx;
    }

    public float getFwiny() {
        return fwiny;
    }

    public void setFwiny(float fwiny) {
        this.fwiny = fwiny;
    }
}
