// Stands for the Cast SDK's JSON helper (renamed x2.a_2).
package x2;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    /** Parses JSON text; null for null or invalid text. */
    public static JSONObject a(String text) {
        if (text == null)
            return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
