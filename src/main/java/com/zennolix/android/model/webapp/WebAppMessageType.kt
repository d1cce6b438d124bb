/*
 * Names each message type by its string id and pairs it with params in a WebAppMessage; fromJson
 * builds router.go messages from raw JSON.
 */
package com.zennolix.android.model.webapp

enum class WebAppMessageType(val id: String) {
    ROUTER_GO("router.go"),
    ROUTER_BACK("router.back"),
    ROUTER_RESET("router.reset"),
    NETWORK_STATUS("network.status"),
    SCANNER_RESULT("newCheck"),
    SCANNER_NEW_RESULT("scanner.newResult"),
    DATA_UPDATE("data.needUpdate"),
    ENVIRONMENT_INFO("environment.info"),
    UI_VISIBLE_HEIGHT_CHANGED("ui.visibleHeightChanged"),
    PUBSUB_NEXT("pubsub.next"),
    UI_VISIBILITY_CHANGED("ui.visibilityChanged"),
    UI_PREPARE_FOR_REUSE("ui.prepareForReuse");

    fun withParams(params: Map<String, Any>) = WebAppMessage(this, params)
    fun withParams(vararg pairs: Pair<String, Any>) = withParams(mapOf(*pairs))
    fun withoutParams() = WebAppMessage(this, emptyMap())

    /**
     * json defaults to the literal null when a message is built from params.
     */
    class WebAppMessage(val messageType: WebAppMessageType, val params: Map<String, Any>, val json: String = "null")

    companion object {
        private val DEFAULT_ROUTER_GO_INSTANCE = ROUTER_GO.withParams("section" to "index")

        // Nonblank input gives a router.go message that carries the raw json and no params. Blank
        // input returns the shared default: router.go with section index and json null.
        fun fromJson(json: String): WebAppMessage {
            return if (!json.isBlank()) WebAppMessage(ROUTER_GO, emptyMap(), json)
            else DEFAULT_ROUTER_GO_INSTANCE
        }
    }
}
