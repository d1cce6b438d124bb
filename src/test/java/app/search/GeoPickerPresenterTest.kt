package app.search

import app.geosearch.screen.LocationSuggestion
import app.recycler.PresenterExecutors
import com.lessy.android.R
import com.zennolix.android.App
import com.zennolix.android.dto.GeoPickerLocationDto
import com.zennolix.android.dto.PointDto
import com.zennolix.android.model.api.GeoPickerApi
import com.zennolix.android.model.geopicker.CountriesPositions
import com.zennolix.android.model.geopicker.Country
import com.zennolix.android.model.geopicker.UserPosition
import com.zennolix.android.ui.common.bindings.SimpleEmptyBinding.EmptyItem
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService

// The geo picker's city search (app/search): what the list shows for a typed query, a failed search and the
// popular list, and that the search goes out scoped to the picked country.
@RunWith(RobolectricTestRunner::class)
class GeoPickerPresenterTest {
    private val component = (RuntimeEnvironment.getApplication() as App).getComponent()
    private val country = Country(225, 0, 0, 0)
    private val queries = mutableListOf<String>()
    private fun dto(id: Long, name: String) =
        GeoPickerLocationDto(id, name, PointDto(55.7, 37.6), listOf(id), "s$id", "r", 225)

    private var found: Maybe<List<GeoPickerLocationDto>> = Maybe.just(emptyList())
    private val api = object : GeoPickerApi {
        override fun search(name: String, countryGeoId: String) = found.also { queries += "$name@$countryGeoId" }
        override fun locate(lat: String, lng: String, countryGeoId: String) = Maybe.empty<GeoPickerLocationDto>()
        override fun findNearestWithContent(lat: String, lng: String, countryGeoId: String) =
            Single.just(emptyList<GeoPickerLocationDto>())
        override fun getPopular(lat: String, lng: String, countryGeoId: String) =
            Single.just(listOf(dto(1, "A"), dto(2, "B"), dto(1, "A")))
    }
    private val executors = object : PresenterExecutors {
        override val presenterScheduler = Schedulers.trampoline()
        override val backgroundScheduler = Schedulers.trampoline()
        override val backgroundConcurrency = 1
        override val backgroundExecutor: ScheduledExecutorService get() = throw UnsupportedOperationException()
    }
    private val presenter = GeoPickerPresenter(
        executors, UserPosition.default.copy(country = country), CountriesPositions(emptyList()),
        GeoPickerInteractor(api, component.imageLoader), GeoPickerItemsComposer(component.environment),
        component.imageLoader
    )

    private fun typed(query: String): List<Any> {
        presenter.onSearchChanged(query)
        ShadowLooper.idleMainLooper()
        return presenter.state.items
    }

    private fun names(items: List<Any>) = items.map { (it as LocationSuggestion).pickerLocation.name }

    @Test
    fun searchListRules() {
        typed("")
        assertEquals(listOf(EmptyItem(R.string.citiesSearchIsTooShortError)), typed("M"))
        assertEquals(emptyList<String>(), queries)
        assertEquals(listOf(EmptyItem(R.string.citiesEmptyNotFound)), typed("Mos"))
        found = Maybe.just(listOf(dto(3, "Moscow")))
        assertEquals(listOf("Moscow"), names(typed("Mosc")))
        assertEquals(listOf("Mos@225", "Mosc@225"), queries)

        found = Maybe.error(IOException("down"))
        val error = if (component.environment.isOnline) R.string.errorLoadDataError else R.string.errorNoInternetTitle
        assertEquals(listOf(EmptyItem(error)), typed("Moscow"))

        assertEquals(listOf("A", "B"), names(typed("")))
    }
}
