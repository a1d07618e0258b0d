/*
 * Holds one image row linked to a question: an image ID, a question ID, the image contents as a
 * string, two type strings and a creation time, on top of BaseBean's ID, name and total. Accessors
 * store and return values unchanged.
 */
package bean;

import java.io.Serializable;

public class ImgBean extends BaseBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The image ID and question ID are strings kept separately from the inherited ID.
     */
    private String questionimageid; // 图片编号
    
    private String questionid; // 问题编号
    
    /**
     * Contents are carried as a String; the class never decodes or checks them.
     */
    private String imagecontents; // 图片内容
    
    private String imagecontenttype; // 图片类型
    
    /**
     * imagetype sits beside imagecontenttype; both are free strings, and no link between them is
     * enforced.
     */
    private String imagetype;
    
    private String CreateTime; // 创建时间
    
    public String getCreateTime()
    {
        return CreateTime;
    }
    
    public void setCreateTime(String createTime)
    {
        CreateTime = createTime;
    }
    
    public String getQuestionimageid()
    {
        return questionimageid;
    }
    
    public void setQuestionimageid(String questionimageid)
    {
        this.questionimageid = questionimageid;
    }
    
    public String getQuestionid()
    {
        return questionid;
    }
    
    public void setQuestionid(String questionid)
    {
        this.questionid = questionid;
    }
    
    public String getImagecontents()
    {
        return imagecontents;
    }
    
    public void setImagecontents(String imagecontents)
    {
        this.imagecontents = imagecontents;
    }
    
    public String getImagecontenttype()
    {
        return imagecontenttype;
    }
    
    public void setImagecontenttype(String imagecontenttype)
    {
        this.imagecontenttype = imagecontenttype;
    }
    
    public String getImagetype()
    {
        return imagetype;
    }
    
    public void setImagetype(String imagetype)
    {
        this.imagetype = imagetype;
    }
    
}
