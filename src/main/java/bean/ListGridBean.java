/*
 * A plain id and title pair that can be built empty or with both values; unlike most beans here,
 * it is not Serializable.
 */
package bean;

public class ListGridBean
{
    private String id;
    private String titlename;

    /**
     * Leaves both fields null.
     */
    public ListGridBean()
    {

    }

    public ListGridBean(String id, String titlename)
    {
        this.id = id;
        this.titlename = titlename;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTitlename(int position)
    {
        return titlename;
    }

    public void setTitlename(String titlename)
    {
        this.titlename = titlename;
    }

}
