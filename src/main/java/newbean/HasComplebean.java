/*
 * Holds one issue record as returned by a detail query. It has flat String fields for the issue
 * itself and four lists of nested records for cc recipients, images and audit entries. The class
 * only stores values: each getter returns the field as last set, and each setter overwrites it
 * with no validation, conversion or defaulting, so any field never set reads as null. Dates, flags
 * and coordinates are all kept as text, so parsing them is left to the caller. The three static
 * nested types each carry their own questionid, and nothing here keeps those in step with the
 * outer questionid.
 */
package newbean;

import java.io.Serializable;
import java.util.List;

//详情查询返回的问题实体类
public class HasComplebean implements Serializable {

    private String pointinfo;
    /**
     * imagex and imagey (below) are Strings, not numbers. A caller that needs a position must
     * parse both and handle null or non-numeric text itself.
     */
    private String imagex;
    private String createusercode;
    private String description;
    /**
     * rectdate, certifiedate, createtime and requireddate are all plain Strings. No date format is
     * enforced, so comparing or sorting them as dates needs parsing first.
     */
    private String rectdate;
    private String questiontypeid;
    private String rectpeopleusercode;
    /**
     * satetypefont is stored apart from satetype, just as isurgentfont is apart from isurgent and
     * questionstatusfont from questionstatus. Each field of a pair is set on its own, so updating
     * one never changes its partner.
     */
    private String satetypefont;
    private String certifiedate;
    private String isurgent;
    private String certifierusercode;
    private String rectpeopleusername;
    private String createtime;
    private String questionno;
    private String isurgentfont;
    private String requireddate;
    private String questionid;
    private String imagey;
    private String certifierusername;
    private String createusername;
    private String questiontypename;
    private String satetype;
    private String questionstatus;
    private String questionstatusfont;
    private String projectroomid;

    /**
     * The typed lists below hold the nested bean types declared in this class, not the same-named
     * types nested in Question, which have different fields.
     */
    private List<QuestionccinfosBean> questionccinfos;

    private List<QuestionimagesBean> questionimages;
    /**
     * The rectification and certification image lists use a wildcard, so their elements come out
     * as Object and their setters accept a List of any element type. For Java serialization of
     * this bean to succeed, each list and every element in it must itself be Serializable, and the
     * wildcard does not check that.
     */
    private List<?> questionrectimages;
    private List<?> questioncertimages;

    private List<QuestionauditsBean> questionaudits;

    /**
     * questionid identifies this record. Each nested cc, image and audit entry holds its own
     * questionid, and setting this one does not update theirs.
     */
    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getProjectroomid() {
        return projectroomid;
    }

    public void setProjectroomid(String projectroomid) {
        this.projectroomid = projectroomid;
    }

    public String getPointinfo() {
        return pointinfo;
    }

    public void setPointinfo(String pointinfo) {
        this.pointinfo = pointinfo;
    }

    public String getQuestiontypeid() {
        return questiontypeid;
    }

    public void setQuestiontypeid(String questiontypeid) {
        this.questiontypeid = questiontypeid;
    }

    public String getQuestiontypename() {
        return questiontypename;
    }

    public void setQuestiontypename(String questiontypename) {
        this.questiontypename = questiontypename;
    }

    public String getImagex() {
        return imagex;
    }

    public void setImagex(String imagex) {
        this.imagex = imagex;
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

    public String getIsurgentfont() {
        return isurgentfont;
    }

    public void setIsurgentfont(String isurgentfont) {
        this.isurgentfont = isurgentfont;
    }

    public String getQuestionno() {
        return questionno;
    }

    public void setQuestionno(String questionno) {
        this.questionno = questionno;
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

    public String getRectdate() {
        return rectdate;
    }

    public void setRectdate(String rectdate) {
        this.rectdate = rectdate;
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

    public String getCertifiedate() {
        return certifiedate;
    }

    public void setCertifiedate(String certifiedate) {
        this.certifiedate = certifiedate;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSatetype() {
        return satetype;
    }

    public void setSatetype(String satetype) {
        this.satetype = satetype;
    }

    public String getSatetypefont() {
        return satetypefont;
    }

    public void setSatetypefont(String satetypefont) {
        this.satetypefont = satetypefont;
    }

    public String getQuestionstatus() {
        return questionstatus;
    }

    public void setQuestionstatus(String questionstatus) {
        this.questionstatus = questionstatus;
    }

    public String getQuestionstatusfont() {
        return questionstatusfont;
    }

    public void setQuestionstatusfont(String questionstatusfont) {
        this.questionstatusfont = questionstatusfont;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean. It returns null if the setter was never called or was given null.
     */
    public List<QuestionccinfosBean> getQuestionccinfos() {
        return questionccinfos;
    }

    /**
     * Stores the caller's reference as given, so later changes the caller makes to that list show
     * through this bean.
     */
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
     * Elements come back typed as Object, so a caller must cast each one to whatever type was put
     * in. A wrong guess fails with ClassCastException at the cast, not here.
     */
    public List<?> getQuestionrectimages() {
        return questionrectimages;
    }

    public void setQuestionrectimages(List<?> questionrectimages) {
        this.questionrectimages = questionrectimages;
    }

    public List<?> getQuestioncertimages() {
        return questioncertimages;
    }

    public void setQuestioncertimages(List<?> questioncertimages) {
        this.questioncertimages = questioncertimages;
    }

    public List<QuestionauditsBean> getQuestionaudits() {
        return questionaudits;
    }

    public void setQuestionaudits(List<QuestionauditsBean> questionaudits) {
        this.questionaudits = questionaudits;
    }

    /**
     * One cc recipient of the issue. It differs from Question.QuestionccinfosBean, which uses id
     * in place of questionccinfoid and has no questionid, so moving data between the two means
     * copying field by field. Being a static nested class, it holds no reference to an enclosing
     * HasComplebean and can be serialized on its own.
     */
    public static class QuestionccinfosBean implements Serializable {
        private String questionccinfoid;
        private String questionid;
        private String receiveusercode;
        private String receiveusername;

        public String getQuestionccinfoid() {
            return questionccinfoid;
        }

        public void setQuestionccinfoid(String questionccinfoid) {
            this.questionccinfoid = questionccinfoid;
        }

        public String getQuestionid() {
            return questionid;
        }

        public void setQuestionid(String questionid) {
            this.questionid = questionid;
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
     * One image of the issue, with the same five String fields as PictureBean. It is a separate
     * type, though, so a list of one cannot be assigned to a list of the other without copying
     * each element.
     */
    public static class QuestionimagesBean implements Serializable {
        private String questionimageid;
        private String questionid;
        private String imagecontents;
        /**
         * imagetype and imagecontenttype are kept apart from imagecontents, and nothing here
         * checks that they agree with it.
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

    /**
     * One audit entry of the issue. It carries both a status and a targetstatus, each with its own
     * font field. All four are independent Strings, and this class sets no relation between them.
     */
    public static class QuestionauditsBean implements Serializable {
        private String questionauditid;
        private String questionid;
        private String auditusercode;
        private String auditusername;
        /**
         * targetstatus is stored as given. Nothing compares it with status or with the outer
         * questionstatus.
         */
        private String targetstatus;
        private String targetstatusfont;
        private String status;
        private String statusfont;
        /**
         * audittime is free text like the other dates in this file. Its order in the
         * questionaudits list is whatever order the caller set, since nothing here sorts entries.
         */
        private String audittime;
        private String auditnote;

        public String getQuestionauditid() {
            return questionauditid;
        }

        public void setQuestionauditid(String questionauditid) {
            this.questionauditid = questionauditid;
        }

        public String getQuestionid() {
            return questionid;
        }

        public void setQuestionid(String questionid) {
            this.questionid = questionid;
        }

        public String getAuditusercode() {
            return auditusercode;
        }

        public void setAuditusercode(String auditusercode) {
            this.auditusercode = auditusercode;
        }

        public String getAuditusername() {
            return auditusername;
        }

        public void setAuditusername(String auditusername) {
            this.auditusername = auditusername;
        }

        public String getTargetstatus() {
            return targetstatus;
        }

        public void setTargetstatus(String targetstatus) {
            this.targetstatus = targetstatus;
        }

        public String getTargetstatusfont() {
            return targetstatusfont;
        }

        public void setTargetstatusfont(String targetstatusfont) {
            this.targetstatusfont = targetstatusfont;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusfont() {
            return statusfont;
        }

        public void setStatusfont(String statusfont) {
            this.statusfont = statusfont;
        }

        public String getAudittime() {
            return audittime;
        }

        public void setAudittime(String audittime) {
            this.audittime = audittime;
        }

        public String getAuditnote() {
            return auditnote;
        }

        public void setAuditnote(String auditnote) {
            this.auditnote = auditnote;
        }
    }
}
