/*
 * A pair of int start coordinates with optional amplific_x and amplific_y values, offering only
 * getters and a toString that prints all four. With no setters, the values are fixed once
 * constructed.
 */
package bean;

import java.io.Serializable;

public class Coordinates implements Serializable
{
    private static final long serialVersionUID = 1L;
    private int startx;
    private int starty;
    private int amplific_x;
    private int amplific_y;

    public Coordinates(int startx, int starty, int amplific_x, int amplific_y)
    {
        this.startx = startx;
        this.starty = starty;
        this.amplific_x = amplific_x;
        this.amplific_y = amplific_y;
    }

    /**
     * The two-argument form leaves amplific_x and amplific_y at 0, so new Coordinates(3, 4) prints
     * as Coordinates{startx=3, starty=4, amplific_x=0, amplific_y=0}.
     */
    public Coordinates(int startx, int starty)
    {
        this.startx = startx;
        this.starty = starty;
    }

    public int getStartx()
    {
        return startx;
    }

    public int getStarty()
    {
        return starty;
    }

    public int getAmplific_x()
    {
        return amplific_x;
    }

    public int getAmplific_y()
    {
        return amplific_y;
    }

    @Override
    public String toString()
    {
        return "Coordinates{" +
                "startx=" + startx +
                ", starty=" + starty +
                ", amplific_x=" + amplific_x +
                ", amplific_y=" + amplific_y +
                '}';
    }
}
