// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The task inbox and question handling (tables of Questions):
 * - Lists, answered as newbean.WaitThinkBean rows, 10 a page, newest first:
 *   Question_GetWaitAuditTask (the questions a user has to handle now, optionally isurgent=1 or
 *   isbeoverdue=1), Question_GetAlreadyDo (questions the user took a step on and no longer holds),
 *   Question_GetCcInfo (questions copied to the user, with questionccinfoid and isread);
 *   Question_CountForList answers newbean.NewPop {wait, urgent, beoverdue, ccinfo (unread)}.
 * - Question_Handler (questionjson {questionauditid, requireddate, status, opinion,
 *   questionimages[], and for a forward rectpeopleusercode/-name or certifierusercode/-name})
 *   moves the question: 2 待整改 → 5 待验收 / 4 申请延期 / 3 已退回 (to the certifier);
 *   5 → 10 已关闭 / 2; 3 → 2 / 10; 4 → 2 (with the confirmed requireddate). The same status with
 *   a new person is a forward. The step is audited and the next handler gets a message (table
 *   "usernews"). Answered as newbean.SuccessBean.
 * - Views: Question_GetInfoByAuditId / Question_GetInfoByQuestionId answer newbean.GetinfoByAuditid
 *   (images as keys for QuestionImage_GetSmallImage / QuestionImage_GetBigImage, which answer the
 *   Base64 picture), Question_GetBigImageList newbean.BigImageView rows, Question_UpdateCcInfoIsRead
 *   a SuccessBean; for the older service QuestionImage_GetList answers newbean.PictureBean rows and
 *   QuestionAudit_GetList bean.AuditResultBean rows.
 */
public class TaskMethods {
    /** The statuses of a question still being worked on. */
    static final String[] OPEN = {"2", "3", "4", "5"};

    public static void register(SoapServer server) {
        final Store store = server.getStore();
        server.register("Question_GetWaitAuditTask", params -> waitTasks(store, params));
        server.register("Question_GetAlreadyDo", params -> alreadyDone(store, params));
        server.register("Question_GetCcInfo", params -> ccList(store, params));
        server.register("Question_CountForList", params -> counts(store, params));
        server.register("Question_Handler", params -> handle(store, params));
        server.register("Question_GetInfoByAuditId", params -> {
            JsonObject audit = store.find(Questions.AUDITS, "id", Params.text(params, "questionauditid"));
            return info(store, audit == null ? "" : Store.str(audit, "questionid"));
        });
        server.register("Question_GetInfoByQuestionId", params -> info(store, Params.text(params, "questionid")));
        server.register("Question_UpdateCcInfoIsRead", params -> ccRead(store, params));
        server.register("QuestionImage_GetSmallImage", params -> imageContents(store, params));
        server.register("QuestionImage_GetBigImage", params -> imageContents(store, params));
        server.register("Question_GetBigImageList", params -> bigImages(store, params));
        server.register("QuestionImage_GetList", params -> imageList(store, params));
        server.register("QuestionAudit_GetList", params -> auditList(store, params));
    }

    // ---- lists ----

    /** The questions the user (login name or mobile) has to handle now, in the project if one is sent. */
    public static List<JsonObject> pending(Store store, String user, String projectinfoid) {
        String code = userCode(store, user);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : inProject(store, projectinfoid)) {
            if (isOpen(q) && code.equals(Store.str(q, "handlerusercode"))) {
                found.add(q);
            }
        }
        return newestFirst(store, found);
    }

    static String waitTasks(Store store, Map<String, String> params) {
        boolean urgent = "1".equals(Params.text(params, "isurgent"));
        boolean overdue = "1".equals(Params.text(params, "isbeoverdue"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : pending(store, Params.text(params, "usercode"), Params.text(params, "projectinfoid"))) {
            if ((!urgent || isUrgent(q)) && (!overdue || isOverdue(q))) {
                found.add(q);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject q : page(found, params)) {
            rows.add(row(store, q));
        }
        return Store.toJson(rows);
    }

    static String alreadyDone(Store store, Map<String, String> params) {
        String code = userCode(store, Params.text(params, "usercode"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : inProject(store, Params.text(params, "projectinfoid"))) {
            if (code.equals(Store.str(q, "handlerusercode"))) {
                continue;
            }
            for (JsonObject a : store.filter(Questions.AUDITS, "questionid", Store.str(q, "id"))) {
                if (code.equals(Store.str(a, "auditusercode"))) {
                    found.add(q);
                    break;
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject q : page(newestFirst(store, found), params)) {
            rows.add(row(store, q));
        }
        return Store.toJson(rows);
    }

    /** The copies of questions sent to the user, in the project if one is sent, newest first. */
    static List<JsonObject> copies(Store store, String user, String projectinfoid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.filter(Questions.CCINFOS, "receiveusercode", userCode(store, user))) {
            JsonObject q = store.find(Questions.QUESTIONS, "id", Store.str(c, "questionid"));
            if (q != null && (projectinfoid.isEmpty() || projectinfoid.equals(Store.str(q, "projectinfoid")))) {
                found.add(c);
            }
        }
        Collections.reverse(found);
        return found;
    }

    static String ccList(Store store, Map<String, String> params) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : page(copies(store, Params.text(params, "usercode"), Params.text(params, "projectinfoid")), params)) {
            JsonObject row = row(store, store.find(Questions.QUESTIONS, "id", Store.str(c, "questionid")));
            row.addProperty("questionccinfoid", Store.str(c, "id"));
            row.addProperty("isread", "1".equals(Store.str(c, "isread")) ? "已查看" : "未查看");
            rows.add(row);
        }
        return Store.toJson(rows);
    }

    static String counts(Store store, Map<String, String> params) {
        String user = Params.text(params, "usercode");
        String project = Params.text(params, "projectinfoid");
        int urgent = 0;
        int overdue = 0;
        List<JsonObject> mine = pending(store, user, project);
        for (JsonObject q : mine) {
            urgent += isUrgent(q) ? 1 : 0;
            overdue += isOverdue(q) ? 1 : 0;
        }
        int unread = 0;
        for (JsonObject c : copies(store, user, project)) {
            unread += "1".equals(Store.str(c, "isread")) ? 0 : 1;
        }
        JsonObject pop = new JsonObject();
        pop.addProperty("wait", String.valueOf(mine.size()));
        pop.addProperty("urgent", String.valueOf(urgent));
        pop.addProperty("beoverdue", String.valueOf(overdue));
        pop.addProperty("ccinfo", String.valueOf(unread));
        return Store.toJson(pop);
    }

    /** A list row (newbean.WaitThinkBean) of a question. */
    static JsonObject row(Store store, JsonObject q) {
        JsonObject row = new JsonObject();
        row.addProperty("questionid", Store.str(q, "id"));
        row.addProperty("questionauditid", Store.str(q, "questionauditid"));
        row.addProperty("questionno", Store.str(q, "questionno"));
        row.addProperty("createtime", Store.str(q, "createtime"));
        row.addProperty("sendtime", sendTime(store, q));
        row.addProperty("pointinfo", Questions.pointInfo(store, q));
        row.addProperty("isurgent", isUrgent(q) ? "是" : "否");
        row.addProperty("description", Store.str(q, "description"));
        row.addProperty("questiontypename", Questions.typeName(store, Store.str(q, "questiontypeid")));
        row.addProperty("requireddate", Store.str(q, "requireddate"));
        row.addProperty("status", Store.str(q, "status"));
        row.addProperty("statusfont", Questions.statusFont(Store.str(q, "status")));
        row.addProperty("isbeoverdue", isOverdue(q) ? "已超期" : "未超期");
        row.addProperty("createusername", Store.str(q, "createusername"));
        row.addProperty("rectusername", Store.str(q, "rectpeopleusername"));
        row.addProperty("vertusername", Store.str(q, "certifierusername"));
        row.addProperty("savetype", Store.str(q, "savetype"));
        return row;
    }

    // ---- handling ----

    static String handle(Store store, Map<String, String> params) {
        JsonObject json = Params.json(params, "questionjson");
        if (json == null) {
            return success("err: questionjson is no JSON object", "问题处理失败");
        }
        String auditid = Store.str(json, "questionauditid");
        JsonObject q = auditid.isEmpty() ? null : store.find(Questions.QUESTIONS, "questionauditid", auditid);
        if (q == null || !isOpen(q)) {
            return success("err: no open question has audit step " + auditid, "该问题已被处理");
        }
        String source = Store.str(q, "status");
        String target = Store.str(json, "status");
        String opinion = Store.str(json, "opinion");
        String date = Store.str(json, "requireddate");
        String auditor = Store.str(q, "handlerusercode");
        String auditorName = Questions.personName(store, auditor);
        String next;
        String nextName;
        if (target.equals(source) && !Store.str(json, "rectpeopleusercode").isEmpty()) {
            q.addProperty("rectpeopleusercode", Store.str(json, "rectpeopleusercode"));
            q.addProperty("rectpeopleusername", Store.str(json, "rectpeopleusername"));
            next = Store.str(q, "rectpeopleusercode");
            nextName = Store.str(q, "rectpeopleusername");
        } else if (target.equals(source) && !Store.str(json, "certifierusercode").isEmpty()) {
            q.addProperty("certifierusercode", Store.str(json, "certifierusercode"));
            q.addProperty("certifierusername", Store.str(json, "certifierusername"));
            next = Store.str(q, "certifierusercode");
            nextName = Store.str(q, "certifierusername");
        } else if (allowed(source, target)) {
            boolean toRectifier = "2".equals(target);
            next = toRectifier ? Store.str(q, "rectpeopleusercode") : Store.str(q, "certifierusercode");
            nextName = toRectifier ? Store.str(q, "rectpeopleusername") : Store.str(q, "certifierusername");
            if ("4".equals(source) && !date.isEmpty()) {
                q.addProperty("requireddate", date);
            }
            if ("4".equals(target) && !date.isEmpty()) {
                opinion = opinion + "（申请延期至" + date + "）";
            }
            if ("5".equals(target)) {
                q.addProperty("rectdate", Questions.now());
            }
            if ("10".equals(target)) {
                q.addProperty("certifiedate", Questions.now());
            }
        } else {
            return success("err: a question in status " + source + " cannot go to " + target, "问题处理失败");
        }
        String questionid = Store.str(q, "id");
        for (JsonElement e : array(json, "questionimages")) {
            JsonObject img = e.getAsJsonObject();
            if (!Store.str(img, "imagecontents").isEmpty()) {
                Questions.addImage(store, questionid, Store.str(img, "imagetype"), Store.str(img, "imagecontents"),
                        Store.str(img, "imagecontenttype"));
            }
        }
        Questions.addAudit(store, q, auditor, auditorName, target, next, nextName, opinion);
        if (!"10".equals(target) && !next.isEmpty()) {
            JsonObject news = new JsonObject();
            news.addProperty("infoid", store.newId());
            news.addProperty("usercode", next);
            news.addProperty("title", "您有新的" + Questions.statusFont(target) + "问题");
            news.addProperty("createtime", Questions.now());
            news.addProperty("message", "问题编号" + Store.str(q, "questionno") + "（" + Store.str(q, "description")
                    + "）由" + auditorName + "转为" + Questions.statusFont(target) + "，请及时处理。");
            news.addProperty("status", "2");
            store.insert("usernews", news);
        }
        return success("success", "处理成功");
    }

    /** The moves the handling screens make. */
    static boolean allowed(String source, String target) {
        switch (source) {
            case "2": return "5".equals(target) || "4".equals(target) || "3".equals(target);
            case "5": return "10".equals(target) || "2".equals(target);
            case "3": return "2".equals(target) || "10".equals(target);
            case "4": return "2".equals(target);
            default: return false;
        }
    }

    static String ccRead(Store store, Map<String, String> params) {
        JsonObject c = store.find(Questions.CCINFOS, "id", Params.text(params, "questionccinfoid"));
        if (c == null) {
            return success("err: no such copy", "");
        }
        c.addProperty("isread", "1");
        return success("success", "");
    }

    // ---- views ----

    /** A question with its copies, image keys and audit history (newbean.GetinfoByAuditid); "" when unknown. */
    static String info(Store store, String questionid) {
        JsonObject q = store.find(Questions.QUESTIONS, "id", questionid);
        if (q == null) {
            return "";
        }
        String status = Store.str(q, "status");
        JsonObject out = Store.pick(q, "questionauditid", "projectroomid", "questiontypeid", "imagex", "imagey",
                "description", "requireddate", "isurgent", "questionno", "rectpeopleusercode", "rectpeopleusername",
                "rectdate", "certifierusercode", "certifierusername", "certifiedate", "createusercode",
                "createusername", "createtime");
        out.addProperty("questionid", questionid);
        out.addProperty("questionauditstatus", status);
        out.addProperty("questionauditstatusfont", Questions.statusFont(status));
        out.addProperty("pointinfo", Questions.pointInfo(store, q));
        out.addProperty("questiontypename", Questions.typeName(store, Store.str(q, "questiontypeid")));
        out.addProperty("isurgentfont", isUrgent(q) ? "是" : "否");
        out.addProperty("satetype", Store.str(q, "savetype"));
        out.addProperty("satetypefont", saveTypeFont(Store.str(q, "savetype")));
        out.addProperty("questionstatus", status);
        out.addProperty("questionstatusfont", Questions.statusFont(status));
        JsonArray ccs = new JsonArray();
        for (JsonObject c : store.filter(Questions.CCINFOS, "questionid", questionid)) {
            JsonObject cc = Store.pick(c, "questionid", "receiveusercode", "receiveusername");
            cc.addProperty("questionccinfoid", Store.str(c, "id"));
            ccs.add(cc);
        }
        out.add("questionccinfos", ccs);
        out.add("questionimages", imageKeys(store, questionid, "1"));
        out.add("questionrectimages", imageKeys(store, questionid, "2"));
        out.add("questioncertimages", imageKeys(store, questionid, "3"));
        JsonArray audits = new JsonArray();
        int code = 1;
        for (JsonObject a : store.filter(Questions.AUDITS, "questionid", questionid)) {
            JsonObject step = Store.pick(a, "questionid", "auditusercode", "auditusername", "audittime",
                    "targetstatus", "auditnote");
            step.addProperty("code", String.valueOf(code++));
            step.addProperty("questionauditid", Store.str(a, "id"));
            step.addProperty("status", Store.str(a, "sourcestatus"));
            step.addProperty("statusfont", Questions.statusFont(Store.str(a, "sourcestatus")));
            step.addProperty("targetstatusfont", Questions.statusFont(Store.str(a, "targetstatus")));
            audits.add(step);
        }
        out.add("questionaudits", audits);
        return Store.toJson(out);
    }

    /** The images of one type with their id as imagecontents: the key the thumbnail calls send. */
    static JsonArray imageKeys(Store store, String questionid, String imagetype) {
        JsonArray list = new JsonArray();
        for (JsonObject i : Questions.images(store, questionid, imagetype)) {
            JsonObject img = Store.pick(i, "questionid", "imagecontenttype", "imagetype");
            img.addProperty("questionimageid", Store.str(i, "id"));
            img.addProperty("imagecontents", Store.str(i, "id"));
            list.add(img);
        }
        return list;
    }

    static String imageContents(Store store, Map<String, String> params) {
        JsonObject i = store.find(Questions.IMAGES, "id", Params.text(params, "id"));
        return i == null ? "" : Store.str(i, "imagecontents");
    }

    static String bigImages(Store store, Map<String, String> params) {
        String type = Params.text(params, "imagetype");
        JsonArray list = new JsonArray();
        for (JsonObject i : Questions.images(store, Params.text(params, "questionid"), type.isEmpty() ? null : type)) {
            JsonObject img = Store.pick(i, "questionid", "imagecontents", "imagecontenttype", "imagetype");
            img.addProperty("questionimageid", Store.str(i, "id"));
            list.add(img);
        }
        return Store.toJson(list);
    }

    static String imageList(Store store, Map<String, String> params) {
        String type = Params.text(params, "imagetype");
        return Store.toJson(imageKeys(store, Params.text(params, "questionid"), type.isEmpty() ? null : type));
    }

    static String auditList(Store store, Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonObject a : store.filter(Questions.AUDITS, "questionid", Params.text(params, "questionid"))) {
            JsonObject row = new JsonObject();
            row.addProperty("AuditNote", Store.str(a, "auditnote"));
            row.addProperty("AuditTime", Store.str(a, "audittime"));
            row.addProperty("AuditUserCode", Store.str(a, "auditusercode"));
            row.addProperty("AuditUserName", Store.str(a, "auditusername"));
            row.addProperty("QuestionID", Store.str(a, "questionid"));
            row.addProperty("SourceStatus", Store.str(a, "sourcestatus"));
            row.addProperty("TargetName", Questions.statusFont(Store.str(a, "targetstatus")));
            row.addProperty("TargetStatus", Store.str(a, "targetstatus"));
            list.add(row);
        }
        return Store.toJson(list);
    }

    // ---- helpers ----

    static String userCode(Store store, String sent) {
        JsonObject user = LoginMethods.findUser(store, sent);
        return user == null ? sent.trim() : Store.str(user, "usercode");
    }

    static List<JsonObject> inProject(Store store, String projectinfoid) {
        return projectinfoid.isEmpty() ? store.rows(Questions.QUESTIONS)
                : store.filter(Questions.QUESTIONS, "projectinfoid", projectinfoid);
    }

    static boolean isOpen(JsonObject q) {
        for (String s : OPEN) {
            if (s.equals(Store.str(q, "status"))) {
                return true;
            }
        }
        return false;
    }

    static boolean isUrgent(JsonObject q) {
        return "1".equals(Store.str(q, "isurgent"));
    }

    /** Open and its required date (yyyy-MM-dd) is before today. */
    static boolean isOverdue(JsonObject q) {
        String date = Store.str(q, "requireddate");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return isOpen(q) && !date.isEmpty() && date.compareTo(today) < 0;
    }

    /** When the question reached its current state: the time of its latest audit step. */
    static String sendTime(Store store, JsonObject q) {
        JsonObject a = store.find(Questions.AUDITS, "id", Store.str(q, "questionauditid"));
        return a == null ? Store.str(q, "createtime") : Store.str(a, "audittime");
    }

    /** Latest step first; among equal times the later row first. */
    static List<JsonObject> newestFirst(final Store store, List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        Collections.sort(sorted, (a, b) -> sendTime(store, b).compareTo(sendTime(store, a)));
        return sorted;
    }

    static List<JsonObject> page(List<JsonObject> rows, Map<String, String> params) {
        int size = Params.number(params, "pagesize", 10);
        int from = Math.max(0, (Params.number(params, "pageindex", 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<JsonObject>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    static String saveTypeFont(String savetype) {
        switch (savetype) {
            case "2": return "安全问题";
            case "3": return "设计问题";
            default: return "质量问题";
        }
    }

    static Iterable<JsonElement> array(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String success(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return Store.toJson(answer);
    }
}
