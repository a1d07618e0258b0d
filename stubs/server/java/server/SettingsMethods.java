// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The settings tab (fragmenthome.TabSet) and the app update (update.UpdateNewApk,
 * fragmenthome.NewVersionActivity); seed: seed-settings.json.
 *
 * - Base_UpdateUserHeadImage (headimage Base64, usercode, usertype): keeps the avatar on the user
 *   row ("headimage", which Base_GetUserInfo answers); newbean.SuccessBean, message "success".
 * - Project_UpdateUserDefaultAddress (projectitemfloorid, usercode, username): the user's default
 *   floor in that floor's project, kept as "defaultfloorid" on the user's "persons" row of the
 *   project; bean.ResultBean {Status 1, Message, ID = the floor}, Status 0 for an unknown floor or
 *   a person not in the project.
 * - Base_GetAppVersion (apptype): the "appversions" row of that apptype {apptype, version, apkname}
 *   as newbean.Appversionbean {version, fileaddress}; the APK (a small zip) is written to the files
 *   folder under apkname and fileaddress is its address.
 * - The file "1.mp3" of the files folder, fetched by downloadFile.DownloadFileToSDKCardActivity.
 */
public class SettingsMethods {

    public static void register(final SoapServer server) {
        final Store store = server.getStore();
        server.register("Base_UpdateUserHeadImage", params -> headImage(store, params));
        server.register("Project_UpdateUserDefaultAddress", params -> defaultAddress(store, params));
        server.register("Base_GetAppVersion", params -> appVersion(server, params));
        try {
            Files.write(new File(server.getFilesDir(), "1.mp3").toPath(),
                    "ID3 sample sound".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String headImage(Store store, Map<String, String> params) {
        JsonObject user = LoginMethods.findUser(store, params.get("usercode"));
        String image = Params.text(params, "headimage");
        JsonObject answer = new JsonObject();
        if (user == null || image.isEmpty()) {
            answer.addProperty("status", "error");
            answer.addProperty("message", user == null ? "用户不存在" : "没有头像");
            return Store.toJson(answer);
        }
        user.addProperty("headimage", image);
        answer.addProperty("status", "success");
        answer.addProperty("message", "success");
        return Store.toJson(answer);
    }

    static String defaultAddress(Store store, Map<String, String> params) {
        String floorid = Params.text(params, "projectitemfloorid");
        String projectid = Questions.projectOf(store, "", floorid);
        JsonObject user = LoginMethods.findUser(store, params.get("usercode"));
        JsonObject person = null;
        if (user != null) {
            for (JsonObject p : store.filter("persons", "projectid", projectid)) {
                if (Store.str(p, "usercode").equals(Store.str(user, "usercode"))) {
                    person = p;
                }
            }
        }
        JsonObject answer = new JsonObject();
        if (projectid.isEmpty() || person == null) {
            answer.addProperty("Status", 0);
            answer.addProperty("Message", projectid.isEmpty() ? "楼层不存在" : "不是该项目人员");
            return Store.toJson(answer);
        }
        person.addProperty("defaultfloorid", floorid);
        answer.addProperty("Status", 1);
        answer.addProperty("Message", "修改成功");
        answer.addProperty("ID", floorid);
        return Store.toJson(answer);
    }

    static String appVersion(SoapServer server, Map<String, String> params) throws IOException {
        List<JsonObject> rows = server.getStore().filter("appversions", "apptype", Params.text(params, "apptype"));
        if (rows.isEmpty()) {
            return "";
        }
        JsonObject row = rows.get(rows.size() - 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("version", Store.str(row, "version"));
        answer.addProperty("fileaddress", server.putFile(Store.str(row, "apkname"), apk(Store.str(row, "version"))));
        return Store.toJson(answer);
    }

    /** A small zip standing for the installation package of that version. */
    static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
