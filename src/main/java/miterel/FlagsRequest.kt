/*
 * Describes a POST to v2/flags. Handler, uuid, client platform and device id travel as headers.
 * The body carries version 1, plus a params object when any condition parameters exist.
 */
package miterel

import com.yandex.xplat.common.DefaultParamsProvider
import com.yandex.xplat.common.KindProvider
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonKindHolder
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.PlatformInfo
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.platformName

open class FlagsRequest(
    private val handler: String,
    private val uuid: String,
    private val platform: PlatformInfo,
    private val conditionParameters: Map<String, Value>,
    private val deviceId: String?
) : DefaultParamsProvider() {
    /**
     * The device-id header is left out when deviceId is null.
     */
    override val headers: JsonObject get() = super.headers
        .putString("handler", handler)
        .putStringIfNotNull("uuid", uuid)
        .putString("client", platformName(platform))
        .putStringIfNotNull("device-id", deviceId)

    override val path: String get() = "v2/flags"

    override fun method(): HttpMethod = HttpMethod.post

    override val body: JsonObject get() = super.body.putInt("version", 1).also { body ->
        val params = JsonObject()
        // The forEachEntry lambda receives the value first and the key second.
        conditionParameters.forEachEntry { value, key ->
            params.put(key, JsonObject().putString("type", value.type.toString()).put("value", value.toJson()))
        }

        // With no parameters, the params key is left out entirely rather than sent as an empty
        // object.
        if (conditionParameters.size > 0) {
            body.put("params", params)
        }
    }

    override fun encoding(): KindProvider = JsonKindHolder()
}
