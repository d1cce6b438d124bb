/*
 * Builds the common analytics parameter map from six values that a subclass supplies, wrapping
 * each in a miterel Value of the matching kind: string, version or int.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.setEntry
import miterel.CommonParameters
import miterel.LanguageKind
import miterel.Value
import miterel.VersionValue

/**
 * Subclasses supply the platform values, and buildMap keys them by the miterel CommonParameters
 * names.
 */
abstract class AnalyticsParamsBuilder {
    abstract protected fun lang(): LanguageKind
    abstract protected fun applicationId(): String
    abstract protected fun osVersion(): VersionValue
    abstract protected fun appBuildNumber(): Int
    abstract protected fun uuidHashMod100(): Int
    abstract protected fun uuid(): String

    /**
     * Each call invokes every abstract getter again and returns a new map, so callers may change
     * the result without affecting later calls.
     */
    fun buildMap(): MutableMap<String, Value> {
        // LinkedHashMap keeps insertion order, so iterating the result follows the order of the
        // setEntry calls below.
        val result = LinkedHashMap<String, Value>()

        // The language is stored as the text from its toString, not as a dedicated value kind.
        result.setEntry(CommonParameters.lang.name, Value.ofString(lang().toString()))
        result.setEntry(CommonParameters.applicationId.name, Value.ofString(applicationId()))
        result.setEntry(CommonParameters.osVersion.name, Value.ofVersion(osVersion()))
        result.setEntry(CommonParameters.appBuildNumber.name, Value.ofInt(appBuildNumber()))
        result.setEntry(CommonParameters.uuidHashMod100.name, Value.ofInt(uuidHashMod100()))
        result.setEntry(CommonParameters.uuid.name, Value.ofString(uuid()))

        return result
    }
}
