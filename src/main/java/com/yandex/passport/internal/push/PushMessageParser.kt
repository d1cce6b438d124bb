package com.yandex.passport.internal.push

import android.os.Bundle

/**
 * Reads the passport push that a push message's data bundle carries (PassportAccountFacade hands
 * it on to NotificationHelper). No file of the tree names the keys of a push, so each value is
 * read under the name of its payload field; a push with a web view URL is a web-scenario push,
 * any other a suspicious-enter push. The bundle holds the values as strings.
 */
class PushMessageParser {

    fun parse(message: Bundle): PushPayload {
        val timestamp = message.required("timestamp").toLong()
        val uid = message.required("uid").toLong()
        val pushId = message.getString("pushId")
        val title = message.getString("title")
        val body = message.getString("body")
        val subtitle = message.getString("subtitle")
        val webviewUrl = message.getString("webviewUrl")
            ?: return SuspiciousEnterPush(
                timestamp, uid, pushId, title, body, subtitle,
                applicationName = message.getString("applicationName"),
                ip = message.getString("ip"),
                location = message.getString("location"),
                mapUrl = message.getString("mapUrl"),
            )
        return WebScenarioPush(
            passpAmProto = message.required("passpAmProto").toFloat(),
            pushService = message.getString("pushService"),
            timestamp, uid, pushId, title, body, subtitle,
            minAmVersion = message.getString("minAmVersion"),
            isSilent = message.getString("isSilent")?.toBoolean(),
            webviewUrl = webviewUrl,
            requireWebAuth = message.getString("requireWebAuth")?.toBoolean(),
        )
    }

    private fun Bundle.required(key: String): String =
        getString(key) ?: throw IllegalArgumentException("push without $key")
}
