/*
 * Holds one contact row: a display name, a sort letter string used for grouping, an id and an
 * optional StringBuffer. SortAdapter reads the name, id and letters, and also sends a filled
 * instance through a Bundle as a Serializable.
 */
package allactivity;

import java.io.Serializable;

/**
 *实体类
 */
public class SortModel implements Serializable {
    private String name;   //显示的数据
    private String sortLetters; //显示数据拼音的首字母
     private  String nameid;  //用户id
    /**
     * Kept by reference as given. StringBuffer is Serializable, so the model can still go into a
     * Bundle.
     */
    private  StringBuffer namelist;

    /**
     * A fixed version id keeps serialized instances readable while the class shape stays
     * compatible.
     */
    private final static  long serialVersionUID=1L;

    public SortModel(String name, String sortLetters,String nameid,StringBuffer namelist) {
        this.name = name;
        this.sortLetters = sortLetters;
        this.nameid=nameid;
        this.namelist=namelist;

    }

    /**
     * Leaves every field null. getchecktrue uses this constructor and then sets only the name and
     * id.
     */
    public SortModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getNameid() {
        return nameid;
    }

    public void setNameid(String nameid) {
        this.nameid = nameid;
    }

    public StringBuffer  getNamelist() {
        return namelist;
    }

    public void setNamelist( StringBuffer namelist) {
        this.namelist = namelist;
    }

    @Override
    public String toString() {
        return "SortModel{" +
                "name='" + name + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", nameid='" + nameid + '\'' +
                ", namelist=" + namelist +
                '}';
    }
}
