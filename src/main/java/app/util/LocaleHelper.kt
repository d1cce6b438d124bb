/*
 * Builds locale strings and Locales from the languageTag resource and the default locale's
 * country.
 */
package app.util

import android.content.Context
import com.lessy.android.R
import java.util.Locale

class LocaleHelper {
    fun getLocaleTag(context: Context): String {
        val country = Locale.getDefault().country
        val language = context.getString(R.string.languageTag)
        // Example: languageTag "en" and country "US" give "en_US". An empty country gives just
        // "en".
        return if (country.isNotEmpty()) "${language}_$country" else language
    }

    fun getAppLocale(context: Context): Locale {
        val currentLocale = Locale.getDefault()
        val newLanguage = context.getString(R.string.languageTag)
        return when {
            // When the resource language differs, the new Locale has only a language, so the
            // default locale's country is dropped.
            newLanguage != currentLocale.language -> Locale(newLanguage)
            else -> currentLocale
        }
    }
}
