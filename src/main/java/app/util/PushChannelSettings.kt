/*
 * Parses a push message's JSON payload once, at construction, into properties describing a
 * notification channel. With no payload, the id, name, importance, description, disabled ids and
 * light color are null, lights and vibration are false, and the sound is the default notification
 * ringtone.
 */
package app.util

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import app.build.UiHelpers
import com.zennolix.android.dto.PushPayload
import com.zennolix.android.ui.common.HexColors
import com.squareup.moshi.Moshi
import com.yandex.metrica.push.core.model.PushMessage

class PushChannelSettings(
    private val context: Context,
    moshi: Moshi,
    pushMessage: PushMessage
) {
    private val jsonAdapter = moshi.adapter(PushPayload::class.java)
    private val payload = pushMessage.payload?.let { jsonAdapter.fromJsonString(it) }

    val channelId = payload?.id
    val channelName = payload?.name
    val importance = payload?.importance
    /**
     * If the payload has no sound, or resolving its name gives null, the default notification URI
     * is used instead.
     */
    val sound = payload?.resolveSound() ?: getDefaultSound()
    val isEnableLights = payload?.enableLights ?: false
    val isVibration = payload?.vibration ?: false
    val description = payload?.description
    val disableIds = payload?.disabledIds
    val lightColor = payload?.lightColor?.let { HexColors.parseHexColor(it) }

    private fun PushPayload.resolveSound(): Uri? {
        return sound?.let { soundResource -> UiHelpers.getRawResourceUri(context, soundResource) }
    }

    /**
     * @return default sound URI
     */
    private fun getDefaultSound() = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    /**
     * @return true if id, sound and name are all present in payload
     */
    fun isComplete(): Boolean {
        // Only these three are required; importance, lights, vibration and the rest may be absent
        // and the settings still count as complete.
        listOf(
            payload?.id,
            payload?.sound,
            payload?.name
        ).forEach { if (it == null) return false }
        return true
    }

    override fun toString(): String {
        return "raw=($payload)\nmapped=[id=$channelId, name=$channelName, importance=$importance, sound=$sound, enablelights=$isEnableLights, vibration=$isVibration, description=$description, disableId=$disableIds,lightColor=${lightColor}]"
    }
}
