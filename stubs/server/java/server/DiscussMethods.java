// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Discussions and the service's web pages.
 *
 * Discussions (tables "discussions" {id, title, content, createusercode, createusername,
 * createtime}, "discussimages" {id, discusskeyid, imagecontent or imagefile (a seed file)},
 * "discussreplies" {id, discussionid, content, createusercode, createusername, createtime}),
 * answered as the app's bean.CommunicateListBean {total, rows} / CommunicateBean {ID,
 * CreateUserName, CreateTime, Content, ImageList[{imagekeyid}]} and bean.ResultBean {Status,
 * Message, ID}; lists are newest first. The app makes the keyid of a new post or reply, and that
 * keyid is its ID.
 *
 * Web pages (table "wapsites" {method, file, title, body}): each page is written into the files
 * folder when the methods are registered, and its method answers the page's address as plain text.
 */
public class DiscussMethods {
    static final int PAGE_SIZE = 10;

    public static void register(final SoapServer server) {
        final Store store = server.getStore();
        server.register("Discuss_GetList", params -> list(store, store.rows("discussions"),
                Params.number(params, "pageIndex", 1), Params.number(params, "pageSize", PAGE_SIZE)));
        server.register("Discuss_GetModel", params -> model(store, "discussions", params));
        server.register("Discuss_Add", params -> add(store, "discussions", null, params));
        server.register("DiscussImage_Add", params -> addImage(store, params));
        server.register("DiscussImage_GetSmallImage", params -> image(server, params));
        server.register("DiscussImage_GetBigImage", params -> image(server, params));
        server.register("DiscussionReply_GetList", params -> list(store,
                store.filter("discussreplies", "discussionid", Params.text(params, "discussionid")),
                Params.number(params, "pageIndex", 1), Params.number(params, "pageSize", PAGE_SIZE)));
        server.register("DiscussionReply_GetModel", params -> model(store, "discussreplies", params));
        server.register("DiscussionReply_Add", params -> add(store, "discussreplies", "discussionid", params));

        for (final JsonObject site : store.rows("wapsites")) {
            writePage(server, site);
            server.register(Store.str(site, "method"), params -> siteAddress(server, site, params));
        }
    }

    /** One page of rows, newest first, as {total, rows}. */
    static String list(Store store, List<JsonObject> rows, int pageIndex, int pageSize) {
        List<JsonObject> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < newest.size() && i < from + pageSize; i++) {
            page.add(bean(store, newest.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", newest.size());
        answer.add("rows", page);
        return Store.toJson(answer);
    }

    /** One post or reply by keyid; no Result text when there is none. */
    static String model(Store store, String table, Map<String, String> params) {
        JsonObject row = store.find(table, "id", Params.text(params, "keyid"));
        return row == null ? "" : Store.toJson(bean(store, row));
    }

    /** A new post (parent null) or a reply to the discussion named by the parent field. */
    static String add(Store store, String table, String parent, Map<String, String> params) {
        String keyid = Params.text(params, "keyid");
        String content = Params.text(params, "content");
        if (keyid.isEmpty() || content.isEmpty()) {
            return result(0, "内容不能为空", "");
        }
        if (store.find(table, "id", keyid) != null) {
            return result(0, "重复提交", keyid);
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", keyid);
        if (parent == null) {
            row.addProperty("title", Params.text(params, "title"));
        } else {
            if (store.find("discussions", "id", Params.text(params, parent)) == null) {
                return result(0, "沟通不存在", "");
            }
            row.addProperty(parent, Params.text(params, parent));
        }
        row.addProperty("content", content);
        row.addProperty("createusercode", Params.text(params, "createusercode"));
        row.addProperty("createusername", Params.text(params, "createusername"));
        row.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.insert(table, row);
        return result(1, parent == null ? "发布成功" : "回复成功", keyid);
    }

    static String addImage(Store store, Map<String, String> params) {
        String discusskeyid = Params.text(params, "discusskeyid");
        String content = Params.text(params, "imagecontent").replaceAll("\\s", "");
        if (store.find("discussions", "id", discusskeyid) == null) {
            return result(0, "沟通不存在", "");
        }
        if (content.isEmpty()) {
            return result(0, "图片为空", "");
        }
        JsonObject row = new JsonObject();
        row.addProperty("discusskeyid", discusskeyid);
        row.addProperty("imagecontent", content);
        store.insert("discussimages", row);
        return result(1, "上传成功", Store.str(row, "id"));
    }

    /** The image of that keyid in Base64; the same picture serves both sizes. */
    static String image(SoapServer server, Map<String, String> params) throws IOException {
        JsonObject row = server.getStore().find("discussimages", "id", Params.text(params, "keyid"));
        if (row == null) {
            return "";
        }
        String file = Store.str(row, "imagefile");
        if (!file.isEmpty()) {
            return Base64.getEncoder().encodeToString(
                    Files.readAllBytes(new File(server.getFilesDir(), file).toPath()));
        }
        return Store.str(row, "imagecontent");
    }

    /** A row as the app's CommunicateBean. */
    static JsonObject bean(Store store, JsonObject row) {
        JsonObject bean = new JsonObject();
        bean.addProperty("ID", Store.str(row, "id"));
        bean.addProperty("CreateUserName", Store.str(row, "createusername"));
        bean.addProperty("CreateTime", Store.str(row, "createtime"));
        bean.addProperty("Content", Store.str(row, "content"));
        JsonArray images = new JsonArray();
        for (JsonObject image : store.filter("discussimages", "discusskeyid", Store.str(row, "id"))) {
            JsonObject id = new JsonObject();
            id.addProperty("imagekeyid", Store.str(image, "id"));
            images.add(id);
        }
        bean.add("ImageList", images);
        return bean;
    }

    static String result(int status, String message, String id) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        answer.addProperty("Message", message);
        answer.addProperty("ID", id);
        return Store.toJson(answer);
    }

    static void writePage(SoapServer server, JsonObject site) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Store.str(site, "title")
                + "</title></head><body><h1>" + Store.str(site, "title") + "</h1><p>" + Store.str(site, "body")
                + "</p></body></html>";
        try {
            Files.write(new File(server.getFilesDir(), Store.str(site, "file")).toPath(),
                    html.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page's address; the notice page is a user's own (usercode), so a stranger gets none. */
    static String siteAddress(SoapServer server, JsonObject site, Map<String, String> params) {
        String address = server.fileUrl(Store.str(site, "file"));
        if (params.containsKey("usercode")) {
            String usercode = Params.text(params, "usercode");
            if (LoginMethods.findUser(server.getStore(), usercode) == null) {
                return "";
            }
            address += "?usercode=" + usercode;
        }
        return address;
    }
}
