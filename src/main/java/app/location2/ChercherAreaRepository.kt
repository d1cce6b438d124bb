/*
 * Fetches a search area for the user's city and hands it to subscribers through a Maybe. A request
 * starts on an area-selection event, or when the splash screen finishes while the location facade
 * has a selected city. Each request puts a fresh MaybeSubject into an atomic reference and
 * completes the previous one. The public Maybe subscribes to whichever subject is current at
 * subscribe time. Nothing is requested until setSearchApi supplies an API.
 */
package app.location2

import app.util.CrashLogger
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.Observable
import io.reactivex.subjects.MaybeSubject
import android.util.Log
import app.analytics.AnalyticsTracker
import app.catalog.location.LocationEvent
import app.di.ModuleLifecycle
import app.endpoints.EndpointsRepository
import app.location.LocationFacade
import app.recycler.PresenterExecutors
import app.session2.SplashScreenState
import app.util.describeThrowable
import com.zennolix.android.AndroidLocation
import com.zennolix.android.dto.ChercherAreaResponse
import com.zennolix.android.model.api.SearchApi
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.macros.PlaceholderResolver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.Response
import java.util.concurrent.atomic.AtomicReference

class ChercherAreaRepository(
    moduleLifecycle: ModuleLifecycle,
    locationInfoEvents: Observable<LocationEvent>,
    splashScreenChanges: Observable<SplashScreenState>,
    private val locationFacade: LocationFacade,
    private val schedulerProvider: PresenterExecutors,
    private val endpointsRepository: EndpointsRepository
) : ChercherAreaProvider {

    private val disposables = CompositeDisposable()
    /**
     * Null until the first request; each later request replaces it and completes the replaced
     * subject, so its subscribers finish empty.
     */
    private val chercherAreaSubject = AtomicReference<MaybeSubject<ChercherArea>?>(null)

    // Subscribers always attach to the subject of the latest request, or never complete if there is none.
    private val chercherAreaSource = object : Maybe<ChercherArea>() {
        override fun subscribeActual(observer: MaybeObserver<in ChercherArea>) {
            (chercherAreaSubject.get() ?: Maybe.never<ChercherArea>()).subscribe(observer)
        }
    }
    /**
     * Set only through setSearchApi; while null, requestChercherArea returns at once.
     */
    private var searchApi: SearchApi? = null
    /**
     * Handle of the latest getZoom call, checked so that new requests are ignored while it is
     * still running.
     */
    private var zoomRequest: Disposable? = null
    private var analytics: AnalyticsTracker? = null

    init {
        // Until the component is ready, analytics stays null and logChercherAreaLoaded sends
        // nothing.
        moduleLifecycle.onComponentReady { component ->
            analytics = component.metrics
        }

        disposables.add(locationInfoEvents.subscribe { event ->
            onLocationInfoEvent(event)
        })

        disposables.add(splashScreenChanges.subscribe { screen ->
            onSplashScreenChanged(screen)
        })
    }

    override val chercherArea: Maybe<ChercherArea> get() = chercherAreaSource

    /**
     * Null when there is no request yet, or when the current subject has not succeeded, whether it
     * is still loading or completed empty.
     */
    override val chercherAreaId: String? get() = chercherAreaSubject.get()?.value?.value

    private fun onLocationInfoEvent(event: LocationEvent) {
        // Only area-selection events trigger a request; every other LocationEvent is ignored.
        when (event) {
            is LocationEvent.LocationAreaSelected -> requestChercherArea(
                event.area.selectedCity,
                event.area.realLocation,
                event.area.locatedCity
            )

            else -> {}
        }
    }

    private fun onSplashScreenChanged(splashScreen: SplashScreenState) {
        // With no selected city in the facade, no request is made.
        if (splashScreen.isFinished) {
            locationFacade.selectedCity?.let { selected ->
                requestChercherArea(
                    selected,
                    locationFacade.getCurrentLocation(),
                    locationFacade.locatedCity
                )
            }
        }
    }

    @Synchronized
    fun setSearchApi(searchApi: SearchApi) {
        this.searchApi = searchApi
    }


    private fun logChercherAreaLoaded(response: Response<ChercherAreaResponse>?, ex: Throwable?) {
        analytics?.run {
            val url = buildString {
                append(endpointsRepository.currentEnvironment.searchUrl)
                append("zoom")
            }
            EventBuilder("TechChercherAreaLoaded").apply {
                putUrl(url)
                putParam("Value", response?.body()?.chercherArea)
                // A status code of 0 means there was no response, as when the call failed with an
                // exception.
                putStatusCode(response?.code() ?: 0)
                putThrowableType(ex)
                putParam("exception", ex?.javaClass?.simpleName)
            }.send()
        }
    }

    /**
     * Shares one lock with setSearchApi, so searchApi and zoomRequest are read and written under
     * the same monitor.
     */
    @Synchronized
    private fun requestChercherArea(
        currentCity: Location,
        location: AndroidLocation?,
        locatedCity: Location?
    ) {
        val api = searchApi ?: return
        // While an earlier call is still running, the new request is dropped, not queued, and its
        // arguments are lost.
        if (zoomRequest != null && zoomRequest?.isDisposed == false) {
            return
        }

        zoomRequest?.dispose()

        val subject = MaybeSubject.create<ChercherArea>()
        // The new subject is published before the call starts, so subscribers arriving now wait
        // for this request; completing an already finished subject has no effect.
        chercherAreaSubject.getAndSet(subject)?.onComplete()

        val lat = PlaceholderResolver.format(currentCity.center.lat)
        val lng = PlaceholderResolver.format(currentCity.center.lng)
        val geoId = currentCity.geoId
        val userLat = location?.let { PlaceholderResolver.format(it.latitude) }
        val userLng = location?.let { PlaceholderResolver.format(it.longitude) }
        val locatedGeoId = locatedCity?.geoId

        // doOnEvent runs on both success and error. A non-null body yields a value, while an error
        // or an empty body completes the subject empty.
        zoomRequest = api.getZoom(lat, lng, geoId, userLat, userLng, locatedGeoId)
            .doOnEvent { response: Response<ChercherAreaResponse>?, error: Throwable? ->
                val chercherArea = response?.body()?.let { ChercherArea(it.chercherArea) }
                val logger = CrashLogger
                if (logger.isLoggingEnabled()) {
                    val message = "chercherArea=$chercherArea error=${error.describeThrowable()}"
                    Log.d(
                        "Lessy",
                        logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
                    )
                }
                logChercherAreaLoaded(response, error)
                if (chercherArea != null) {
                    subject.onSuccess(chercherArea)
                } else {
                    subject.onComplete()
                }
            }
            .subscribeOn(schedulerProvider.backgroundScheduler)
            .subscribe({ onZoomSuccess(it) }, { onZoomError(it) })
    }

    // The result is delivered through the subject in doOnEvent.
    private fun onZoomSuccess(response: Response<ChercherAreaResponse>?) {

    }

    // Errors are already logged and reported in doOnEvent.
    private fun onZoomError(e: Throwable?) {

    }
}
