/*
 * App registers an implementation that logs each object under the stats tag.
 */
package app.photo.sdk.core.stats

import org.json.JSONObject

/**
 * Receives the data that PhotoSdk.reportData reports; the host registers the implementation.
 */
interface StatsModule {
    fun handleJson(json: JSONObject?)
}
