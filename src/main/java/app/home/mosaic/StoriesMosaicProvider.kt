/*
 * Supplies the stories block of the mosaic home screen under the single key stories, and signals
 * on updates when that block should be reloaded. City and authorization changes mark a reload and
 * signal at once. Story progress only sets a pending flag, which is consumed when the top router
 * entry leaves the stories, home and mosaic screens. That clears progress on the io scheduler and
 * then signals. Each storiesPublisher emission also signals. loadElements starts a loader run when
 * a reload was marked or the loader asks for one, then returns whatever the repository's main
 * section holds.
 */
package app.home.mosaic

import io.reactivex.Observable
import io.reactivex.Maybe
import io.reactivex.subjects.PublishSubject
import android.content.res.Resources
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.mosaic.MosaicKey as BlockKey
import app.mosaic.CachedBlockBinder
import app.mosaic.MosaicBlockBinder
import app.stories.StoriesLoader
import app.stories2.StoryRepository
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.mosaic.provider.MosaicNativeProvider
import com.zennolix.android.ui.common.bindings.MosaicStoriesBinding
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderParams
import com.zennolix.android.ui.home.HomeScreen
import com.zennolix.android.ui.mosaic.MosaicPage2
import com.zennolix.android.ui.stories.StoriesPage
import com.lessy.android.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import navigation.Router
import navigation.StackEntry

private const val STORIES_ID = "stories"

class StoriesMosaicProvider(
        cityChanges: Observable<Location>,
        authorizationChanges: Observable<Boolean>,
        storyProgressObservable: Observable<Unit>,
        router: Router,
        private val storyRepository: StoryRepository,
        private val storiesLoaderUseCase: StoriesLoader
) : BlockingMosaicProvider {
    private val screenNames = listOf(
        Router.ClassNames.nameOf(StoriesPage::class.java),
        Router.ClassNames.nameOf(HomeScreen::class.java),
        Router.ClassNames.nameOf(MosaicPage2::class.java)
    )
    override val elementKeys: Set<String> = setOf(STORIES_ID)
    /**
     * Serialized because onNext is called both from the subscriptions and from the io scheduler
     * task, possibly at the same time.
     */
    private val updates = PublishSubject.create<Unit>().toSerialized()
    /**
     * Holds the latest scheduled refresh so that a newer one can cancel it.
     */
    private var subscription: Disposable? = null
    /**
     * Holds the five constructor subscriptions.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by requestReload and consumed by the next loadElements.
     */
    private val reloadRequested = AtomicBoolean()
    /**
     * Set on story progress and cleared when onScreenChanged schedules a refresh.
     */
    private val progressPending = AtomicBoolean()

    private fun onCityChanged(location: Location) {
        requestReload()
    }

    private fun onAuthorizationChanged(isAuthorized: Boolean) {
        requestReload()
    }

    private fun onStoryProgress(unit: Unit) {
        progressPending.set(true)
    }

    private fun onStoriesLoaded(unit:Unit){
        updates.onNext(Unit)
    }
    private fun observeScreenChanges(screenStackEntryPair: Pair<StackEntry, *>){
        val stackEntry = screenStackEntryPair.first
        onScreenChanged(stackEntry)
    }

    init {
        disposables.add(cityChanges.subscribe(::onCityChanged))
        disposables.add(authorizationChanges.subscribe(::onAuthorizationChanged))
        disposables.add(storyProgressObservable.subscribe(::onStoryProgress))
        disposables.add(storiesLoaderUseCase.storiesPublisher.subscribe(::onStoriesLoaded))
        disposables.add(router.topEntries.subscribe(::observeScreenChanges))
    }

    override fun observeChanges(): Observable<Unit> {
        return updates
    }

    override fun observeElementItems(key: BlockKey): Maybe<out List<Any>> {
        if (key.id != STORIES_ID) {
            return Maybe.error(MosaicNativeProvider.UnknownElementException(key))
        }
        return Maybe.fromCallable<List<Any>> {
            this.loadElements(key)
        }
    }

    override fun getElement(key: BlockKey): MosaicBlockBinder {
        return StoriesDecoration.instance
    }

    private fun requestReload() {
        reloadRequested.set(true)
        updates.onNext(Unit)
    }

    @Throws(IOException::class)
    override fun loadElements(key: BlockKey): List<Any>? {
        if (key.id != STORIES_ID) {
            throw MosaicNativeProvider.UnknownElementException(key)
        }
        // compareAndSet clears the flag, so one reload request schedules one load even if
        // loadElements runs again; needsReload can still schedule more.
        if (reloadRequested.compareAndSet(true, false) || storiesLoaderUseCase.needsReload()) {
            storiesLoaderUseCase.scheduleLoad()
        }
        // A null main section yields null, which observeElementItems turns into an empty Maybe.
        return loadStories()
    }

    @Throws(IOException::class)
    private fun loadStories(): List<Any>? {
        val stories = storyRepository.getMainSection() ?: return null
        val storiesItem = MosaicStoriesBinding.StoriesItem(stories, -1, placeholderParamsProvider = StoriesDecoration.instance)
        return listOf<Any>(storiesItem)
    }

    /**
     * Reports true for every key and list, unlike the app-bar provider.
     */
    override fun updateElement(key: BlockKey, elementItems: List<Any>): Boolean {
        return true
    }

    // Leaving the stories screens after story progress was made refreshes the block once.
    private fun onScreenChanged(stackEntry: StackEntry) {
        if (progressPending.get()) {
            // The compareAndSet lets only one screen change schedule a refresh per progress mark;
            // staying on the three stories-related screens keeps the flag pending.
            if (!screenNames.contains(stackEntry.screenName) &&
                progressPending.compareAndSet(true, false)
            ) {
                // Any still-pending earlier refresh is cancelled before the new one is scheduled.
                subscription?.dispose()
                subscription = io.reactivex.schedulers.Schedulers.io().scheduleDirect(::refreshStories)
            }
        }
    }

    private fun refreshStories() {
        // Progress is cleared before signalling, so observers reacting to the update read after
        // the clear.
        storyRepository.clearStoryProgress()
        updates.onNext(Unit)
    }

    private class StoriesDecoration : CachedBlockBinder() {
        companion object {
            val instance = StoriesDecoration()
        }

        override fun createBinding(resources: Resources): PlaceholderParams {
            return PlaceholderParams.RepeatingParams(
                itemOffsetX = resources.getDimenPixels(R.dimen.storiesPreviewBorderRadius),
                width = resources.getDimenPixels(R.dimen.storiesPreviewWidth),
                height = resources.getDimenPixels(R.dimen.storiesPreviewHeight),
                radius = resources.dpToPxRes(12)
            )
        }
    }
}
