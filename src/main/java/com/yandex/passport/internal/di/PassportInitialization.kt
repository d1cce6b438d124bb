package com.yandex.passport.internal.di

import android.content.Context
import com.yandex.passport.common.util.appCtx
import com.yandex.passport.internal.properties.PassportProperties

/**
 * What the host gives initializePassport in the passport process. PassportDi builds the
 * process-wide component from these values the first time the process asks for it.
 */
object PassportInitialization {

    @Volatile
    var applicationContext: Context? = null
        private set

    @Volatile
    var properties: PassportProperties? = null
        private set

    @JvmStatic
    fun initialize(context: Context, properties: PassportProperties) {
        val applicationContext = context.applicationContext ?: context
        this.applicationContext = applicationContext
        appCtx = applicationContext
        this.properties = properties
    }
}
