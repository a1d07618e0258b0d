// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registration and the user's profile: the pickers (Reg_GetCompanyInfo, Reg_GetProjectInfo,
 * Reg_GetCoopCompanyInfo, Reg_GetRoleInfo; lists of newbean.AllCompany {id, name}),
 * Reg_NewUser, Base_GetUserInfo (newbean.GetUserInfoBean, or "empty") and Base_UpdateUserInfo
 * (newbean.SuccessBean {status, message}).
 */
public class RegisterMethods {

    public static void register(SoapServer server) {
        final Store store = server.getStore();
        server.register("Reg_GetCompanyInfo", params -> companies(store));
        server.register("Reg_GetProjectInfo", params -> projects(store, params));
        server.register("Reg_GetCoopCompanyInfo", params -> coopCompanies(store, params));
        server.register("Reg_GetRoleInfo", params -> roles(store));
        server.register("Reg_NewUser", params -> newUser(store, params));
        server.register("Base_GetUserInfo", params -> userInfo(store, params));
        server.register("Base_UpdateUserInfo", params -> updateUserInfo(store, params));
    }

    static String companies(Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.rows("companies")) {
            list.add(idName(Store.str(c, "id"), Store.str(c, "companyname")));
        }
        return Store.toJson(list);
    }

    static String projects(Store store, Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonObject p : store.filter("projects", "companyid", Params.text(params, "companyid"))) {
            list.add(idName(Store.str(p, "id"), Store.str(p, "projectname")));
        }
        return Store.toJson(list);
    }

    /** Cooperating units of a company (all when no companyid), by name part, pageindex from 1. */
    static String coopCompanies(Store store, Map<String, String> params) {
        String companyid = Params.text(params, "companyid");
        String search = Params.text(params, "coopcompanyname");
        int pagesize = Params.number(params, "pagesize", 10);
        int pageindex = Params.number(params, "pageindex", 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.rows("coopcompanies")) {
            if ((companyid.isEmpty() || companyid.equals(Store.str(c, "companyid")))
                    && Store.str(c, "name").contains(search)) {
                found.add(c);
            }
        }
        JsonArray list = new JsonArray();
        int from = Math.max(0, (pageindex - 1) * pagesize);
        for (int i = from; i < found.size() && i < from + pagesize; i++) {
            list.add(idName(Store.str(found.get(i), "id"), Store.str(found.get(i), "name")));
        }
        return Store.toJson(list);
    }

    static String roles(Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject r : store.rows("roles")) {
            list.add(idName(Store.str(r, "id"), Store.str(r, "name")));
        }
        return Store.toJson(list);
    }

    /**
     * userinfojson {coopcompanyid, roleid, mobile, password, email, name, note, projectinfoid}:
     * stores a user whose usercode is the mobile, who then logs in with mobile and password, and
     * adds them to the project's persons.
     */
    static String newUser(Store store, Map<String, String> params) {
        JsonObject info = Params.json(params, "userinfojson");
        if (info == null) {
            return success("err", "注册信息有误");
        }
        String mobile = Store.str(info, "mobile").trim();
        String password = Store.str(info, "password");
        String name = Store.str(info, "name").trim();
        if (mobile.isEmpty() || password.isEmpty() || name.isEmpty()) {
            return success("err", "请填写用户名、手机号和密码");
        }
        if (LoginMethods.findUser(store, mobile) != null) {
            return success("err", "该手机号已注册");
        }
        JsonObject coop = store.find("coopcompanies", "id", Store.str(info, "coopcompanyid"));
        if (coop == null) {
            return success("err", "请选择单位");
        }
        JsonObject role = store.find("roles", "id", Store.str(info, "roleid"));
        if (role == null) {
            return success("err", "请选择岗位");
        }
        JsonObject project = store.find("projects", "id", Store.str(info, "projectinfoid"));
        if (project == null) {
            return success("err", "请选择项目");
        }
        JsonObject user = new JsonObject();
        user.addProperty("usercode", mobile);
        user.addProperty("password", password);
        user.addProperty("name", name);
        user.addProperty("usertype", "2");
        user.addProperty("companyid", Store.str(project, "companyid"));
        user.addProperty("companyname", Store.str(coop, "name"));
        user.addProperty("coopcompanyid", Store.str(coop, "id"));
        user.addProperty("roleid", Store.str(role, "id"));
        user.addProperty("rolename", Store.str(role, "name"));
        user.addProperty("mobile", mobile);
        user.addProperty("email", Store.str(info, "email"));
        user.addProperty("note", Store.str(info, "note"));
        JsonArray projectids = new JsonArray();
        projectids.add(Store.str(project, "id"));
        user.add("projectids", projectids);
        user.addProperty("clientid", "");
        user.addProperty("headimage", "");
        store.insert("users", user);

        JsonObject person = new JsonObject();
        person.addProperty("projectid", Store.str(project, "id"));
        person.addProperty("usercode", mobile);
        person.addProperty("usertype", "2");
        person.addProperty("name", name);
        person.addProperty("note", Store.str(role, "name"));
        person.addProperty("companyname", Store.str(coop, "name"));
        store.insert("persons", person);
        return success("success", "注册成功");
    }

    static String userInfo(Store store, Map<String, String> params) {
        JsonObject user = LoginMethods.findUser(store, params.get("usercode"));
        if (user == null) {
            return "empty";
        }
        JsonObject info = new JsonObject();
        info.addProperty("usercode", Store.str(user, "usercode"));
        info.addProperty("username", Store.str(user, "name"));
        info.addProperty("email", Store.str(user, "email"));
        info.addProperty("note", Store.str(user, "note"));
        info.addProperty("companyname", Store.str(user, "companyname"));
        info.addProperty("headimage", Store.str(user, "headimage"));
        return Store.toJson(info);
    }

    /**
     * userinfojson {usercode, usertype, username, note, email, oldpassword, newpassword}: with the
     * right old password, stores the profile and the new password (when one is given).
     */
    static String updateUserInfo(Store store, Map<String, String> params) {
        JsonObject info = Params.json(params, "userinfojson");
        if (info == null) {
            return success("err", "用户信息有误");
        }
        JsonObject user = LoginMethods.findUser(store, Store.str(info, "usercode"));
        if (user == null) {
            return success("err", "用户不存在");
        }
        if (!Store.str(user, "password").equals(Store.str(info, "oldpassword"))) {
            return success("err", "旧密码错误");
        }
        String username = Store.str(info, "username").trim();
        if (!username.isEmpty()) {
            user.addProperty("name", username);
            for (JsonObject person : store.filter("persons", "usercode", Store.str(user, "usercode"))) {
                person.addProperty("name", username);
            }
        }
        if (info.has("email")) {
            user.addProperty("email", Store.str(info, "email"));
        }
        if (info.has("note")) {
            user.addProperty("note", Store.str(info, "note"));
        }
        String newpassword = Store.str(info, "newpassword");
        if (!newpassword.isEmpty()) {
            user.addProperty("password", newpassword);
        }
        return success("success", "修改成功");
    }

    /** A newbean.SuccessBean answer. */
    static String success(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return Store.toJson(answer);
    }

    private static JsonObject idName(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }
}
