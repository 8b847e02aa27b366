/*
 * Logs an edit event by name; a null typeName leaves the JSON object empty.
 */
package app.photo.sdk.analytics

import cm.lib.utils.UtilsLog
import org.json.JSONObject

object Analytics {

    fun track(name: String, typeName: String?) {
        UtilsLog.log("edit", name, JSONObject().put("type", typeName))
    }
}
