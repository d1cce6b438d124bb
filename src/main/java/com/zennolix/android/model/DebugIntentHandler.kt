/*
 * Turns debug intents into web app messages. An intent carrying the DEBUG_ZENNOLIX extra names a
 * message type in its "id" extra and may carry URL-encoded JSON in "params". The resulting message
 * is posted to whichever WebAppFacade is registered at that moment, and with no facade it is
 * dropped.
 */
package com.zennolix.android.model

import android.content.Intent
import android.net.Uri
import com.zennolix.android.model.webapp.WebAppFacade
import com.zennolix.android.model.webapp.WebAppMessageType
import com.squareup.moshi.Moshi
import logging.Logger.debug
import app.util.fromJsonString

class DebugIntentHandler(
    private val moshi: Moshi,
) {
    companion object {
        const val DEBUG_ZENNOLIX = "DEBUG_ZENNOLIX"
    }

    private var webAppFacade: WebAppFacade? = null

    @Synchronized
    fun setWebAppFacade(webAppFacade: WebAppFacade) {
        this.webAppFacade = webAppFacade
    }

    /**
     * The clear only takes effect when the given facade is the one stored. A newer facade
     * registered in the meantime therefore stays in place.
     */
    @Synchronized
    fun clearWebAppFacade(webAppFacade: WebAppFacade) {
        if (this.webAppFacade == webAppFacade) {
            this.webAppFacade = null
        }
    }

    fun handleDebugIntent(intent: Intent?) {
        // Only intents carrying the DEBUG_ZENNOLIX extra are handled.
        if (intent == null || intent.extras?.containsKey(DEBUG_ZENNOLIX) != true) return

        // The id is matched case-insensitively against each type's id. A missing or unknown id
        // gives null, and then nothing is posted.
        val messageType = intent.extras
            ?.getString("id")
            ?.let { id -> WebAppMessageType.values().firstOrNull { type -> type.id.equals(id, true) } }

        val params: Map<String, Any>? = intent.extras
            ?.getString("params")
            ?.let { params ->
                val text = Uri.decode(params)
                // An empty decoded string and a JSON null both end up as an empty map. An absent
                // "params" extra stays null here and becomes an empty map when the message is
                // built.
                val parsed = if (text.isNotEmpty()) {
                    val adapter = moshi.adapter(Map::class.java)
                    adapter.fromJsonString(text)
                } else {
                    null
                }
                @Suppress("UNCHECKED_CAST")
                parsed as Map<String, Any>? ?: emptyMap()
            }

        debug("jsMessage = $messageType, params = $params, currentWebAppFacade = $webAppFacade\"")

        messageType?.let {
            WebAppMessageType.WebAppMessage(messageType, params ?: emptyMap())
        }?.let { jsMessage ->
            webAppFacade?.postEvent(jsMessage)
        }
    }
}
