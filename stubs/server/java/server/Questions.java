// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shared row-building code for questions, in the tables:
 * "questions", "questionaudits", "questionimages", "questionccinfos". Used by Question_Add
 * (QuestionMethods) and by the areas that list, handle and search questions.
 *
 * Status of a question: "2" 待整改 (with the rectifier), "3" 已退回, "4" 申请延期 (with the
 * certifier), "5" 待验收 (with the certifier), "10" 已关闭. The report itself is audit step 1 → 2.
 */
public class Questions {
    public static final String QUESTIONS = "questions";
    public static final String AUDITS = "questionaudits";
    public static final String IMAGES = "questionimages";
    public static final String CCINFOS = "questionccinfos";

    /** Fields of a question row copied from the app's Question_Add questionjson. */
    public static final String[] ADD_FIELDS = {"projectroomid", "questiontypeid", "imagex", "imagey",
            "description", "requireddate", "isurgent", "rectpeopleusercode", "rectpeopleusername",
            "certifierusercode", "certifierusername", "createusercode", "createusername", "savetype"};

    /** "yyyy-MM-dd HH:mm:ss" of now. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The status words the app shows (utils.Tools.getStatusStr). */
    public static String statusFont(String status) {
        switch (status) {
            case "1": return "新增";
            case "2": return "待整改";
            case "3": return "已退回";
            case "4": return "申请延期";
            case "5": return "待验收";
            case "10": return "已关闭";
            default: return "";
        }
    }

    /**
     * Stores a new question from the fields of a Question_Add (only ADD_FIELDS and
     * "projectitemfloorid" are taken; missing ones become ""), with its first audit step (the
     * report: 1 → 2, to the rectifier). projectinfoid is the project of the room (or floor), else
     * the given fallback. Returns the question row; its "id" is the questionid.
     */
    public static JsonObject add(Store store, JsonObject fields, String projectinfoid) {
        JsonObject q = new JsonObject();
        String id = Store.str(fields, "id");
        q.addProperty("id", id.isEmpty() || store.find(QUESTIONS, "id", id) != null ? store.newId() : id);
        for (String f : ADD_FIELDS) {
            q.addProperty(f, Store.str(fields, f));
        }
        if (Store.str(q, "savetype").isEmpty()) {
            q.addProperty("savetype", "1");
        }
        if (Store.str(q, "isurgent").isEmpty()) {
            q.addProperty("isurgent", "2");
        }
        q.addProperty("projectitemfloorid", Store.str(fields, "projectitemfloorid"));
        String project = projectOf(store, Store.str(q, "projectroomid"), Store.str(q, "projectitemfloorid"));
        q.addProperty("projectinfoid", project.isEmpty() ? (projectinfoid == null ? "" : projectinfoid) : project);
        q.addProperty("questionno", questionNo(store));
        q.addProperty("createtime", now());
        q.addProperty("status", "1");
        q.addProperty("handlerusercode", "");
        q.addProperty("questionauditid", "");
        store.insert(QUESTIONS, q);
        addAudit(store, q, Store.str(q, "createusercode"), Store.str(q, "createusername"), "2",
                Store.str(q, "rectpeopleusercode"), Store.str(q, "rectpeopleusername"), "提交问题");
        return q;
    }

    /**
     * One handling step: records {question's status → targetstatus} by the auditing user, moves
     * the question to targetstatus with targetusercode as its handler ("" when closed) and makes
     * this step its questionauditid. Returns the audit row.
     */
    public static JsonObject addAudit(Store store, JsonObject question, String auditusercode, String auditusername,
                                      String targetstatus, String targetusercode, String targetusername, String auditnote) {
        JsonObject a = new JsonObject();
        a.addProperty("id", store.newId());
        a.addProperty("questionid", Store.str(question, "id"));
        a.addProperty("auditusercode", nz(auditusercode));
        a.addProperty("auditusername", nz(auditusername));
        a.addProperty("audittime", now());
        a.addProperty("sourcestatus", Store.str(question, "status"));
        a.addProperty("targetstatus", targetstatus);
        a.addProperty("targetusercode", "10".equals(targetstatus) ? "" : nz(targetusercode));
        a.addProperty("targetusername", "10".equals(targetstatus) ? "" : nz(targetusername));
        a.addProperty("auditnote", nz(auditnote));
        store.insert(AUDITS, a);
        question.addProperty("status", targetstatus);
        question.addProperty("handlerusercode", Store.str(a, "targetusercode"));
        question.addProperty("questionauditid", Store.str(a, "id"));
        return a;
    }

    /** Stores one photo of a question; imagetype "1" report, "2" rectification, "3" acceptance. */
    public static JsonObject addImage(Store store, String questionid, String imagetype, String contents, String contenttype) {
        JsonObject i = new JsonObject();
        i.addProperty("id", store.newId());
        i.addProperty("questionid", questionid);
        i.addProperty("imagetype", imagetype == null || imagetype.isEmpty() ? "1" : imagetype);
        i.addProperty("imagecontents", nz(contents));
        i.addProperty("imagecontenttype", contenttype == null || contenttype.isEmpty() ? "jpeg" : contenttype);
        return store.insert(IMAGES, i);
    }

    /** Copies a question to a person (unread); the name is looked up when not given. */
    public static JsonObject addCc(Store store, String questionid, String usercode, String username) {
        JsonObject c = new JsonObject();
        c.addProperty("id", store.newId());
        c.addProperty("questionid", questionid);
        c.addProperty("receiveusercode", nz(usercode));
        c.addProperty("receiveusername", username == null || username.isEmpty() ? personName(store, usercode) : username);
        c.addProperty("isread", "0");
        return store.insert(CCINFOS, c);
    }

    public static List<JsonObject> images(Store store, String questionid, String imagetype) {
        List<JsonObject> list = store.filter(IMAGES, "questionid", questionid);
        if (imagetype != null) {
            list.removeIf(r -> !imagetype.equals(Store.str(r, "imagetype")));
        }
        return list;
    }

    /** The project of a room (room → unit → floor → item), else of a floor; "" when unknown. */
    public static String projectOf(Store store, String projectroomid, String projectitemfloorid) {
        String floorid = projectitemfloorid;
        JsonObject room = store.find("projectrooms", "id", projectroomid);
        if (room != null) {
            JsonObject unit = store.find("projectitemfloorunits", "id", Store.str(room, "projectitemfloorunitid"));
            if (unit != null) {
                floorid = Store.str(unit, "projectitemfloorid");
            }
        }
        JsonObject floor = store.find("projectitemfloors", "id", floorid);
        JsonObject item = floor == null ? null : store.find("projectitems", "id", Store.str(floor, "projectitemid"));
        return item == null ? "" : Store.str(item, "projectid");
    }

    /** Where a question is, e.g. "1号楼1层1单元101" (from its room, else its floor). */
    public static String pointInfo(Store store, JsonObject question) {
        StringBuilder sb = new StringBuilder();
        String floorid = Store.str(question, "projectitemfloorid");
        String roomnumber = "";
        String unitname = "";
        JsonObject room = store.find("projectrooms", "id", Store.str(question, "projectroomid"));
        if (room != null) {
            roomnumber = Store.str(room, "roomnumber");
            JsonObject unit = store.find("projectitemfloorunits", "id", Store.str(room, "projectitemfloorunitid"));
            if (unit != null) {
                unitname = Store.str(unit, "unitname");
                floorid = Store.str(unit, "projectitemfloorid");
            }
        }
        JsonObject floor = store.find("projectitemfloors", "id", floorid);
        if (floor != null) {
            JsonObject item = store.find("projectitems", "id", Store.str(floor, "projectitemid"));
            if (item != null) {
                sb.append(Store.str(item, "itemname"));
            }
            sb.append(Store.str(floor, "floorname"));
        }
        return sb.append(unitname).append(roomnumber).toString();
    }

    /** The name of a level-3 question type, e.g. "空鼓"; "" when unknown. */
    public static String typeName(Store store, String questiontypeid) {
        JsonObject t = store.find("questiontypethrees", "id", questiontypeid);
        return t == null ? "" : Store.str(t, "name");
    }

    /** A person's name by user code (users, then project persons); "" when unknown. */
    public static String personName(Store store, String usercode) {
        JsonObject u = LoginMethods.findUser(store, usercode);
        if (u != null) {
            return Store.str(u, "name");
        }
        JsonObject p = store.find("persons", "usercode", usercode);
        return p == null ? "" : Store.str(p, "name");
    }

    /** "yyyyMMdd" + a 4-digit running number over all questions. */
    private static String questionNo(Store store) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%04d", store.rows(QUESTIONS).size() + 1);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
