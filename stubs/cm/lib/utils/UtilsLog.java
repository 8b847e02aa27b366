// Replacement for cm.lib's UtilsLog (outside library, not served by any registry): writes the event to the Android log.
package cm.lib.utils;

import android.util.Log;

import org.json.JSONObject;

public class UtilsLog {
    public static final String TAG = "UtilsLog";

    public static void log(String key1, String key2, JSONObject json) {
        Log.i(TAG, key1 + " " + key2 + " " + json);
    }
}
