/*
 * Reads and writes string values keyed by an Option; NoFlagStore ignores every write and fails
 * every read.
 */
package com.dorvivex.darkside.dsl.preferences

import optionvalues.Option

interface FlagStore {
    fun <T> setFlag(flag: Option<T>, value: String)
    fun <T> getFlag(flag: Option<T>) : String

    object NoFlagStore : FlagStore {
        override fun <T> setFlag(flag: Option<T>, value: String) {
            // do nothing
        }

        /**
         * Reads throw IllegalStateException rather than return a default, so callers must not read
         * flags from this store.
         */
        override fun <T> getFlag(flag: Option<T>): String {
            throw IllegalStateException("No flags supported")
        }
    }
}
