package com.yandex.passport.internal.di

import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent

/**
 * Holds the process-wide component that the passport initialization builds; code that Dagger
 * does not construct (activities, services, fragments) takes its dependencies from here.
 */
object PassportDi {

    @Volatile
    private var component: PassportProcessGlobalComponent? = null

    val isInitialized: Boolean
        get() = component != null

    @JvmStatic
    fun setComponent(component: PassportProcessGlobalComponent) {
        this.component = component
    }

    /**
     * Throws IllegalStateException before the passport process has been initialized.
     */
    @JvmStatic
    fun getPassportProcessGlobalComponent(): PassportProcessGlobalComponent =
        checkNotNull(component) { "Passport is not initialized in this process" }
}
