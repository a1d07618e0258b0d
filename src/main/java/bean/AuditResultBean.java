/*
 * Holds one audit record for a question as plain string properties, each with a getter and a
 * setter, and inherits ID, keepName and total from BaseBean. No field is checked or converted:
 * every setter stores the reference it is given, null included, and every getter returns it
 * unchanged. Times are kept as strings, so this class never formats or parses them.
 */
package bean;

import java.io.Serializable;

/**
 * Extends BaseBean, so an instance also carries ID, keepName and total; both classes declare
 * serialVersionUID 1L for Java serialization.
 */
public class AuditResultBean extends BaseBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String AuditNote; // 审核留言
    private String AuditTime; // 审核时间
    private String AuditUserCode; // 审核用户编码
    private String AuditUserName; // 审核用户名称
    private String QuestionID; // 问题ID
    /**
     * Source and target status are stored side by side as plain strings; nothing here checks that
     * they differ or belong to a fixed set.
     */
    private String SourceStatus; // 源状态
    private String TargetName; // 目标名称
    private String TargetStatus; // 目标状态

    public String getAuditNote()
    {
        return this.AuditNote;
    }

    public void setAuditNote(String auditNote)
    {
        this.AuditNote = auditNote;
    }

    public String getAuditTime()
    {
        return this.AuditTime;
    }

    public void setAuditTime(String auditTime)
    {
        this.AuditTime = auditTime;
    }

    public String getAuditUserCode()
    {
        return this.AuditUserCode;
    }

    public void setAuditUserCode(String auditUserCode)
    {
        this.AuditUserCode = auditUserCode;
    }

    public String getAuditUserName()
    {
        return this.AuditUserName;
    }

    public void setAuditUserName(String auditUserName)
    {
        this.AuditUserName = auditUserName;
    }

    public String getQuestionID()
    {
        return this.QuestionID;
    }

    public void setQuestionID(String questionID)
    {
        this.QuestionID = questionID;
    }

    public String getSourceStatus()
    {
        return this.SourceStatus;
    }

    public void setSourceStatus(String sourceStatus)
    {
        this.SourceStatus = sourceStatus;
    }

    public String getTargetStatus()
    {
        return this.TargetStatus;
    }

    public void setTargetStatus(String targetStatus)
    {
        this.TargetStatus = targetStatus;
    }

    /**
     * @return the serialVersionUID
     */
    public static long getSerialversionuid()
    {
        // Exposes this class's private serialization constant through a static accessor; the value
        // returned is this class's, not BaseBean's.
        return serialVersionUID;
    }

    /**
     * @return the targetName
     */
    public String getTargetName()
    {
        return TargetName;
    }

    /**
     * @param targetName the targetName to set
     */
    public void setTargetName(String targetName)
    {
        TargetName = targetName;
    }

}
