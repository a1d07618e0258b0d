/*
 * Groups a set of int fields, each with a plain getter and setter and no other logic. All of them
 * start at 0, so an unset field cannot be told apart from a real zero. It does not extend
 * BaseBean.
 */
package bean;

import java.io.Serializable;

public class CountBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Each accessor name repeats its field name exactly, such as getWDTB and setWDTB, so renaming
     * a field means renaming both of its accessors too.
     */
    private int WDTB;// 未打铁板
    private int CaoG; // 草稿
    private int DQ; // 打桥
    private int DYZ; // 待验证
    private int DTZ; // 待挑战
    
    private int JJ; // 拒绝
    private int CC; // 存储
    private int JXZ; // 进行中
    
    private int YQ; // 延期
    
    private int OK; // OK
    
    private int DZG; // 待整改
    private int YZTH; // 已整改
    
    /**
     * The values are set independently; nothing here sums them or checks that any is non-negative.
     */
    public int getDZG()
    {
        return DZG;
    }
    
    /**
     * @param dZG the dZG to set
     */
    public void setDZG(int dZG)
    {
        DZG = dZG;
    }
    
    /**
     * @return the yZTH
     */
    public int getYZTH()
    {
        return YZTH;
    }
    
    /**
     * @param yZTH the yZTH to set
     */
    public void setYZTH(int yZTH)
    {
        YZTH = yZTH;
    }
    
    public int getDTZ()
    {
        return DTZ;
    }
    
    public void setDTZ(int dTZ)
    {
        DTZ = dTZ;
    }
    
    public int getDYZ()
    {
        return DYZ;
    }
    
    public void setDYZ(int dYZ)
    {
        DYZ = dYZ;
    }
    
    public int getYQ()
    {
        return YQ;
    }
    
    public void setYQ(int yQ)
    {
        YQ = yQ;
    }
    
    public int getDQ()
    {
        return DQ;
    }
    
    public void setDQ(int dQ)
    {
        DQ = dQ;
    }
    
    public int getOK()
    {
        return OK;
    }
    
    public void setOK(int oK)
    {
        OK = oK;
    }
    
    public int getCC()
    {
        return CC;
    }
    
    public void setCC(int cC)
    {
        CC = cC;
    }
    
    public int getCaoG()
    {
        return CaoG;
    }
    
    public void setCaoG(int caoG)
    {
        CaoG = caoG;
    }
    
    public int getJJ()
    {
        return JJ;
    }
    
    public void setJJ(int jJ)
    {
        JJ = jJ;
    }
    
    public int getWDTB()
    {
        return WDTB;
    }
    
    public void setWDTB(int wDTB)
    {
        WDTB = wDTB;
    }
    
    public int getJXZ()
    {
        return JXZ;
    }
    
    public void setJXZ(int jXZ)
    {
        JXZ = jXZ;
    }
    
}
