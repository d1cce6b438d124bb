package com.yandex.xplat.payment.sdk

/**
 * Keys of the parameters added to every event sent to Metrica.
 */
open class EventParams {
    companion object {
        fun debugKey(): String = "debug"
        fun packageNameKey(): String = "package_name"
        fun versionKey(): String = "version"
    }
}
