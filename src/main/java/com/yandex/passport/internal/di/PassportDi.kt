package com.yandex.passport.internal.di

import com.yandex.metrica.YandexMetricaInternal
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
     * Builds the component on first use from what initializePassport stored. Throws
     * IllegalStateException before the passport process has been initialized.
     */
    @JvmStatic
    fun getPassportProcessGlobalComponent(): PassportProcessGlobalComponent =
        component ?: synchronized(this) { component ?: buildComponent().also { component = it } }

    private fun buildComponent(): PassportProcessGlobalComponent {
        val context = PassportInitialization.applicationContext
        val properties = PassportInitialization.properties
        check(context != null && properties != null) { "Passport is not initialized in this process" }
        // The generated implementation is not in every build, so it is looked up by name: a build
        // that holds it uses it unchanged, one that lacks it fails here and says so.
        val builder = try {
            Class.forName(COMPONENT_IMPLEMENTATION).getMethod("builder").invoke(null) as PassportProcessGlobalComponent.Builder
        } catch (e: ClassNotFoundException) {
            throw IllegalStateException("$COMPONENT_IMPLEMENTATION is not in this build", e)
        }
        return builder
            .setApplicationContext(context)
            .setIReporterInternal(YandexMetricaInternal.getReporter(context, METRICA_API_KEY))
            .setProperties(properties)
            .build()
    }

    private const val COMPONENT_IMPLEMENTATION =
        "com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent"

    private const val METRICA_API_KEY = "PASSPORT_METRICA_API_KEY"
}
