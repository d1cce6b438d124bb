/*
 * Supplies UI language values: a default read once from the app's package info and then cached,
 * and a current language taken from LocaleHelper's locale or, failing that, a string resource.
 */
package com.yandex.passport.internal

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.internal.entities.AppInfoResolver
import com.yandex.passport.internal.helper.LocaleHelper
import java.util.Locale

open class UiLanguageProvider(
    private val applicationContext: Context,
    private val localeHelper: LocaleHelper
) {
    private val lazyPackageLanguage: Lazy<String> = lazy {
        AppInfoResolver.getAppLanguage(
            applicationContext.packageManager,
            applicationContext.packageName
        )
    }

    open val defaultLanguage: String
        get() = lazyPackageLanguage.value

    open val uiLanguage: String
        get() = localeHelper.locale?.language ?: applicationContext.getString(R.string.passport_ui_language)

    /**
     * Builds a new Locale from uiLanguage on each access.
     */
    open val locale: Locale
        get() = Locale(uiLanguage)
}
