package app.util

import ak.o_2
import al.d_2
import android.content.Context
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver

class LocaleTracker(context: Context) : UiContextObserver {
    private val localeHelper = LocaleHelper()
    private val languageSubject: d_2<String> = d_2.F0()
    private var currentLanguage = localeHelper.getLocaleTag(context)
    private val languageChanges: o_2<String> = languageSubject.m()

    override fun onContextAvailable(parentUi: RootUi) {
        val oldLocale = currentLanguage
        // Re-read on every attach, since the activity's resources may carry a different language
        // tag.
        currentLanguage = localeHelper.getLocaleTag(parentUi.activity)
        // Only a real change emits; the tag read in the constructor is never emitted.
        if (currentLanguage != oldLocale) {
            languageSubject.onNext(currentLanguage)
        }
    }

    override fun onContextUnavailable() = Unit

    fun getCurrentLanguage(): String = currentLanguage

    fun getLanguageChanges(): o_2<String> = languageChanges
}
