/*
 * Builds small JSON objects, each tagged with a "type" key: a VoD message, a live message, and a
 * configuration message. The configuration message nests its settings under "value" and reads them
 * from the AppConfig singleton's gvpConfig, plus the device id and type from the caller. The
 * functions share no state. On a JSONException, each prints the trace and returns the object with
 * whatever keys were put before the failure.
 */
package com.melvero.mca.go.cast

import android.content.Context
import com.melvero.mca.go.common.config.AppConfig
import org.json.JSONException
import org.json.JSONObject

fun formatVoD(audio: String?, subtitleId: Long, isTrailer: Boolean): JSONObject {
    val jsonObject: JSONObject = JSONObject()
    try {
        jsonObject.put("type", "vod")
        // With org.json, a null audio removes the key, so the message then has no "audio" entry.
        jsonObject.put("audio", audio)
        jsonObject.put("subtitle", subtitleId)
        jsonObject.put("isTrailer", isTrailer)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return jsonObject
}

fun formatLive(): JSONObject {
    val jsonObject: JSONObject = JSONObject()
    try {
        jsonObject.put("type", "live")
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return jsonObject
}

fun getCastConfig(context: Context, deviceId: String, deviceType: String): JSONObject {
    val config: AppConfig = AppConfig.getInstance()
    val currentGVPConfiguration = config.gvpConfig

    val root = JSONObject()
    val value = JSONObject()

    try {
        // base URL: the API URL up to its "service" part
        value.put("url", currentGVPConfiguration.serviceBaseUrl.split("service".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
        value.put("caUrl", currentGVPConfiguration.itaasBaseUrl + "/")
        value.put("instanceId", currentGVPConfiguration.instanceId)
        value.put("language", AppConfig.getInstance().getCastLanguage(context))
        value.put("deviceType", deviceType)
        value.put("deviceId", deviceId)

        root.put("type", "gvpConfig")
        root.put("value", value)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    return root
}
