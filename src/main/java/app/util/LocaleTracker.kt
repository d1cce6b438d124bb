/*
 * Keeps the current locale tag and publishes it whenever a newly available UI context yields a
 * different tag. The tag is first read from the constructor context. After that it is re-read from
 * the activity each time onContextAvailable runs.
 */
package app.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import android.content.Context
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver

class LocaleTracker(context: Context) : UiContextObserver {
    private val localeHelper = LocaleHelper()
    private val languageSubject: PublishSubject<String> = PublishSubject.create()
    private var currentLanguage = localeHelper.getLocaleTag(context)
    /**
     * A PublishSubject does not replay, so subscribers see only changes made after they subscribe,
     * never the current tag.
     */
    private val languageChanges: Observable<String> = languageSubject.distinctUntilChanged()

    override fun onContextAvailable(parentUi: RootUi) {
        val oldLocale = currentLanguage
        currentLanguage = localeHelper.getLocaleTag(parentUi.activity)
        if (currentLanguage != oldLocale) {
            // Emission happens only when the tag differs from the last one, which also updates
            // currentLanguage.
            languageSubject.onNext(currentLanguage)
        }
    }

    override fun onContextUnavailable() = Unit

    fun getCurrentLanguage(): String = currentLanguage

    fun getLanguageChanges(): Observable<String> = languageChanges
}
