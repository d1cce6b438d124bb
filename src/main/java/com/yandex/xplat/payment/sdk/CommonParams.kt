package com.yandex.xplat.payment.sdk

/**
 * Parameters that are added to every payment SDK event sent to metrics.
 */
open class CommonParams {
    private val params = mutableMapOf<String, Any>()

    /**
     * Starts over with no parameters.
     */
    open fun initialize() {
        params.clear()
    }

    open fun withUid(uid: String?): CommonParams {
        if (uid == null) params.remove(UID_KEY) else params[UID_KEY] = uid
        return this
    }

    open fun withServiceToken(serviceToken: String): CommonParams {
        params[SERVICE_TOKEN_KEY] = serviceToken
        return this
    }

    open fun withDebug(debug: Boolean): CommonParams {
        params[EventParams.debugKey()] = debug
        return this
    }

    open fun toMap(): Map<String, Any> = params.toMap()

    private companion object {
        const val UID_KEY = "uid"
        const val SERVICE_TOKEN_KEY = "service_token"
    }
}
