// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Login and push: Base_SysUserLogin (answered as the app's newbean.NewLoginbean) and
 * AdUser_TsClientID (stores the push client id of a user, answered as bean.ResultBean).
 */
public class LoginMethods {
    /** The message LoginView compares to decide that a login succeeded. */
    public static final String LOGIN_OK = "登陆成功";
    public static final String LOGIN_FAILED = "用户名或密码错误";

    public static void register(final SoapServer server) {
        server.register("Base_SysUserLogin", params -> login(server, params));
        server.register("AdUser_TsClientID", params -> clientId(server.getStore(), params));
    }

    /** A user by usercode, or by mobile (registered users log in with their mobile); or null. */
    public static JsonObject findUser(Store store, String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        code = code.trim();
        JsonObject user = store.find("users", "usercode", code);
        return user != null ? user : store.find("users", "mobile", code);
    }

    static String login(SoapServer server, Map<String, String> params) throws Exception {
        Store store = server.getStore();
        JsonObject user = findUser(store, params.get("loginusercode"));
        String password = params.get("loginpassword");
        JsonObject answer = new JsonObject();
        if (user == null || password == null || !Store.str(user, "password").equals(password)) {
            answer.addProperty("status", "error");
            answer.addProperty("message", LOGIN_FAILED);
            return Store.toJson(answer);
        }
        String clientid = params.get("userclientid");
        if (clientid != null && !clientid.isEmpty()) {
            user.addProperty("clientid", clientid);
        }
        if (params.get("usermobiletype") != null) {
            user.addProperty("mobiletype", params.get("usermobiletype"));
        }
        String companyid = Store.str(user, "companyid");
        JsonObject company = store.find("companies", "id", companyid);
        answer.addProperty("status", "success");
        answer.addProperty("usercode", Store.str(user, "usercode"));
        answer.addProperty("usertype", Store.str(user, "usertype"));
        answer.addProperty("name", Store.str(user, "name"));
        answer.addProperty("companyid", companyid);
        answer.addProperty("companyname", Store.str(user, "companyname"));
        answer.addProperty("message", LOGIN_OK);
        answer.addProperty("basedataversion", company == null ? "" : Store.str(company, "basedataversion"));
        String address = DataFiles.baseDataFile(server, companyid);
        answer.addProperty("basedatafileaddress", address == null ? "" : address);
        answer.addProperty("rolename", Store.str(user, "rolename"));
        return Store.toJson(answer);
    }

    static String clientId(Store store, Map<String, String> params) {
        JsonObject user = findUser(store, params.get("usercode"));
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("Status", 0);
            answer.addProperty("Message", "用户不存在");
            return Store.toJson(answer);
        }
        user.addProperty("clientid", params.get("clientid") == null ? "" : params.get("clientid"));
        if (params.get("mobiletype") != null) {
            user.addProperty("mobiletype", params.get("mobiletype"));
        }
        answer.addProperty("Status", 1);
        answer.addProperty("Message", "成功");
        answer.addProperty("ID", Store.str(user, "usercode"));
        return Store.toJson(answer);
    }
}
