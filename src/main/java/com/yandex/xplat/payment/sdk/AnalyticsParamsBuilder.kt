package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapExtensions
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
     * Each call queries every provider again and returns a new mutable map.
     */
    fun buildMap(): MutableMap<String, Value> {
        // LinkedHashMap keeps insertion order, so entries come out in the order they are set
        // below.
        val result = LinkedHashMap<String, Value>()

        MapExtensions.set(result, CommonParameters.lang.name, Value.ofString(lang().toString()))
        MapExtensions.set(result, CommonParameters.applicationId.name, Value.ofString(applicationId()))
        MapExtensions.set(result, CommonParameters.osVersion.name, Value.ofVersion(osVersion()))
        MapExtensions.set(result, CommonParameters.appBuildNumber.name, Value.ofInt(appBuildNumber()))
        MapExtensions.set(result, CommonParameters.uuidHashMod100.name, Value.ofInt(uuidHashMod100()))
        MapExtensions.set(result, CommonParameters.uuid.name, Value.ofString(uuid()))

        return result
    }
}
