package bean;

import java.io.Serializable;

/**
 * Does not extend BaseBean, so it has no ID or total.
 */
public class LoginBean implements Serializable
{

    private static final long serialVersionUID = 1L;
    private String Name;
    private String Message;
    /**
     * Primitive int, so an unset status reads as 0. Name and Message stay null until set.
     */
    private int Status;

    /**
     * @return the message
     */
    public String getMessage()
    {
        return this.Message;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return this.Name;
    }

    /**
     * @return the status
     */
    public int getStatus()
    {
        return this.Status;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message)
    {
        this.Message = message;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.Name = name;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status)
    {
        this.Status = status;
    }

}
