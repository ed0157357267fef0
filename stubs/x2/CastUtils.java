// Stands for the Cast SDK's JSON helper.
package x2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CastUtils {
    /** Parses JSON text; null for null or invalid text. */
    public static JSONObject jsonStringToJsonObject(String text) {
        if (text == null)
            return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
