/*
 * Parses JSON text into a given type with one shared Gson, returning null unless the text starts
 * with '[' or '{'.
 */
package widget;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class ParmsJsons {

	protected static Gson gson = new GsonBuilder().disableHtmlEscaping()
			.create();

	public static <T> T stringToGson(String text, Type type) {
		T t = null;

		if (!TextUtils.isEmpty(text)) {
			char temp = text.charAt(0);

			if (temp == '[' || temp == '{') {
				t = gson.fromJson(text, type);
			}
		}

		return t;
	}
}
