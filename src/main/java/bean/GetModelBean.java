/*
 * Plain record with getters and setters and no logic. It implements Serializable, so it can be
 * written and read back whole by Java serialization.
 */
package bean;

import java.io.Serializable;

/**
 * 问题/反馈记录: Feedback_GetList 返回的一项, 也作本地 tb_paydata 的行 (离线上传用)。
 * TypeNumber 为记录类型, 上传图片时作图片类型。
 */
public class GetModelBean implements Serializable
{
    /**
     * The serial version is fixed, so copies serialized earlier stay readable while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String ID;    // 主键
    private String Title;    // 名称
    private String CreateTime;    // 创建时间
    private String CreateUserCode;    // 创建人编码
    private String ImageContent;
    /**
     * A primitive int, so an unset type reads 0 rather than null, and a real 0 cannot be told
     * apart from unset.
     */
    private int TypeNumber;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateUserCode() {
        return CreateUserCode;
    }

    public void setCreateUserCode(String CreateUserCode) {
        this.CreateUserCode = CreateUserCode;
    }

    public String getImageContent() {
        return ImageContent;
    }

    public void setImageContent(String ImageContent) {
        this.ImageContent = ImageContent;
    }

    public int getTypeNumber() {
        return TypeNumber;
    }

    public void setTypeNumber(int TypeNumber) {
        this.TypeNumber = TypeNumber;
    }
}
