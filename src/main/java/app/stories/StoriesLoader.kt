/*
 * Loads stories in the background and stores them in the repository, at most once until
 * invalidated or the language changes. scheduleLoad starts the work on the io scheduler;
 * loadStories saves or clears the header stories, emits on storiesPublisher, then fetches the full
 * stories by uuid. loaded is set only after a run without an error, so a failed run is tried again
 * on the next scheduleLoad.
 */
package app.stories

import android.util.Log
import androidx.annotation.WorkerThread
import app.http.cache.ResponseOrigin
import app.stories2.StoryRepository
import app.util.LocaleTracker
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.dto.StoryDto
import com.zennolix.android.model.calibrator.Configs
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class StoriesLoader(
    private val configs: Configs,
    private val scheduler: Scheduler,
    private val loader: StoriesApi,
    private val repository: StoryRepository,
    acceptLanguageProvider: LocaleTracker
) {

    private var loadDisposable: Disposable? = null

    @Volatile
    private var loaded = false

    private val storiesSubject: Subject<Unit> = PublishSubject.create<Unit>()
    /**
     * hide() exposes the stream without letting subscribers push events into the subject.
     */
    val storiesPublisher: Observable<Unit> = storiesSubject.hide()

    // A language change makes the loaded stories stale.
    private val languageSubscription = acceptLanguageProvider.getLanguageChanges().subscribe(::onLanguageChanged)

    @WorkerThread
    private fun loadStories() {
        try {
            val (origin, response) = loader.loadStories()
            // A response that did not come from the network only fills an empty repository; it
            // never replaces stored stories and sends no event.
            if (repository.isEmpty() || origin == ResponseOrigin.Network) {
                val validStories = response.stories.filter { it.isValid }
                if (validStories.isNotEmpty()) {
                    repository.saveHeaderStories(response.headerText, response.position, validStories)
                } else {
                    repository.clear()
                }
                // The event goes out once the header data is saved or cleared, before the full
                // stories are fetched.
                storiesSubject.onNext(Unit)
                val uuids = validStories.map { it.uuid }
                if (uuids.isNotEmpty()) {
                    saveStories(uuids)
                }
            }
            loaded = true
        } catch (err: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = "unable to load stories: " + err.describeThrowable()
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
        }
    }

    @WorkerThread
    private fun saveStories(uuids: List<String>) {
        val stories: List<StoryDto> = loader.loadStoriesConcurrently(uuids, scheduler, 2)
        repository.saveStories(stories)
    }

    @Synchronized
    fun scheduleLoad() {
        // Synchronized so two callers cannot both start a load; while a load is running,
        // loadDisposable blocks a second one.
        if (loaded) return
        // Without a config the stories are treated as enabled.
        val needReload =
            (configs.getSettings()?.storiesEnabled ?: true) &&
                (loadDisposable == null || loadDisposable!!.isDisposed)
        if (needReload) {
            loadDisposable = Schedulers.io().scheduleDirect(::runLoadStories)
        }
    }

    private fun onLanguageChanged(language: String) {
        loaded = false
    }

    private fun runLoadStories() = loadStories()

    fun needsReload(): Boolean {
        // Unlike scheduleLoad, missing settings count here as disabled.
        return configs.getSettings()?.storiesEnabled == true && !loaded
    }

    fun invalidate() {
        loaded = false
    }
}
