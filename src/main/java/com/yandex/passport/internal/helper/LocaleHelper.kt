package com.yandex.passport.internal.helper

import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import com.yandex.passport.internal.properties.PassportProperties
import java.util.Locale

/**
 * The locale the host prefers for the sign-in screens, else the device's first one.
 */
class LocaleHelper(private val properties: PassportProperties) {

    val locale: Locale?
        get() = properties.locale

    fun getPrimaryLocale(configuration: Configuration): Locale =
        locale ?: ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()
}
