// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Reporting a question, in both forms the app sends:
 * - Question_Add with one parameter "questionjson" (fragmenthome.TaskInfo / Cachedetailsinfo
 *   through CommonQuestionBuss): the question's fields plus questionccinfos[{receiveusercode,
 *   receiveusername}] and questionimages[{imagecontents (Base64), imagetype, imagecontenttype}];
 *   answered as newbean.SuccessBean {status "success", message}.
 * - Question_Add with flat parameters (draft.TempReportPerson / ReportPerson through CommonTask):
 *   projectitemfloorid, roomnumber (the room id), questiontypeid, description, isurgent,
 *   requireddate, rectpeople*, certifier*, createuser*, ccpersonusercode (codes joined by ","),
 *   id, savetype; answered as bean.ResultBean {Status 1, Message, ID = the questionid}, then
 *   QuestionImage_Add (questionid, imagetype, imagecontent) per photo, answered the same way.
 */
public class QuestionMethods {

    public static void register(SoapServer server) {
        final Store store = server.getStore();
        server.register("Question_Add", params -> params.containsKey("questionjson")
                ? addJson(store, params) : addFlat(store, params));
        server.register("QuestionImage_Add", params -> addImage(store, params));
    }

    static String addJson(Store store, Map<String, String> params) {
        JsonObject json = Params.json(params, "questionjson");
        if (json == null) {
            return success("err: questionjson is no JSON object", "提交失败");
        }
        if (Store.str(json, "projectroomid").isEmpty() || Store.str(json, "questiontypeid").isEmpty()
                || Store.str(json, "rectpeopleusercode").isEmpty()) {
            return success("err: projectroomid, questiontypeid and rectpeopleusercode are needed", "提交失败");
        }
        JsonObject q = Questions.add(store, json, null);
        String id = Store.str(q, "id");
        for (JsonElement e : array(json, "questionccinfos")) {
            JsonObject cc = e.getAsJsonObject();
            if (!Store.str(cc, "receiveusercode").isEmpty()) {
                Questions.addCc(store, id, Store.str(cc, "receiveusercode"), Store.str(cc, "receiveusername"));
            }
        }
        for (JsonElement e : array(json, "questionimages")) {
            JsonObject img = e.getAsJsonObject();
            Questions.addImage(store, id, Store.str(img, "imagetype"), Store.str(img, "imagecontents"),
                    Store.str(img, "imagecontenttype"));
        }
        return success("success", "提交成功");
    }

    static String addFlat(Store store, Map<String, String> params) {
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            fields.addProperty(e.getKey(), e.getValue().trim());
        }
        String room = Params.text(params, "roomnumber");
        if (store.find("projectrooms", "id", room) != null) {
            fields.addProperty("projectroomid", room);
        }
        String urgent = Params.text(params, "isurgent");
        fields.addProperty("isurgent", "1".equals(urgent) || "是".equals(urgent) ? "1" : "2");
        if (Store.str(fields, "questiontypeid").isEmpty() || Store.str(fields, "rectpeopleusercode").isEmpty()) {
            return result(0, "提交失败", "");
        }
        JsonObject q = Questions.add(store, fields, null);
        for (String code : Params.text(params, "ccpersonusercode").split(",")) {
            if (!code.trim().isEmpty()) {
                Questions.addCc(store, Store.str(q, "id"), code.trim(), null);
            }
        }
        return result(1, "提交成功", Store.str(q, "id"));
    }

    static String addImage(Store store, Map<String, String> params) {
        String questionid = Params.text(params, "questionid");
        if (store.find(Questions.QUESTIONS, "id", questionid) == null || Params.text(params, "imagecontent").isEmpty()) {
            return result(0, "图片上传失败", "");
        }
        JsonObject img = Questions.addImage(store, questionid, Params.text(params, "imagetype"),
                Params.text(params, "imagecontent"), "jpeg");
        return result(1, "提交成功", Store.str(img, "id"));
    }

    private static JsonArray array(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String success(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return Store.toJson(o);
    }

    private static String result(int status, String message, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        o.addProperty("ID", id);
        return Store.toJson(o);
    }
}
