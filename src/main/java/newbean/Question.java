/*
 * Builds the issue record sent when a submission starts. The caller fills flat String fields for
 * room, type, position, description, deadline, urgency and the people involved, then attaches
 * lists of cc recipients and images. The outer class has only the default constructor and no
 * checks, so any field left unset stays null. The nested types reuse names found in HasComplebean
 * but carry different fields, using id where the detail record uses questionccinfoid or
 * questionimageid and omitting questionid.
 */
package newbean;

import java.io.Serializable;
import java.util.List;

//提交开始时候发送问题实体类
public class Question implements Serializable {
    /**
     * @param id 问题id
     * @param projectroomid 项目房间id
     * @param questiontypeid 问题类型id
     * @param imagex 坐标
     * @param imagey 坐标
     * @param description 问题描述
     * @param requireddate 要求完成时间
     * @param isurgent 是否紧急
     * @param createusercode 发布人code
     * @param createusername 发布人姓名
     * @param rectpeopleusercode 整改人code
     * @param rectpeopleusername 整改人姓名
     * @param certifierusercode 审核人code
     * @param certifierusername 审核人姓名
     * @param savetype 保存状态
     * @param questionccinfos     抄送人
     */
    private static final long serialVersionUID = 1L;
    /**
     * id stands where HasComplebean has questionid. Because the field names differ, turning a
     * detail record into this one needs an explicit copy of that value.
     */
    private String id;
    private  String projectroomid;
    /**
     * projectroomname and questiontypename sit beside their ids. Nothing here keeps a name in step
     * with its id when either one is changed.
     */
    private String projectroomname;
    private  String questiontypeid;
    private String questiontypename;
    private String imagex;
    private String imagey;
    private String description;
    private  String requireddate;
    private String isurgent;
    private String rectpeopleusercode;
    private  String rectpeopleusername;
    private String certifierusercode;
    private String certifierusername;
    private String createusercode;
    private String createusername;
    private String savetype;
    /**
     * Both lists are held by reference. Each setter stores the caller's list as is, and each
     * getter hands back that same list, so changes made through either side are shared.
     */
    private List<QuestionccinfosBean> questionccinfos;

    /**
     * @param id 图片id
     * @param imagecontents 问题图片
     * @param imagecontenttype 图片类型
     * @param imagetype 整改图还是发布图1：问题图片  2：整改图片  3：审核图片
     */
    private List<QuestionimagesBean> questionimages;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectroomid() {
        return projectroomid;
    }

    public void setProjectroomid(String projectroomid) {
        this.projectroomid = projectroomid;
    }

    public String getQuestiontypeid() {
        return questiontypeid;
    }

    public void setQuestiontypeid(String questiontypeid) {
        this.questiontypeid = questiontypeid;
    }

    public String getImagex() {
        return imagex;
    }

    public void setImagex(String imagex) {
        this.imagex = imagex;
    }

    public String getProjectroomname() {
        return projectroomname;
    }

    public void setProjectroomname(String projectroomname) {
        this.projectroomname = projectroomname;
    }

    public String getQuestiontypename() {
        return questiontypename;
    }

    public void setQuestiontypename(String questiontypename) {
        this.questiontypename = questiontypename;
    }

    public String getImagey() {
        return imagey;
    }

    public void setImagey(String imagey) {
        this.imagey = imagey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRequireddate() {
        return requireddate;
    }

    public void setRequireddate(String requireddate) {
        this.requireddate = requireddate;
    }

    public String getIsurgent() {
        return isurgent;
    }

    public void setIsurgent(String isurgent) {
        this.isurgent = isurgent;
    }

    public String getRectpeopleusercode() {
        return rectpeopleusercode;
    }

    public void setRectpeopleusercode(String rectpeopleusercode) {
        this.rectpeopleusercode = rectpeopleusercode;
    }

    public String getRectpeopleusername() {
        return rectpeopleusername;
    }

    public void setRectpeopleusername(String rectpeopleusername) {
        this.rectpeopleusername = rectpeopleusername;
    }

    public String getCertifierusercode() {
        return certifierusercode;
    }

    public void setCertifierusercode(String certifierusercode) {
        this.certifierusercode = certifierusercode;
    }

    public String getCertifierusername() {
        return certifierusername;
    }

    public void setCertifierusername(String certifierusername) {
        this.certifierusername = certifierusername;
    }

    public String getCreateusercode() {
        return createusercode;
    }

    public void setCreateusercode(String createusercode) {
        this.createusercode = createusercode;
    }

    public String getCreateusername() {
        return createusername;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }

    public String getSavetype() {
        return savetype;
    }

    public void setSavetype(String savetype) {
        this.savetype = savetype;
    }



    public List<QuestionccinfosBean> getQuestionccinfos() {
        return questionccinfos;
    }

    public void setQuestionccinfos(List<QuestionccinfosBean> questionccinfos) {
        this.questionccinfos = questionccinfos;
    }

    public List<QuestionimagesBean> getQuestionimages() {
        return questionimages;
    }

    public void setQuestionimages(List<QuestionimagesBean> questionimages) {
        this.questionimages = questionimages;
    }

    /**
     * One cc recipient to attach. Unlike HasComplebean.QuestionccinfosBean, it has only its own id
     * and no questionid.
     */
    public static class QuestionccinfosBean implements Serializable {
        private String id;
        private String receiveusercode;
        private String receiveusername;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Leaves all three fields null, so an instance can still be built empty and filled through
         * setters alongside the two-argument form.
         */
        public QuestionccinfosBean() {
        }

        /**
         * Sets only the recipient code and name. For example, new QuestionccinfosBean("u1", "Li")
         * has id null until setId is called.
         */
        public QuestionccinfosBean(String receiveusercode, String receiveusername) {
            this.receiveusercode = receiveusercode;
            this.receiveusername = receiveusername;
        }

        public String getReceiveusercode() {
            return receiveusercode;
        }

        public void setReceiveusercode(String receiveusercode) {
            this.receiveusercode = receiveusercode;
        }

        public String getReceiveusername() {
            return receiveusername;
        }

        public void setReceiveusername(String receiveusername) {
            this.receiveusername = receiveusername;
        }
    }

    /**
     * One image to attach. Compared with PictureBean, it has id in place of questionimageid and no
     * questionid, so images read from a detail record must be copied field by field before they
     * can be reused here.
     */
    public static class QuestionimagesBean implements Serializable {
        private  String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private String imagecontents;//单张图片
        private String imagecontenttype;//后缀名
        private String imagetype;//1：问题图片  2：整改图片  3：审核图片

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
}
