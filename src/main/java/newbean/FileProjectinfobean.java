/*
 * Holds one project's data file content: a header (id, name, version) and six flat lists linked by
 * id fields rather than nested objects. Buildings, floors, units and rooms form a chain: a room's
 * projectitemfloorunitid equals a unit id, that unit's projectitemfloorid equals a floor id, and
 * that floor's projectitemid equals a building id. A room also names its house type by
 * projecthousetypeid, while buildings, house types and persons point back to the project by
 * projectid. Finding a room's building therefore takes three lookups by id across the lists; no
 * index or map is kept here.
 */
package newbean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目数据文件 (Base_GetUserProjectInfo 给出的 datafileaddress) 的内容:
 * 楼栋、楼层、单元、房间、户型和人员。
 */
public class FileProjectinfobean {

    private String id;
    private String projectname;
    /**
     * Kept as text; there is no numeric comparison without parsing.
     */
    private String dataversion;
    /**
     * Each list getter returns the stored list itself, not a copy, so a caller's edits change this
     * object; every list is null until its setter runs.
     */
    private List<ProjectitemsBean> projectitems;
    private List<ProjectitemfloorsBean> projectitemfloors;
    private List<ProjectitemfloorunitsBean> projectitemfloorunits;
    /**
     * Rooms hold only ids of their unit and house type; showing a room with its floor name means
     * looking up the unit, then the floor, by id.
     */
    private List<ProjectroomsBean> projectrooms;
    private List<ProjecthousetypesbBean> projecthousetypes;
    private List<ProjectpersonsBean> projectpersons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getDataversion() {
        return dataversion;
    }

    public void setDataversion(String dataversion) {
        this.dataversion = dataversion;
    }

    public List<ProjectitemsBean> getProjectitems() {
        return projectitems;
    }

    public void setProjectitems(List<ProjectitemsBean> projectitems) {
        this.projectitems = projectitems;
    }

    public List<ProjectitemfloorsBean> getProjectitemfloors() {
        return projectitemfloors;
    }

    public void setProjectitemfloors(List<ProjectitemfloorsBean> projectitemfloors) {
        this.projectitemfloors = projectitemfloors;
    }

    public List<ProjectitemfloorunitsBean> getProjectitemfloorunits() {
        return projectitemfloorunits;
    }

    public void setProjectitemfloorunits(List<ProjectitemfloorunitsBean> projectitemfloorunits) {
        this.projectitemfloorunits = projectitemfloorunits;
    }

    public List<ProjectroomsBean> getProjectrooms() {
        return projectrooms;
    }

    public void setProjectrooms(List<ProjectroomsBean> projectrooms) {
        this.projectrooms = projectrooms;
    }

    public List<ProjecthousetypesbBean> getProjecthousetypes() {
        return projecthousetypes;
    }

    public void setProjecthousetypes(List<ProjecthousetypesbBean> projecthousetypes) {
        this.projecthousetypes = projecthousetypes;
    }

    public List<ProjectpersonsBean> getProjectpersons() {
        return projectpersons;
    }

    public void setProjectpersons(List<ProjectpersonsBean> projectpersons) {
        this.projectpersons = projectpersons;
    }

    /**
     * 楼栋 (项目分项)。
     */
    public static class ProjectitemsBean {
        private String id;
        /**
         * Links the building to the header id of the project.
         */
        private String projectid;
        private String itemname;
        /**
         * sort is a String, so text order puts "10" before "2"; parse it to a number before
         * ordering.
         */
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getItemname() {
            return itemname;
        }

        public void setItemname(String itemname) {
            this.itemname = itemname;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * 楼层, projectitemid 指向楼栋。
     */
    public static class ProjectitemfloorsBean {
        private String id;
        /**
         * Must equal a ProjectitemsBean id for the floor to belong to a building; an id that
         * matches none leaves the floor outside every building.
         */
        private String projectitemid;
        private String floorname;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectitemid() {
            return projectitemid;
        }

        public void setProjectitemid(String projectitemid) {
            this.projectitemid = projectitemid;
        }

        public String getFloorname() {
            return floorname;
        }

        public void setFloorname(String floorname) {
            this.floorname = floorname;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * 单元, projectitemfloorid 指向楼层。
     */
    public static class ProjectitemfloorunitsBean {
        private String id;
        /**
         * Holds a ProjectitemfloorsBean id; the unit belongs to that floor.
         */
        private String projectitemfloorid;
        private String unitname;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectitemfloorid() {
            return projectitemfloorid;
        }

        public void setProjectitemfloorid(String projectitemfloorid) {
            this.projectitemfloorid = projectitemfloorid;
        }

        public String getUnitname() {
            return unitname;
        }

        public void setUnitname(String unitname) {
            this.unitname = unitname;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * 房间, projectitemfloorunitid 指向单元, projecthousetypeid 指向户型; 放入 Bundle 传递。
     */
    public static class ProjectroomsBean implements Serializable {
        /**
         * Fixed at 1L, so Java serialization still accepts a room written before fields changed; a
         * field absent from that older stream comes back null.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        /**
         * Holds a ProjectitemfloorunitsBean id, the first hop of the room-to-building chain.
         */
        private String projectitemfloorunitid;
        /**
         * Holds a ProjecthousetypesbBean id; rooms sharing one id share one floor plan.
         */
        private String projecthousetypeid;
        /**
         * Room number kept as text, so a value such as "0101" keeps its leading zero.
         */
        private String roomnumber;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectitemfloorunitid() {
            return projectitemfloorunitid;
        }

        public void setProjectitemfloorunitid(String projectitemfloorunitid) {
            this.projectitemfloorunitid = projectitemfloorunitid;
        }

        public String getProjecthousetypeid() {
            return projecthousetypeid;
        }

        public void setProjecthousetypeid(String projecthousetypeid) {
            this.projecthousetypeid = projecthousetypeid;
        }

        public String getRoomnumber() {
            return roomnumber;
        }

        public void setRoomnumber(String roomnumber) {
            this.roomnumber = roomnumber;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * 户型, imagecontents 为户型图 (Base64)。
     */
    public static class ProjecthousetypesbBean {
        private String id;
        private String projectid;
        private String housetypename;
        /**
         * Base64 decoding turns every 4 characters into 3 bytes, so a 400,000-character string
         * yields about 300,000 bytes of image; the whole string stays in memory as long as this
         * object. Unlike ProjectroomsBean, this class does not implement Serializable.
         */
        private String imagecontents;
        /**
         * Content type kept as text; nothing here checks it against the decoded bytes.
         */
        private String imagecontenttype;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getHousetypename() {
            return housetypename;
        }

        public void setHousetypename(String housetypename) {
            this.housetypename = housetypename;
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

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * 项目人员。
     */
    public static class ProjectpersonsBean {
        private String id;
        /**
         * Links the person to the header id of the project.
         */
        private String projectid;
        /**
         * usercode and usertype are text codes stored as received; nothing here ties them to
         * another list.
         */
        private String usercode;
        private String usertype;
        private String name;
        private String note;
        /**
         * Stored per person as a name, not as a company id.
         */
        private String companyname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getUsercode() {
            return usercode;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }
    }
}
