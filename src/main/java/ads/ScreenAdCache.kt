/*
 * Tracks the promo load for each screen as a completable subject, so workers can wait for a
 * screen's promo data. preload starts a load unless one is already running or a finished one
 * belongs to the current screen. releaseScreen forgets the current screen and drops its entry if
 * the load has finished, and a language change clears all entries.
 */
package ads

import android.annotation.SuppressLint
import androidx.annotation.WorkerThread
import androidx.collection.SimpleArrayMap
import app.di.AppComponent3
import app.di.ModuleLifecycle
import app.util.LocaleTracker
import com.zennolix.android.dto.Promo
import com.zennolix.android.model.NetworkLoader as ContentRepository
import java.util.concurrent.TimeUnit

class ScreenAdCache(moduleLifecycle: ModuleLifecycle,
                    private val dataManager: ContentRepository,
                    private val scheduler: io.reactivex.Scheduler,
                    acceptLanguageProvider: LocaleTracker
) {
    /**
     * One subject per screen; a subject completes when that screen's load ends, with errors turned
     * into completion.
     */
    private val cache = SimpleArrayMap<Promo.Screen, io.reactivex.subjects.CompletableSubject>()
    private var configProvider: AppComponent3? = null
    private var currentScreen: Promo.Screen? = null
    private var languageSubscription: io.reactivex.disposables.Disposable?

    init {
        // Until the component is ready, configProvider is null and preloads run with image
        // prefetch off.
        moduleLifecycle.onComponentReady {
            configProvider = it
        }
        languageSubscription = acceptLanguageProvider.getLanguageChanges().subscribe { _ -> clearCache() }
    }

    @Synchronized
    private fun clearCache() {
        cache.clear()
    }

    @SuppressLint("CheckResult")
    @WorkerThread
    fun awaitLoading(screen: Promo.Screen) {
        // The map is read under the lock, but the wait happens outside it so other calls are not
        // blocked meanwhile.
        val subject = synchronized(this) { cache.get(screen) }
        if (subject != null && !subject.hasComplete()) {
            // Waits at most two seconds; whether the load finished in time is not checked.
            subject.blockingAwait(2, TimeUnit.SECONDS)
        }
    }

    @Synchronized
    fun setCurrentScreen(screen: Promo.Screen) {
        // Promo.Screen.unknown never becomes the current screen.
        if (screen != Promo.Screen.unknown) {
            currentScreen = screen
        }
    }

    @Synchronized
    fun releaseScreen(screen: Promo.Screen) {
        // Only the current screen is released; releasing any other screen does nothing.
        if (screen == currentScreen) {
            currentScreen = null
            val index = cache.indexOfKey(screen)
            // An entry still loading is kept, so later waiters can still find it.
            if (index >= 0 && cache.valueAt(index).hasComplete()) {
                cache.removeAt(index)
            }
        }
    }

    @Synchronized
    fun preload(screen: Promo.Screen) {
        if (screen == Promo.Screen.unknown) {
            return
        }

        val index = cache.indexOfKey(screen)
        // A running load is never duplicated, and a finished load for the current screen is kept
        // rather than repeated.
        if (index >= 0 && (!cache.valueAt(index).hasComplete() || screen == currentScreen)) {
            return
        }

        val subject = io.reactivex.subjects.CompletableSubject.create()
        val config = configProvider
        // Prefetch is on only when the settings flag is true; a missing config or setting counts
        // as off.
        val preload = config?.appConfigs?.getSettings()?.promoImagesPrefetchEnabled == true
        // Errors are swallowed so the subject always completes and waiters are released.
        dataManager.loadPromo(screen, preload).onErrorComplete()
            .subscribeOn(scheduler)
            .subscribe(subject)

        // A finished entry for another screen is replaced in place with the new subject.
        when {
            index < 0 -> cache.put(screen, subject)
            else -> cache.setValueAt(index, subject)
        }
    }
}
