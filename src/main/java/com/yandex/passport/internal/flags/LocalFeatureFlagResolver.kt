/*
 * Keeps flag values in a persisted map keyed by flag key, holding each value as the string the
 * flag serializes to, and answers resolve from it. A key absent from the map, or stored with a
 * null value, yields null, so the composite resolver tries its next source.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.internal.features.PassportFeature
import com.yandex.passport.internal.network.backend.NetworkJson
import com.yandex.passport.internal.util.storage.PersistableMap
import com.yandex.passport.internal.util.storage.PersistableMapProperty
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class LocalFeatureFlagResolver : CompositeFlagResolver.FlagResolver {

    // Stored as a JSON object serialized to UTF-8 bytes
    private var featureFlagValues: PersistableMap<String, String?> by PersistableMapProperty(
        { map: Map<String, String?> -> NetworkJson.json.encodeToString(map).toByteArray() },
        { bytes: ByteArray -> NetworkJson.json.decodeFromString<Map<String, String?>>(String(bytes)) }
    )

    private fun <T : Any> putValue(flag: Flag<T>, value: T) {
        featureFlagValues[flag.key] = flag.serialize(value)
    }

    private fun <T : Any> removeValue(flag: Flag<T>) = featureFlagValues.remove(flag.key)

    private fun <T : Any> getValue(flag: Flag<T>): T? {
        // The stored string goes through the flag's own parser, so for the shown flag types a
        // present but unreadable value gives the default rather than null.
        return featureFlagValues[flag.key]?.let { flag.parseValue(it) }
    }

    override fun <T : Any> resolve(flag: Flag<T>): T? = getValue(flag)

    fun setFeatureOverride(feature: PassportFeature, value: Boolean) {
        putValue(feature.flag, value)
    }

    fun getFeatureOverride(feature: PassportFeature): String? {
        return removeValue(feature.flag)
    }
}
