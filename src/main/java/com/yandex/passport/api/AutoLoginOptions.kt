/*
 * Auto-login settings (message, account filter, selection mode, theme) plus a builder interface
 * whose setters return the builder for chaining.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.properties.AutoLoginProperties

public interface AutoLoginOptions {

    val message: String

    val filter: AccountFilter

    /**
     * Selection mode
     */
    val mode: AccountSelectionMode

    /**
     * Theme
     */
    val theme: ThemeMode

    public interface AutoLoginOptionsBuilder : AutoLoginOptions {

        public fun build(): AutoLoginOptions

        public fun setFilter(filter: AccountFilter): AutoLoginOptionsBuilder

        public fun setMode(mode: AccountSelectionMode): AutoLoginOptionsBuilder

        public companion object BuilderFactory {
            /**
             * Callers get a builder here, backed by AutoLoginProperties.Builder, set filter and
             * mode, then call build().
             */
            public fun createBuilder(): AutoLoginOptionsBuilder = AutoLoginProperties.Builder()
        }
    }
}
