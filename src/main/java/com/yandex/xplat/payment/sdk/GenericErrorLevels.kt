/*
 * Exposes three fixed level strings for generic errors through read-only getters over private
 * constants.
 */
package com.yandex.xplat.payment.sdk

open class GenericErrorLevels {
    companion object {
        val error: String get() = Companion.ERROR
        val info: String get() = Companion.INFO
        val warn: String get() = Companion.WARN

        private val INFO: String = "generic_info"
        private val WARN: String = "generic_warn"
        private val ERROR: String = "generic_error"
    }
}
