package app.geomap

import android.Manifest
import android.app.Activity
import app.geomap.GeoPickerState2.ErrorType
import app.recycler.PresenterExecutors
import com.zennolix.android.App
import com.zennolix.android.dto.GeoPickerLocationDto
import com.zennolix.android.dto.LocationDto
import com.zennolix.android.dto.PointDto
import com.zennolix.android.model.api.GeoPickerApi
import com.zennolix.android.model.api.SusaninApi
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.geopicker.CountriesPositions
import com.zennolix.android.model.geopicker.Country
import com.zennolix.android.model.geopicker.UserPosition
import com.zennolix.android.ui.common.AppPermission
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService

// Choosing the city on the geo picker's map: what the nearest cities, a failed locate and "Done" lead to, and a
// location request once answered without a grant, which the city screen then no longer repeats.
@RunWith(RobolectricTestRunner::class)
class GeoPickerViewModelTest {
    private val component = (RuntimeEnvironment.getApplication() as App).getComponent()
    private val russia = Country(225, 0, 0, 0)
    private val belarus = Country(149, 0, 0, 0)
    private val start = UserPosition(Point(55.7, 37.6), 10f, russia)
    private val countries = CountriesPositions(listOf(start, UserPosition(Point(53.9, 27.5), 10f, belarus)))

    private fun dto(id: Long, country: Int) =
        GeoPickerLocationDto(id, "c$id", PointDto(1.0, 2.0), listOf(id), "s$id", "r", country, PointDto(3.0, 4.0), 12f)

    private var nearest: Single<List<GeoPickerLocationDto>> = Single.just(emptyList())
    private val api = object : GeoPickerApi {
        override fun search(name: String, countryGeoId: String) = Maybe.empty<List<GeoPickerLocationDto>>()
        override fun locate(lat: String, lng: String, countryGeoId: String) =
            Maybe.error<GeoPickerLocationDto>(IOException("down"))
        override fun findNearestWithContent(lat: String, lng: String, countryGeoId: String) = nearest
        override fun getPopular(lat: String, lng: String, countryGeoId: String) = nearest
    }
    private val susanin = object : SusaninApi {
        override fun getLocationsPopular() = Maybe.empty<List<LocationDto>>()
        override fun getLocationsSearch(query: String) = Maybe.empty<List<LocationDto>>()
        override fun getLocationLocate(lat: String?, lng: String?) = Maybe.empty<LocationDto>()
        override fun locateByCountries(lat: String, lng: String, countries: String) = Maybe.empty<LocationDto>()
    }
    private val executors = object : PresenterExecutors {
        override val presenterScheduler = Schedulers.trampoline()
        override val backgroundScheduler = Schedulers.trampoline()
        override val backgroundConcurrency = 1
        override val backgroundExecutor: ScheduledExecutorService get() = throw UnsupportedOperationException()
    }
    private val store = component.geoModule.geoLocationStore
    private fun model() = GeoPickerViewModel(
        executors, start, countries, GeoPickerInteractor(susanin, api, component.imageLoader), store, component.environment
    )

    private fun GeoPickerViewModel.run(action: GeoPickerViewModel.() -> Unit) =
        apply(action).also { ShadowLooper.idleMainLooper() }.state

    @Test
    fun anAnsweredLocationRequestCountsAsRefusedUntilGranted() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppPermission.resolveRequestResult(activity, AppPermission.Location.ordinal, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
        assertTrue(AppPermission.Location.isExplicitlyDenied(activity))
    }

    @Test
    fun nearestCitiesLocateErrorsAndDone() {
        val model = model()
        nearest = Single.just(listOf(dto(1, 225), dto(2, 225)))
        assertTrue(model.run { requestCountries() } is GeoPickerState2.IdleState)
        val suggestions = model.consumeEvent() as GeoPickerEffect.NavigateNearestSuggestions
        assertEquals(listOf(1L, 2L), suggestions.locations.map { it.geoId })

        nearest = Single.just(listOf(dto(3, 149)))
        val located = model.run { requestCountries() } as GeoPickerState2.LocatedState
        assertEquals(UserPosition(Point(3.0, 4.0), 12f, belarus), located.position)

        val failed = model.run { setUserPosition(start) } as GeoPickerState2.ErrorState
        val error = if (component.environment.isOnline) ErrorType.DATA_LOAD_ERROR else ErrorType.NO_CONNECTION
        assertEquals(error, failed.errorType)

        model.run { selectLocation(located.location, start) }
        model.run { requestDefaultLocation() }
        assertNull(model.consumeEvent())
        assertEquals(3L, component.imageLoader.selectedCity?.geoId)
        assertEquals(belarus, store.getPosition()?.country)
    }

    @Test
    fun doneWithoutACityResetsTheLocation() {
        val model = model()
        model.run { requestDefaultLocation() }
        assertEquals(GeoPickerEffect.ResetLocation, model.consumeEvent())
        assertEquals(start, store.getPosition())
    }

    @Test
    fun doneAfterTheOnlyNearestCitySavesItsPosition() {
        val model = model()
        nearest = Single.just(listOf(dto(3, 149)))
        model.run { requestCountries() }
        model.run { requestDefaultLocation() }
        assertEquals(UserPosition(Point(3.0, 4.0), 12f, belarus), store.getPosition())
    }
}
