/*
 * Base class for most beans in the package, holding a string ID, a name and an int total, each
 * with a plain getter and setter.
 */
package bean;

import java.io.Serializable;

public class BaseBean implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    private String ID;
    private String keepName; // 名称
    
    /**
     * Starts at zero until set, and no range is enforced.
     */
    private int total;
    
    public String getID()
    {
        return ID;
    }
    
    public void setID(String id)
    {
        ID = id;
    }
    
    public String getKeepName()
    {
        return keepName;
    }
    
    public void setKeepName(String keepName)
    {
        this.keepName = keepName;
    }
    
    public int getTotal()
    {
        return total;
    }
    
    public void setTotal(int total)
    {
        this.total = total;
    }
    
}
