/*
 * Supplies the texts and urls shown for the registration agreement and tells whether a link points
 * at one of those urls. The three urls are resolved once at construction into a map that both
 * getAgreementValue and isAgreementUri read. Text keys read a string resource on each call.
 * isAgreementUrl parses its string and hands the uri to isAgreementUri.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.content.Context
import android.net.Uri
import com.yandex.passport.R
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.legacy.UiUtil
import java.util.Locale

class UserAgreementHelper(private val context: Context, private val properties: PassportProperties) {
    /**
     * Each key carries the string it is looked up by, and fromValue returns null for any string
     * that matches no key.
     */
    enum class AgreementKey(val value: String) {
        RegFormat("regFormat"),
        UserAgreementText("userAgreementText"),
        UserAgreementUrl("userAgreementUrl"),
        PrivacyPolicyText("privacyPolicyText"),
        PrivacyPolicyUrl("privacyPolicyUrl"),
        TaxiAgreementText("taxiAgreementText"),
        TaxiAgreementUrl("taxiAgreementUrl");
        companion object {
            private val mapping: Map<String, AgreementKey> = values().associateBy { it -> it.value }
            fun fromValue(value: String): AgreementKey? = mapping[value]

            private val allValues: Set<String> = values().map { it -> it.value }.toSet()
            fun getAllValues() : Set<String> {
                return allValues
            }
        }
    }
    private val compact: Boolean = UiUtil.isTaxiEula(context)
    /**
     * Holds only the three url keys, which getAgreementValue reaches through its else branch.
     */
    private val urls: Map<AgreementKey, String> = mapOf(
        AgreementKey.UserAgreementUrl to UiUtil.getUserAgreementUrl(context, properties),
        AgreementKey.PrivacyPolicyUrl to UiUtil.getPrivacyPolicyUrl(context, properties),
        AgreementKey.TaxiAgreementUrl to context.getString(R.string.passport_eula_taxi_agreement_url_override)
    )
    // Every part of the uri is lowercased before comparing it with the known agreement urls
    fun isAgreementUri(uri: Uri): Boolean = urls.values.any {
        // The stored urls are lowercased too before parsing, so matching ignores case.
        Uri.parse(it.lowercase(Locale.US)) == uri.run {
            // Rebuilding the uri lowercases each component separately, so it only equals a stored
            // url when every component matches; an extra query or fragment makes the comparison
            // fail.
            Uri.Builder()
                .scheme(scheme?.lowercase(Locale.US))
                .authority(authority?.lowercase(Locale.US))
                .path(path?.lowercase(Locale.US))
                .query(query?.lowercase(Locale.US))
                .fragment(fragment?.lowercase(Locale.US))
                .build()
        }
    }
    /**
     * Text keys are read fresh on every call, while url keys return the values captured at
     * construction.
     */
    fun getAgreementValue(key: AgreementKey): String? {
        return when (key) {
            AgreementKey.RegFormat -> context.getString(R.string.passport_eula_reg_format_android)
            AgreementKey.UserAgreementText -> context.getString(R.string.passport_eula_user_agreement_text)
            AgreementKey.PrivacyPolicyText -> context.getString(R.string.passport_eula_privacy_policy_text)
            AgreementKey.TaxiAgreementText -> context.getString(R.string.passport_eula_taxi_agreement_text_override)
            else -> urls[key]
        }
    }

    fun isAgreementUrl(url: String): Boolean = isAgreementUri(Url(url).toUri())

    fun isCompact(): Boolean = compact
}
