// Part of the replacement for the app's web service (stubs/server): not the real service.
package server;

import com.google.gson.JsonObject;

import java.util.Calendar;

/**
 * The weather service fragmenthome.AndroidSoapActivity calls (getWeatherbyCityName, namespace
 * http://WebXml.com.cn/, parameter theCityName). The answer is the service's string array, each
 * item a {@code <string>} element of the Result: 0 province, 1 city, 2 city code, 3 city image,
 * 4 update time, 5 temperature, 6 "date weather" (today's date), 7 wind. It is computed from the
 * stored "weather" rows (seed-weather.json); a city with no row gets an empty array.
 */
public class WeatherMethods {

    public static void register(final SoapServer server) {
        server.register("getWeatherbyCityName", params -> weather(server.getStore(), params.get("theCityName")));
    }

    static String weather(Store store, String city) {
        JsonObject row = city == null ? null : store.find("weather", "city", city.trim());
        StringBuilder sb = new StringBuilder();
        if (row == null) {
            return sb.toString();
        }
        Calendar now = Calendar.getInstance();
        String date = (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日";
        String updated = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-"
                + now.get(Calendar.DAY_OF_MONTH) + " " + String.format("%02d:00:00", now.get(Calendar.HOUR_OF_DAY));
        String[] items = {
                Store.str(row, "province"), Store.str(row, "city"), Store.str(row, "citycode"),
                Store.str(row, "citycode") + ".jpg", updated, Store.str(row, "temperature"),
                date + " " + Store.str(row, "weather"), Store.str(row, "wind")};
        for (String item : items) {
            sb.append("<string>").append(SoapServer.escape(item)).append("</string>");
        }
        return sb.toString();
    }
}
