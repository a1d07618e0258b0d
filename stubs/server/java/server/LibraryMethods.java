// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Knowledge library, message centre and feedback (seed: seed-library.json).
 *
 * - Library: tables "inherittypes" {inherittypeid, companyid, name, sort} and "inheritinfos"
 *   {inheritinfoid, inherittypeid, companyid, title, content (HTML), createtime}. Inherit_GetType
 *   answers newbean.Inheritbean rows, Inherit_GetInfoList newbean.Inherittypebean rows,
 *   Inherit_GetInfo one newbean.InherhtmlBean.
 * - Messages: table "usernews" {infoid, usercode, title, createtime, message, status ("1" read,
 *   "2" unread)}; other areas may add rows of that form. UserNews_GetInfoList answers
 *   newbean.GetInfoListBean rows of one user, newest first; UserNews_SetRead and UserNews_Del
 *   answer newbean.SuccessBean.
 * - Feedback: table "feedback" with the fields of newbean.Fangdeilse plus companyid; status "1"
 *   once replied, else "0". Feedback_GetInfoList answers newbean.FankuiBean rows, newest first,
 *   Feedback_GetInfo one Fangdeilse, Feedback_NewInfo (infojson) a list of one SuccessBean.
 */
public class LibraryMethods {
    static final String[] FEEDBACK_FIELDS = {"feedbackid", "contents", "createtime", "createuserCode",
            "createuserName", "replycontent", "replytime", "replyusercode", "replyusername", "status",
            "imagecontent", "imagecontenttype"};

    public static void register(SoapServer server) {
        final Store store = server.getStore();
        server.register("Inherit_GetType", params -> types(store, params));
        server.register("Inherit_GetInfoList", params -> articles(store, params));
        server.register("Inherit_GetInfo", params -> article(store, params));
        server.register("UserNews_GetInfoList", params -> news(store, params));
        server.register("UserNews_SetRead", params -> setRead(store, params));
        server.register("UserNews_Del", params -> deleteNews(store, params));
        server.register("Feedback_GetInfoList", params -> feedbackList(store, params));
        server.register("Feedback_GetInfo", params -> feedback(store, params));
        server.register("Feedback_NewInfo", params -> newFeedback(store, params));
    }

    static String types(Store store, Map<String, String> params) {
        List<JsonObject> found = store.filter("inherittypes", "companyid", Params.text(params, "companyid"));
        Collections.sort(found, Comparator.comparingInt(t -> number(Store.str(t, "sort"))));
        JsonArray list = new JsonArray();
        for (JsonObject t : found) {
            list.add(Store.pick(t, "inherittypeid", "name"));
        }
        return Store.toJson(list);
    }

    static String articles(Store store, Map<String, String> params) {
        String companyid = Params.text(params, "companyid");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : store.filter("inheritinfos", "inherittypeid", Params.text(params, "inherittypeid"))) {
            if (companyid.isEmpty() || companyid.equals(Store.str(a, "companyid"))) {
                found.add(a);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : page(found, Params.number(params, "pageindex", 1), Params.number(params, "pagesize", 10))) {
            list.add(Store.pick(a, "inheritinfoid", "title"));
        }
        return Store.toJson(list);
    }

    static String article(Store store, Map<String, String> params) {
        JsonObject a = store.find("inheritinfos", "inheritinfoid", Params.text(params, "inheritinfoid"));
        return a == null ? "{}" : Store.toJson(Store.pick(a, "title", "content"));
    }

    /** The stored usercode of the user the app names (by usercode or login mobile), else as sent. */
    static String userCode(Store store, String sent) {
        JsonObject user = LoginMethods.findUser(store, sent);
        return user == null ? sent.trim() : Store.str(user, "usercode");
    }

    static String news(Store store, Map<String, String> params) {
        String status = Params.text(params, "status");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : store.filter("usernews", "usercode", userCode(store, Params.text(params, "usercode")))) {
            if (status.isEmpty() || status.equals(Store.str(n, "status"))) {
                found.add(n);
            }
        }
        newestFirst(found);
        JsonArray list = new JsonArray();
        for (JsonObject n : page(found, Params.number(params, "pageindex", 1), Params.number(params, "pagesize", 10))) {
            list.add(Store.pick(n, "infoid", "title", "createtime", "message", "status"));
        }
        return Store.toJson(list);
    }

    /** The user's message named by infoid, or null. */
    static JsonObject ownNews(Store store, Map<String, String> params) {
        String usercode = userCode(store, Params.text(params, "usercode"));
        for (JsonObject n : store.filter("usernews", "infoid", Params.text(params, "infoid"))) {
            if (usercode.equals(Store.str(n, "usercode"))) {
                return n;
            }
        }
        return null;
    }

    static String setRead(Store store, Map<String, String> params) {
        JsonObject n = ownNews(store, params);
        if (n == null) {
            return result("error", "消息不存在");
        }
        n.addProperty("status", "1");
        return result("success", "已标为已读");
    }

    static String deleteNews(Store store, Map<String, String> params) {
        JsonObject n = ownNews(store, params);
        if (n == null) {
            return result("error", "消息不存在");
        }
        store.delete("usernews", "infoid", Store.str(n, "infoid"));
        return result("success", "删除成功");
    }

    /** Feedback of a company; of one submitter when usercode is sent; containing keyword when sent. */
    static String feedbackList(Store store, Map<String, String> params) {
        String companyid = Params.text(params, "companyid");
        String usercode = Params.text(params, "usercode");
        usercode = usercode.isEmpty() ? "" : userCode(store, usercode);
        String keyword = Params.text(params, "keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : store.rows("feedback")) {
            if ((companyid.isEmpty() || companyid.equals(Store.str(f, "companyid")))
                    && (usercode.isEmpty() || usercode.equals(Store.str(f, "createuserCode")))
                    && Store.str(f, "contents").contains(keyword)) {
                found.add(f);
            }
        }
        newestFirst(found);
        JsonArray list = new JsonArray();
        for (JsonObject f : page(found, Params.number(params, "pageIndex", 1), Params.number(params, "pageSize", 10))) {
            JsonObject row = Store.pick(f, "feedbackid", "contents", "status");
            row.addProperty("createusername", Store.str(f, "createuserName"));
            list.add(row);
        }
        return Store.toJson(list);
    }

    static String feedback(Store store, Map<String, String> params) {
        JsonObject f = store.find("feedback", "feedbackid", Params.text(params, "feedbackid"));
        return f == null ? "{}" : Store.toJson(Store.pick(f, FEEDBACK_FIELDS));
    }

    /** infojson {companyid, contents, usercode, username, imagecontent (optional), imagecontenttype}. */
    static String newFeedback(Store store, Map<String, String> params) {
        JsonObject info = Params.json(params, "infojson");
        if (info == null || Store.str(info, "contents").trim().isEmpty()) {
            return "[" + result("error", "反馈内容不能为空") + "]";
        }
        String usercode = userCode(store, Store.str(info, "usercode"));
        JsonObject user = store.find("users", "usercode", usercode);
        JsonObject f = new JsonObject();
        f.addProperty("feedbackid", store.newId());
        f.addProperty("companyid", Store.str(info, "companyid"));
        f.addProperty("contents", Store.str(info, "contents"));
        f.addProperty("createtime", now());
        f.addProperty("createuserCode", usercode);
        String name = Store.str(info, "username");
        f.addProperty("createuserName", name.isEmpty() && user != null ? Store.str(user, "name") : name);
        f.addProperty("status", "0");
        f.addProperty("imagecontent", Store.str(info, "imagecontent"));
        f.addProperty("imagecontenttype", Store.str(info, "imagecontent").isEmpty() ? "" : Store.str(info, "imagecontenttype"));
        store.insert("feedback", f);
        return "[" + result("success", "提交成功") + "]";
    }

    static String result(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return Store.toJson(answer);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** By createtime, newest first; rows of the same time keep the later-stored one first. */
    static void newestFirst(List<JsonObject> rows) {
        Collections.reverse(rows);
        Collections.sort(rows, (a, b) -> Store.str(b, "createtime").compareTo(Store.str(a, "createtime")));
    }

    /** Page pageindex (from 1) of size pagesize. */
    static List<JsonObject> page(List<JsonObject> rows, int pageindex, int pagesize) {
        int from = Math.max(0, (pageindex - 1) * pagesize);
        return from >= rows.size() ? new ArrayList<JsonObject>() : rows.subList(from, Math.min(rows.size(), from + pagesize));
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
