/*
 * Contract for recording which flag values were exposed and for checking a log map against them.
 */
package miterel

import com.yandex.xplat.common.ValueSet

interface FlagExposureTracker {
    fun isExposed(exposedFlagLogs: Map<String, String>): Boolean
    fun setExposedFlags(exposedFlags: Map<String, ValueSet<String>>)
    fun getExposedFlags(): Map<String, ValueSet<String>>
}
