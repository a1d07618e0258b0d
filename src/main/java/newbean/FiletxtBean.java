/*
 * Holds a company's base data file content: a header (id, company name, version) and four flat
 * lists linked by ids. Projects and first-level question types point to the company through
 * companyid; second-level types point up through typeoneid and third-level types through
 * typetwoid. Building the three-level question tree means grouping QuestiontypetwosBean by
 * typeoneid and QuestiontypethreesBean by typetwoid: for example, a third-level entry with
 * typetwoid "7" falls under the second-level entry whose id is "7". List getters return the stored
 * list itself, so edits by a caller change this object.
 */
package newbean;

import java.io.Serializable;
import java.util.List;

/**
 * 公司基础数据文件 (Base_GetCompanyBaseDataVersion 给出的 basedatafileaddress) 的内容:
 * 公司、项目列表和三级问题类别。
 */
public class FiletxtBean {

    private String id;
    private String companyname;
    /**
     * Version as text, compared as a string.
     */
    private String basedataversion;
    /**
     * Each list is null until its setter runs, so a loop over a missing list must check for null
     * first.
     */
    private List<ProjectinfosBean> projectinfos;
    private List<QuestiontypeonesBean> questiontypeones;
    private List<QuestiontypetwosBean> questiontypetwos;
    private List<QuestiontypethreesBean> questiontypethrees;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getBasedataversion() {
        return basedataversion;
    }

    public void setBasedataversion(String basedataversion) {
        this.basedataversion = basedataversion;
    }

    public List<ProjectinfosBean> getProjectinfos() {
        return projectinfos;
    }

    public void setProjectinfos(List<ProjectinfosBean> projectinfos) {
        this.projectinfos = projectinfos;
    }

    public List<QuestiontypeonesBean> getQuestiontypeones() {
        return questiontypeones;
    }

    public void setQuestiontypeones(List<QuestiontypeonesBean> questiontypeones) {
        this.questiontypeones = questiontypeones;
    }

    public List<QuestiontypetwosBean> getQuestiontypetwos() {
        return questiontypetwos;
    }

    public void setQuestiontypetwos(List<QuestiontypetwosBean> questiontypetwos) {
        this.questiontypetwos = questiontypetwos;
    }

    public List<QuestiontypethreesBean> getQuestiontypethrees() {
        return questiontypethrees;
    }

    public void setQuestiontypethrees(List<QuestiontypethreesBean> questiontypethrees) {
        this.questiontypethrees = questiontypethrees;
    }

    /**
     * Project list entry; companyid names the owning company, and sort is text, so "10" sorts
     * before "2" unless parsed.
     */
    public static class ProjectinfosBean {
        private String id;
        private String companyid;
        private String projectname;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * 一级问题类别。
     */
    public static class QuestiontypeonesBean {

        private String id;
        private String companyid;
        private String name;
        /**
         * Only the first level carries this code; a third-level entry reaches it through
         * typetwoid, then typeoneid.
         */
        private String questiontype;
        /**
         * sort on every level is text; compare after parsing, since text order puts "10" before
         * "2".
         */
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQuestiontype() {
            return questiontype;
        }

        public void setQuestiontype(String questiontype) {
            this.questiontype = questiontype;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * 二级问题类别, typeoneid 指向一级。
     */
    public static class QuestiontypetwosBean {

        private String id;
        /**
         * Holds a QuestiontypeonesBean id; an id matching none leaves this entry outside the tree.
         */
        private String typeoneid;
        private String name;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeoneid() {
            return typeoneid;
        }

        public void setTypeoneid(String typeoneid) {
            this.typeoneid = typeoneid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    /**
     * 三级问题类别, typetwoid 指向二级; 放入 Bundle 传递。
     */
    public static class QuestiontypethreesBean implements Serializable {
        /**
         * Fixed at 1L, so a serialized entry still reads back after fields change; fields absent
         * from the older stream come back null.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        /**
         * Holds a QuestiontypetwosBean id; of the three levels, only this one implements
         * Serializable.
         */
        private String typetwoid;
        private String name;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypetwoid() {
            return typetwoid;
        }

        public void setTypetwoid(String typetwoid) {
            this.typetwoid = typetwoid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
