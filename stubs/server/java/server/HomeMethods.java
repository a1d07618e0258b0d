// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home tab and the data syncs it starts:
 * - notices: Notice_GetListForTake, Notice_GetList (newbean.Tongzhibean), Notice_GetInfo
 *   (newbean.Htmlbean), Notice_IsRead (marks a notice read; answered without "content");
 * - Index_GetCount (newbean.GetCount): the user's pending and overdue questions of a project and
 *   the company's notices the user has not read;
 * - base and project data: Base_GetCompanyBaseDataVersion, Base_GetUserProjectInfo,
 *   Base_GetProjectInfo, with the data files of DataFiles as their addresses;
 * - the older sync (utils.TaskDataBase, allactivity.NewUpData), answered with the bean/ classes'
 *   PascalCase fields from the same tables: TypeOne/TypeTwo/TypeThree_GetList, ProjectInfo_GetList1,
 *   ProjectItem_GetList1, ProjectItemFloor_GetList1, Room_GetCountNew, Room_GetListNew,
 *   ProjectPerson_GetListRecordNew, ProjectPerson_GetListNew, App_GetDataVersionTest.
 *
 * Tables: "notices" {id, companyid, title, content, createtime}, "noticereads" {id, noticeid,
 * usercode}; the others are seed.json's and questions.md's.
 */
public class HomeMethods {

    public static void register(final SoapServer server) {
        final Store store = server.getStore();
        server.register("Notice_GetListForTake", params -> noticeList(store, params,
                0, Params.number(params, "take", 5)));
        server.register("Notice_GetList", params -> {
            int size = Params.number(params, "pagesize", 10);
            return noticeList(store, params, (Math.max(Params.number(params, "pageindex", 1), 1) - 1) * size, size);
        });
        server.register("Notice_GetInfo", params -> noticeInfo(store, params));
        server.register("Notice_IsRead", params -> noticeRead(store, params));
        server.register("Index_GetCount", params -> count(store, params));
        server.register("Base_GetCompanyBaseDataVersion", params -> companyVersion(server, params));
        server.register("Base_GetUserProjectInfo", params -> userProjects(server, params));
        server.register("Base_GetProjectInfo", params -> {
            JsonObject p = store.find("projects", "id", Params.text(params, "projectinfoid"));
            return p == null ? "" : Store.toJson(projectInfo(server, p));
        });

        server.register("TypeOne_GetList", params -> types(store, "questiontypeones", null, null));
        server.register("TypeTwo_GetList", params -> types(store, "questiontypetwos", "typeoneid", "TypeOneID"));
        server.register("TypeThree_GetList", params -> types(store, "questiontypethrees", "typetwoid", "TypeTwoID"));
        server.register("ProjectInfo_GetList1", params -> legacyProjects(store, params));
        server.register("ProjectItem_GetList1", params -> legacyItems(store, params));
        server.register("ProjectItemFloor_GetList1", params -> legacyFloors(store, params));
        server.register("Room_GetCountNew", params -> total(rooms(store, Params.text(params, "projectinfoid")).size()));
        server.register("Room_GetListNew", params -> Store.toJson(page(rooms(store, Params.text(params, "projectinfoid")), params)));
        server.register("ProjectPerson_GetListRecordNew", params -> total(persons(store, Params.text(params, "projectinfoid")).size()));
        server.register("ProjectPerson_GetListNew", params -> Store.toJson(page(persons(store, Params.text(params, "projectinfoid")), params)));
        server.register("App_GetDataVersionTest", params -> {
            List<JsonObject> companies = store.rows("companies");
            return companies.isEmpty() ? "" : Store.str(companies.get(0), "basedataversion");
        });
    }

    // ---- notices

    /** The company's notices, newest first, from index "from", at most "count". */
    static String noticeList(Store store, Map<String, String> params, int from, int count) {
        List<JsonObject> notices = store.filter("notices", "companyid", Params.text(params, "companyid"));
        Collections.sort(notices, (a, b) -> Store.str(b, "createtime").compareTo(Store.str(a, "createtime")));
        JsonArray out = new JsonArray();
        for (int i = from; i < notices.size() && i < from + count; i++) {
            JsonObject n = notices.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("noticeid", Store.str(n, "id"));
            row.addProperty("title", Store.str(n, "title"));
            row.addProperty("createtime", Store.str(n, "createtime"));
            out.add(row);
        }
        return Store.toJson(out);
    }

    static String noticeInfo(Store store, Map<String, String> params) {
        JsonObject n = store.find("notices", "id", Params.text(params, "noticeid"));
        if (n == null) {
            return "";
        }
        JsonObject out = new JsonObject();
        out.addProperty("noticeid", Store.str(n, "id"));
        out.addProperty("title", Store.str(n, "title"));
        out.addProperty("content", Store.str(n, "content"));
        return Store.toJson(out);
    }

    static String noticeRead(Store store, Map<String, String> params) {
        String noticeid = Params.text(params, "noticeid");
        String usercode = Params.text(params, "usercode");
        JsonObject answer = new JsonObject();
        if (store.find("notices", "id", noticeid) == null || usercode.isEmpty()) {
            answer.addProperty("status", "error");
            answer.addProperty("message", "通知不存在");
            return Store.toJson(answer);
        }
        if (!isRead(store, noticeid, usercode)) {
            JsonObject read = new JsonObject();
            read.addProperty("noticeid", noticeid);
            read.addProperty("usercode", usercode);
            store.insert("noticereads", read);
        }
        answer.addProperty("status", "success");
        answer.addProperty("message", "success");
        return Store.toJson(answer);
    }

    static boolean isRead(Store store, String noticeid, String usercode) {
        for (JsonObject r : store.filter("noticereads", "noticeid", noticeid)) {
            if (Store.str(r, "usercode").equals(usercode)) {
                return true;
            }
        }
        return false;
    }

    // ---- counters

    /**
     * wait: questions the user has to handle now (status 2 to 5) in the project (all projects when
     * none is sent); beoverdue: those past their required date; notice: unread company notices.
     */
    static String count(Store store, Map<String, String> params) {
        String usercode = Params.text(params, "usercode");
        String project = Params.text(params, "projectinfoid");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int wait = 0;
        int overdue = 0;
        for (JsonObject q : store.filter(Questions.QUESTIONS, "handlerusercode", usercode)) {
            String status = Store.str(q, "status");
            if (usercode.isEmpty() || !(status.equals("2") || status.equals("3") || status.equals("4") || status.equals("5"))
                    || (!project.isEmpty() && !project.equals(Store.str(q, "projectinfoid")))) {
                continue;
            }
            wait++;
            String due = Store.str(q, "requireddate");
            if (!due.isEmpty() && due.substring(0, Math.min(10, due.length())).compareTo(today) < 0) {
                overdue++;
            }
        }
        int unread = 0;
        for (JsonObject n : store.filter("notices", "companyid", Params.text(params, "companyid"))) {
            if (!isRead(store, Store.str(n, "id"), usercode)) {
                unread++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("wait", String.valueOf(wait));
        out.addProperty("notice", String.valueOf(unread));
        out.addProperty("beoverdue", String.valueOf(overdue));
        return Store.toJson(out);
    }

    // ---- base and project data

    static String companyVersion(SoapServer server, Map<String, String> params) throws Exception {
        String companyid = Params.text(params, "companyid");
        JsonObject company = server.getStore().find("companies", "id", companyid);
        if (company == null) {
            return "";
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", companyid);
        out.addProperty("basedataversion", Store.str(company, "basedataversion"));
        out.addProperty("basedatafileaddress", DataFiles.baseDataFile(server, companyid));
        return Store.toJson(out);
    }

    /** The projects of the user (by usercode or mobile), each with its data file's address. */
    static String userProjects(SoapServer server, Map<String, String> params) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonObject p : projectsOf(server.getStore(), Params.text(params, "usercode"))) {
            out.add(projectInfo(server, p));
        }
        return Store.toJson(out);
    }

    /** A project as newbean.UserProjectinfo / SingleProjectBean. */
    static JsonObject projectInfo(SoapServer server, JsonObject p) throws Exception {
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.str(p, "id"));
        out.addProperty("name", Store.str(p, "projectname"));
        out.addProperty("companyid", Store.str(p, "companyid"));
        out.addProperty("sort", Store.str(p, "sort"));
        out.addProperty("dataversion", Store.str(p, "dataversion"));
        out.addProperty("datafileaddress", DataFiles.projectDataFile(server, Store.str(p, "id")));
        return out;
    }

    /** The stored projects named in the user's "projectids", in that order. */
    static List<JsonObject> projectsOf(Store store, String usercode) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject user = LoginMethods.findUser(store, usercode);
        JsonElement ids = user == null ? null : user.get("projectids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject p = store.find("projects", "id", id.getAsString());
                if (p != null) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    // ---- the older sync

    static String types(Store store, String table, String parentField, String parentName) {
        JsonArray out = new JsonArray();
        for (JsonObject t : store.rows(table)) {
            JsonObject row = new JsonObject();
            row.addProperty("ID", Store.str(t, "id"));
            row.addProperty("Name", Store.str(t, "name"));
            row.addProperty("Sort", Store.str(t, "sort"));
            if (parentField != null) {
                row.addProperty(parentName, Store.str(t, parentField));
            }
            row.addProperty("UpdateTime", "");
            out.add(row);
        }
        return Store.toJson(out);
    }

    static String legacyProjects(Store store, Map<String, String> params) {
        JsonArray out = new JsonArray();
        for (JsonObject p : projectsOf(store, Params.text(params, "usercode"))) {
            JsonObject company = store.find("companies", "id", Store.str(p, "companyid"));
            JsonObject row = new JsonObject();
            row.addProperty("ID", Store.str(p, "id"));
            row.addProperty("ProjectID", Store.str(p, "id"));
            row.addProperty("ProjectName", Store.str(p, "projectname"));
            row.addProperty("Code", Store.str(p, "id"));
            row.addProperty("Company", company == null ? "" : Store.str(company, "companyname"));
            row.addProperty("usercode", Params.text(params, "usercode"));
            row.addProperty("PersonDataVersion", Store.str(p, "dataversion"));
            row.addProperty("RoomDataVersion", Store.str(p, "dataversion"));
            out.add(row);
        }
        return Store.toJson(out);
    }

    static String legacyItems(Store store, Map<String, String> params) {
        JsonArray out = new JsonArray();
        for (JsonObject p : projectsOf(store, Params.text(params, "usercode"))) {
            for (JsonObject i : store.filter("projectitems", "projectid", Store.str(p, "id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("ID", Store.str(i, "id"));
                row.addProperty("ProjectInfoID", Store.str(i, "projectid"));
                row.addProperty("ItemName", Store.str(i, "itemname"));
                row.addProperty("Sort", Store.str(i, "sort"));
                out.add(row);
            }
        }
        return Store.toJson(out);
    }

    static String legacyFloors(Store store, Map<String, String> params) {
        JsonArray out = new JsonArray();
        for (JsonObject p : projectsOf(store, Params.text(params, "usercode"))) {
            for (JsonObject f : floors(store, Store.str(p, "id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("ID", Store.str(f, "id"));
                row.addProperty("ProjectItemID", Store.str(f, "projectitemid"));
                row.addProperty("FloorName", Store.str(f, "floorname"));
                row.addProperty("Sort", Store.str(f, "sort"));
                out.add(row);
            }
        }
        return Store.toJson(out);
    }

    static List<JsonObject> floors(Store store, String projectid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : store.filter("projectitems", "projectid", projectid)) {
            list.addAll(store.filter("projectitemfloors", "projectitemid", Store.str(i, "id")));
        }
        return list;
    }

    /** A project's rooms as bean.RoomDataBean, each on the floor of its unit. */
    static List<JsonObject> rooms(Store store, String projectid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : floors(store, projectid)) {
            for (JsonObject u : store.filter("projectitemfloorunits", "projectitemfloorid", Store.str(f, "id"))) {
                for (JsonObject r : store.filter("projectrooms", "projectitemfloorunitid", Store.str(u, "id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("ID", Store.str(r, "id"));
                    row.addProperty("ProjectItemFloorID", Store.str(f, "id"));
                    row.addProperty("RoomNumber", Store.str(r, "roomnumber"));
                    row.addProperty("CreateTime", "");
                    list.add(row);
                }
            }
        }
        return list;
    }

    /**
     * A project's persons as bean.BaseProjectPersonBean, one row per person and floor of the
     * project (the older data keeps persons per floor); Status "1" marks the first floor, the
     * person's default position.
     */
    static List<JsonObject> persons(Store store, String projectid) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> floors = floors(store, projectid);
        Set<String> seen = new HashSet<>();
        for (JsonObject p : store.filter("persons", "projectid", projectid)) {
            if (!seen.add(Store.str(p, "usercode"))) {
                continue;
            }
            for (int i = 0; i < floors.size(); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("ID", Store.str(p, "id") + "-" + Store.str(floors.get(i), "id"));
                row.addProperty("ProjectItemFloorID", Store.str(floors.get(i), "id"));
                row.addProperty("UserCode", Store.str(p, "usercode"));
                row.addProperty("UserName", Store.str(p, "name"));
                row.addProperty("CreateTime", "");
                row.addProperty("Status", i == 0 ? "1" : "0");
                row.addProperty("Note", Store.str(p, "note"));
                row.addProperty("ProjectNumber", 0);
                list.add(row);
            }
        }
        return list;
    }

    /** One page of rows by pageIndex (from 1) and pageSize. */
    static JsonArray page(List<JsonObject> rows, Map<String, String> params) {
        int size = Math.max(Params.number(params, "pageSize", rows.size()), 1);
        int from = (Math.max(Params.number(params, "pageIndex", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static String total(int total) {
        JsonObject out = new JsonObject();
        out.addProperty("total", total);
        return Store.toJson(out);
    }
}
