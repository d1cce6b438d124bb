package com.yandex.xplat.common

/**
 * Each call returns the editor so calls can be chained, and apply() ends the chain.
 */
interface KeyValueEditor {
    fun putString(key: String, value: ValueSet<String>): KeyValueEditor

    fun remove(key: String): KeyValueEditor

    fun apply()
}
