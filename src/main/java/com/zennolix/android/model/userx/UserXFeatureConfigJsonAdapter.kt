/*
 * Reads and writes UserXFeatureConfig as JSON with three known keys. fromJson records which keys
 * appeared in a bitmask. When all three are present it calls the primary constructor. Otherwise it
 * looks up the defaults constructor by reflection, caches it and passes the mask so missing
 * properties get their Kotlin defaults. Unknown keys are skipped and explicit JSON nulls throw,
 * while toJson always writes all three fields.
 */
package com.zennolix.android.model.userx

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserXFeatureConfigJsonAdapter(moshi: Moshi) : JsonAdapter<UserXFeatureConfig>() {
    /**
     * The order of these names fixes the selectName indices 0, 1 and 2 used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isEnabled", "tabsToHide",
            "webAppsToHide")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            kotlin.collections.emptySet(), "isEnabled")
    /**
     * One adapter serves both set-valued properties.
     */
    private val setOfStringAdapter: JsonAdapter<Set<String>> =
            moshi.adapter(Types.newParameterizedType(MutableSet::class.java, String::class.java),
            kotlin.collections.emptySet(), "tabsToHide")
    /**
     * Two threads may race to fill this, but each lookup finds an equivalent constructor, so the
     * later write is harmless.
     */
    @Volatile
    private var constructorCache: Constructor<UserXFeatureConfig>? = null

    override fun fromJson(reader: JsonReader): UserXFeatureConfig {
        reader.beginObject()
        // Each property read clears its bit; unread properties fall back to constructor defaults
        var mask = -1
        var isEnabled: Boolean? = false
        var tabsToHide: Set<String>? = null
        var webAppsToHide: Set<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null value throws instead of falling back to the default.
                    isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled", "isEnabled", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    tabsToHide = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabsToHide", "tabsToHide", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    webAppsToHide = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webAppsToHide", "webAppsToHide", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // All three keys read clears bits 0, 1 and 2, leaving 0xfffffff8. With only isEnabled read
        // the mask is 0xfffffffe, and bits 1 and 2 stay set.
        return if (mask == 0xfffffff8.toInt()) {
            UserXFeatureConfig(
                    isEnabled = isEnabled as Boolean, 
                    tabsToHide = tabsToHide ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.Set<kotlin.String>"), 
                    webAppsToHide = webAppsToHide ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.Set<kotlin.String>")
            )
        } else {
            val localConstructor = constructorCache
            ((if (localConstructor == null) {
                // Looks up the defaults constructor, which takes the three properties plus the
                // mask and a marker parameter. Each set bit makes it use that property's default.
                val newConstructor = UserXFeatureConfig::class.java.getDeclaredConstructor(Boolean::class.java, Set::class.java, Set::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorCache = newConstructor
                newConstructor
            } else localConstructor)).newInstance(isEnabled ?: false, tabsToHide, webAppsToHide, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserXFeatureConfig?) {
        // A null value is rejected here, so nullable values need a nullSafe wrapper.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value.isEnabled)
        writer.name("tabsToHide")
        setOfStringAdapter.toJson(writer, value.tabsToHide)
        writer.name("webAppsToHide")
        setOfStringAdapter.toJson(writer, value.webAppsToHide)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(").append("UserXFeatureConfig").append(')').toString()
}
