package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapExtensions
import miterel.CommonParameters
import miterel.Lang
import miterel.Value
import miterel.VersionValue

/**
 * Subclasses supply the platform values, and buildMap keys them by the miterel CommonParameters
 * names.
 */
abstract class AnalyticsParamsBuilder {
    abstract protected fun lang(): Lang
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

        MapExtensions.set(result, CommonParameters.lang().key(), Value.fromString(lang().toString()))
        MapExtensions.set(result, CommonParameters.applicationId().key(), Value.fromString(applicationId()))
        MapExtensions.set(result, CommonParameters.osVersion().key(), Value.fromVersion(osVersion()))
        MapExtensions.set(result, CommonParameters.appBuildNumber().key(), Value.fromInt(appBuildNumber()))
        MapExtensions.set(result, CommonParameters.uuidHashMod100().key(), Value.fromInt(uuidHashMod100()))
        MapExtensions.set(result, CommonParameters.uuid().key(), Value.fromString(uuid()))

        return result
    }
}
