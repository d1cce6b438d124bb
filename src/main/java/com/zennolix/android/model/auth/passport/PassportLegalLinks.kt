package com.zennolix.android.model.auth.passport

import android.content.Context
import com.yandex.passport.api.p0_2
import app.util.LocaleHelper

class PassportLegalLinks(private val context: Context) {

    private val appInfo = LocaleHelper()

    fun applyLegalLinks(propertiesBuilder: p0_2.a_2): p0_2.a_2 = with(propertiesBuilder) {
        // Both legal links embed the same locale tag; c gets the app locale separately.
        val locale = appInfo.getLocaleTag(context)
        return@with t("https://terms.example/go/$locale/legal")
            .b("https://terms.example/go/$locale/confidence")
            .c(appInfo.getAppLocale(context))
    }
}
