// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The data files the service hands out as download addresses, written from the store into the
 * server's files folder: a company's base-data file (the app's newbean.FiletxtBean) and a
 * project's data file (newbean.FileProjectinfobean). A file is named after its version, so a
 * new version is a new address.
 */
public class DataFiles {

    /** Writes the base-data file of a company and gives its address; null for an unknown company. */
    public static String baseDataFile(SoapServer server, String companyid) throws IOException {
        Store store = server.getStore();
        JsonObject company = store.find("companies", "id", companyid);
        if (company == null) {
            return null;
        }
        JsonObject file = Store.pick(company, "id", "companyname", "basedataversion");
        JsonArray projects = new JsonArray();
        for (JsonObject p : store.filter("projects", "companyid", companyid)) {
            projects.add(Store.pick(p, "id", "companyid", "projectname", "sort"));
        }
        file.add("projectinfos", projects);
        JsonArray ones = new JsonArray();
        Set<String> oneIds = new HashSet<>();
        for (JsonObject t : store.filter("questiontypeones", "companyid", companyid)) {
            ones.add(Store.pick(t, "id", "companyid", "name", "questiontype", "sort"));
            oneIds.add(Store.str(t, "id"));
        }
        file.add("questiontypeones", ones);
        JsonArray twos = new JsonArray();
        Set<String> twoIds = new HashSet<>();
        for (JsonObject t : store.rows("questiontypetwos")) {
            if (oneIds.contains(Store.str(t, "typeoneid"))) {
                twos.add(Store.pick(t, "id", "typeoneid", "name", "sort"));
                twoIds.add(Store.str(t, "id"));
            }
        }
        file.add("questiontypetwos", twos);
        JsonArray threes = new JsonArray();
        for (JsonObject t : store.rows("questiontypethrees")) {
            if (twoIds.contains(Store.str(t, "typetwoid"))) {
                threes.add(Store.pick(t, "id", "typetwoid", "name", "sort"));
            }
        }
        file.add("questiontypethrees", threes);
        String name = "basedata_" + companyid + "_v" + Store.str(company, "basedataversion") + ".txt";
        return server.putFile(name, Store.toJson(file).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes the data file of a project (buildings, floors, units, rooms, house types with their
     * plan image as Base64, persons) and gives its address; null for an unknown project.
     */
    public static String projectDataFile(SoapServer server, String projectid) throws IOException {
        Store store = server.getStore();
        JsonObject project = store.find("projects", "id", projectid);
        if (project == null) {
            return null;
        }
        JsonObject file = Store.pick(project, "id", "projectname", "dataversion");
        JsonArray items = new JsonArray();
        Set<String> itemIds = new HashSet<>();
        for (JsonObject r : store.filter("projectitems", "projectid", projectid)) {
            items.add(Store.pick(r, "id", "projectid", "itemname", "sort"));
            itemIds.add(Store.str(r, "id"));
        }
        file.add("projectitems", items);
        JsonArray floors = new JsonArray();
        Set<String> floorIds = new HashSet<>();
        for (JsonObject r : store.rows("projectitemfloors")) {
            if (itemIds.contains(Store.str(r, "projectitemid"))) {
                floors.add(Store.pick(r, "id", "projectitemid", "floorname", "sort"));
                floorIds.add(Store.str(r, "id"));
            }
        }
        file.add("projectitemfloors", floors);
        JsonArray units = new JsonArray();
        Set<String> unitIds = new HashSet<>();
        for (JsonObject r : store.rows("projectitemfloorunits")) {
            if (floorIds.contains(Store.str(r, "projectitemfloorid"))) {
                units.add(Store.pick(r, "id", "projectitemfloorid", "unitname", "sort"));
                unitIds.add(Store.str(r, "id"));
            }
        }
        file.add("projectitemfloorunits", units);
        JsonArray rooms = new JsonArray();
        for (JsonObject r : store.rows("projectrooms")) {
            if (unitIds.contains(Store.str(r, "projectitemfloorunitid"))) {
                rooms.add(Store.pick(r, "id", "projectitemfloorunitid", "projecthousetypeid", "roomnumber", "sort"));
            }
        }
        file.add("projectrooms", rooms);
        JsonArray housetypes = new JsonArray();
        for (JsonObject r : store.filter("projecthousetypes", "projectid", projectid)) {
            JsonObject h = Store.pick(r, "id", "projectid", "housetypename", "imagecontents", "imagecontenttype", "sort");
            h.addProperty("imagecontents", imageBase64(server, Store.str(r, "imagefile")));
            housetypes.add(h);
        }
        file.add("projecthousetypes", housetypes);
        JsonArray persons = new JsonArray();
        List<JsonObject> rows = store.filter("persons", "projectid", projectid);
        for (JsonObject r : rows) {
            persons.add(Store.pick(r, "id", "projectid", "usercode", "usertype", "name", "note", "companyname"));
        }
        file.add("projectpersons", persons);
        String name = "projectdata_" + projectid + "_v" + Store.str(project, "dataversion") + ".txt";
        return server.putFile(name, Store.toJson(file).getBytes(StandardCharsets.UTF_8));
    }

    /** A file of the files folder as Base64, "" when there is none. */
    public static String imageBase64(SoapServer server, String fileName) throws IOException {
        File f = new File(server.getFilesDir(), fileName);
        if (fileName.isEmpty() || !f.isFile()) {
            return "";
        }
        return Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath()));
    }
}
