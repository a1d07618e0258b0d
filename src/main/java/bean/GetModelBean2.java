/*
 * Holds one titled entry with its creator, a reply with its replier, a status and an image content
 * string, all as strings. Its only constructor takes all eleven values, so every field is supplied
 * at creation and there is no no-argument constructor; setters can change single fields
 * afterwards. toString prints every field in declaration order.
 */
package bean;

import java.io.Serializable;

/**
 * Does not extend BaseBean, so ID is its own field and the class has no keepName or total.
 */
public class GetModelBean2 implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String ID;// 主键 
    private String Title;// 名称
    private String CreateTime;// 创建时间
    private String CreateUserCode;// 创建人编码
    private String CreateUserName;// 创建人名称
    /**
     * The reply fields sit beside the creator fields; the class never checks that the reply time
     * comes after the creation time.
     */
    private String ReplyContent;// 回复内容
    private String ReplyTime;// 回复时间
    /**
     * The reply user code and name have no side comments but follow the same code and name pattern
     * as the creator fields above.
     */
    private String ReplyUserCode;
    private String ReplyUserName;
    private String Status;
    /**
     * ImageContent is an opaque string that the class never decodes or checks.
     */
    private String ImageContent;

    public String getID()
    {
        return ID;
    }

    public void setID(String iD)
    {
        ID = iD;
    }

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public String getCreateTime()
    {
        return CreateTime;
    }

    public void setCreateTime(String createTime)
    {
        CreateTime = createTime;
    }

    public String getCreateUserCode()
    {
        return CreateUserCode;
    }

    public void setCreateUserCode(String createUserCode)
    {
        CreateUserCode = createUserCode;
    }

    public String getCreateUserName()
    {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName)
    {
        CreateUserName = createUserName;
    }

    public String getReplyContent()
    {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent)
    {
        ReplyContent = replyContent;
    }

    public String getReplyTime()
    {
        return ReplyTime;
    }

    public void setReplyTime(String replyTime)
    {
        ReplyTime = replyTime;
    }

    public String getReplyUserCode()
    {
        return ReplyUserCode;
    }

    public void setReplyUserCode(String replyUserCode)
    {
        ReplyUserCode = replyUserCode;
    }

    public String getReplyUserName()
    {
        return ReplyUserName;
    }

    public void setReplyUserName(String replyUserName)
    {
        ReplyUserName = replyUserName;
    }

    public String getStatus()
    {
        return Status;
    }

    public void setStatus(String status)
    {
        Status = status;
    }

    public String getImageContent()
    {
        return ImageContent;
    }

    public void setImageContent(String imageContent)
    {
        ImageContent = imageContent;
    }

    /**
     * Arguments are positional and all Strings, so swapping two, such as createTime and
     * createUserCode, still compiles and stores each value in the other's field.
     */
    public GetModelBean2(String iD, String title, String createTime, String createUserCode, String createUserName,
            String replyContent, String replyTime, String replyUserCode, String replyUserName, String status,
            String imageContent)
    {
        // Calls Object's constructor, since there is no superclass state to set.
        super();
        ID = iD;
        Title = title;
        CreateTime = createTime;
        CreateUserCode = createUserCode;
        CreateUserName = createUserName;
        ReplyContent = replyContent;
        ReplyTime = replyTime;
        ReplyUserCode = replyUserCode;
        ReplyUserName = replyUserName;
        Status = status;
        ImageContent = imageContent;
    }

    @Override
    public String toString()
    {
        // String concatenation renders a null field as the text null, so a missing Status shows as
        // Status=null.
        return "GetModelBean2 [ID=" + ID + ", Title=" + Title + ", CreateTime=" + CreateTime + ", CreateUserCode="
                + CreateUserCode + ", CreateUserName=" + CreateUserName + ", ReplyContent=" + ReplyContent
                + ", ReplyTime=" + ReplyTime + ", ReplyUserCode=" + ReplyUserCode + ", ReplyUserName=" + ReplyUserName
                + ", Status=" + Status + ", ImageContent=" + ImageContent + "]";
    }
    
}
