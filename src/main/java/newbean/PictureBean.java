/*
 * Holds one stored image record as five Strings with plain accessors, no checks and no defaults.
 * It has the same fields as HasComplebean.QuestionimagesBean but is a separate type, so moving
 * data between them means copying each field.
 */
package newbean;

import java.io.Serializable;

//存储返回图片实体类
public class PictureBean implements Serializable {
    /**
     * @param questionimageid: "对应Questionimage主键"
     * @param questionid"对应问题主键"
     * @param imagecontents: "图片相对路径"

     */
    private static final long serialVersionUID = 1L;
    private String questionimageid;
    private String questionid;
    private String imagecontents;
    /**
     * imagetype and imagecontenttype are stored independently of imagecontents. Nothing here
     * checks that they match the stored path.
     */
    private String imagetype;

    private String imagecontenttype;

    public String getQuestionimageid() {
        return questionimageid;
    }

    public void setQuestionimageid(String questionimageid) {
        this.questionimageid = questionimageid;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getImagecontents() {
        return imagecontents;
    }

    public void setImagecontents(String imagecontents) {
        this.imagecontents = imagecontents;
    }

    public String getImagecontenttype() {
        return imagecontenttype;
    }

    public void setImagecontenttype(String imagecontenttype) {
        this.imagecontenttype = imagecontenttype;
    }

    public String getImagetype() {
        return imagetype;
    }

    public void setImagetype(String imagetype) {
        this.imagetype = imagetype;
    }
}
