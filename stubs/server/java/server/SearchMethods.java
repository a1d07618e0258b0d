// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Search and statistics over the stored questions (table "questions", see server.Questions):
 * - Question_Search (founddata.DemoFoundActivity): pagesize, pageindex, companyid, projectinfoid,
 *   createuser, rectuser, certuser (a user code, or part of the person's name), projectitemfloorid,
 *   checktimetype, savetype, status; a filter the app leaves out matches every question. Newest
 *   first, one page.
 * - Question_ReportForProject (fragmenthome.Picfragment): companyid, projectinfoid, checktimetype;
 *   the questions of the company's projects (or of the one project) reported in the period, by
 *   project, newest first, all in one answer.
 * checktimetype is the period of alladapter.DropMenuNewAdapter: 1 a week, 2 a month, 3 three
 * months, 4 a year back from now. Rows are newbean.WaitThinkBean (the rows of the task lists,
 * TaskMethods.row); "empty" when nothing matches.
 */
public class SearchMethods {

    public static void register(SoapServer server) {
        final Store store = server.getStore();
        server.register("Question_Search", params -> search(store, params));
        server.register("Question_ReportForProject", params -> report(store, params));
    }

    static String search(Store store, Map<String, String> params) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : matching(store, params)) {
            if (person(store, q, "createusercode", "createusername", Params.text(params, "createuser"))
                    && person(store, q, "rectpeopleusercode", "rectpeopleusername", Params.text(params, "rectuser"))
                    && person(store, q, "certifierusercode", "certifierusername", Params.text(params, "certuser"))
                    && same(floorOf(store, q), Params.text(params, "projectitemfloorid"))
                    && same(Store.str(q, "savetype"), Params.text(params, "savetype"))
                    && same(Store.str(q, "status"), Params.text(params, "status"))) {
                found.add(q);
            }
        }
        int size = Math.max(1, Params.number(params, "pagesize", 10));
        int from = (Math.max(1, Params.number(params, "pageindex", 1)) - 1) * size;
        return answer(store, found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
    }

    static String report(Store store, Map<String, String> params) {
        final List<String> order = new ArrayList<>();
        for (JsonObject p : store.rows("projects")) {
            order.add(Store.str(p, "id"));
        }
        List<JsonObject> found = matching(store, params);
        found.sort(Comparator.comparingInt(q -> order.indexOf(Store.str(q, "projectinfoid"))));
        return answer(store, found);
    }

    /** Questions of the company and project sent, reported within the period; newest first. */
    private static List<JsonObject> matching(Store store, Map<String, String> params) {
        String companyid = Params.text(params, "companyid");
        String projectinfoid = Params.text(params, "projectinfoid");
        String since = since(Params.text(params, "checktimetype"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : store.rows(Questions.QUESTIONS)) {
            JsonObject project = store.find("projects", "id", Store.str(q, "projectinfoid"));
            if ((companyid.isEmpty() || project != null && companyid.equals(Store.str(project, "companyid")))
                    && same(Store.str(q, "projectinfoid"), projectinfoid)
                    && Store.str(q, "createtime").compareTo(since) >= 0) {
                found.add(q);
            }
        }
        found.sort(Comparator.comparing((JsonObject q) -> Store.str(q, "createtime")).reversed());
        return found;
    }

    /** The first time of the period ("" for none), as "yyyy-MM-dd HH:mm:ss". */
    private static String since(String checktimetype) {
        Calendar c = Calendar.getInstance();
        switch (checktimetype) {
            case "1": c.add(Calendar.DAY_OF_MONTH, -7); break;
            case "2": c.add(Calendar.MONTH, -1); break;
            case "3": c.add(Calendar.MONTH, -3); break;
            case "4": c.add(Calendar.YEAR, -1); break;
            default: return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    private static boolean same(String value, String wanted) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    /** The person in that role is the user with this code, or their name contains the text. */
    private static boolean person(Store store, JsonObject q, String codeField, String nameField, String wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        String code = Store.str(q, codeField);
        String name = Store.str(q, nameField);
        if (name.isEmpty()) {
            name = Questions.personName(store, code);
        }
        return wanted.equals(code) || name.contains(wanted);
    }

    /** The floor of the question's room, else the floor it names. */
    private static String floorOf(Store store, JsonObject q) {
        JsonObject room = store.find("projectrooms", "id", Store.str(q, "projectroomid"));
        JsonObject unit = room == null ? null : store.find("projectitemfloorunits", "id", Store.str(room, "projectitemfloorunitid"));
        return unit == null ? Store.str(q, "projectitemfloorid") : Store.str(unit, "projectitemfloorid");
    }

    private static String answer(Store store, List<JsonObject> questions) {
        if (questions.isEmpty()) {
            return "empty";
        }
        JsonArray rows = new JsonArray();
        for (JsonObject q : questions) {
            rows.add(TaskMethods.row(store, q));
        }
        return Store.toJson(rows);
    }
}
