package com.zennolix.android.model.auth.passport

import android.content.Context
import com.yandex.passport.internal.properties.PassportProperties
import app.util.LocaleHelper

class PassportLegalLinks(private val context: Context) {

    private val appInfo = LocaleHelper()

    fun applyLegalLinks(propertiesBuilder: PassportProperties.PassportPropertiesBuilder): PassportProperties.PassportPropertiesBuilder = with(propertiesBuilder) {
        // Both legal links embed the same locale tag; the preferred locale is the app locale.
        val locale = appInfo.getLocaleTag(context)
        return@with setLegalRulesUrl("https://terms.example/go/$locale/legal")
            .setLegalConfidentialUrl("https://terms.example/go/$locale/confidence")
            .setPreferredLocale(appInfo.getAppLocale(context))
    }
}
