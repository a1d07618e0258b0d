// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Reading a SOAP call's parameters in handlers.
 */
public class Params {

    /** A parameter's text, trimmed; "" when it was not sent. */
    public static String text(Map<String, String> params, String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** A parameter as a whole number; otherwise when it was not sent or is no number. */
    public static int number(Map<String, String> params, String name, int otherwise) {
        try {
            return Integer.parseInt(text(params, name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A parameter holding a JSON object (e.g. userinfojson); null when it is missing or broken. */
    public static JsonObject json(Map<String, String> params, String name) {
        try {
            JsonElement e = JsonParser.parseString(text(params, name));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
