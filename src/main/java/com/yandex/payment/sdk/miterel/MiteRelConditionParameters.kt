/*
 * Supplies the app and device values that flag conditions are checked against. It reads the
 * package name, the metrics library's uuid and the default locale from the given context. The
 * version and build number are fixed constants, and the language is resolved once per instance.
 */
package com.yandex.payment.sdk.miterel

import android.content.Context
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.xplat.payment.sdk.AnalyticsParamsBuilder
import miterel.LanguageKind
import miterel.VersionValue
import java.util.Locale

internal class MiteRelConditionParameters(private val appContext: Context) : AnalyticsParamsBuilder() {

    override fun osVersion(): VersionValue {
        return VersionValue("2.10.0")
    }

    override fun applicationId(): String {
        return appContext.applicationInfo.packageName
    }

    override fun appBuildNumber(): Int {
        return 1
    }

    override fun lang(): LanguageKind {
        return languageKind
    }

    override fun uuid(): String {
        return YandexMetricaInternal.getUuid(appContext) ?: ""
    }

    /**
     * Kotlin's % keeps the sign of the hash, so the result ranges from -99 to 99; a hash of -250
     * gives -50.
     */
    override fun uuidHashMod100(): Int {
        return uuid().hashCode() % 100
    }

    private val languageKind: LanguageKind by lazy {
        when (Locale.getDefault().language) {
            "ru" -> LanguageKind.Ru
            "tr" -> LanguageKind.Tr
            "en" -> LanguageKind.En
            "uk" -> LanguageKind.Uk
            else -> LanguageKind.Other
        }
    }

}
