/*
 * Renders the city search list and the country picker for a GeoPickerPresenter, driven by the view
 * framework's lifecycle hooks. Once the screen starts, search text flows from the search bar to
 * the presenter. On each onViewReady the view first handles a pending effect, then renders the
 * presenter's state unless it equals the last one drawn. The list delegate's last-city and
 * single-city checks read that last drawn state. Going back pops this entry and passes the
 * presenter's suggestion state as the result.
 */
package app.geosearch.screen

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerViewHolderAccessor
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.image.setKeyboardVisible
import app.image.setVisibleOrHidden
import app.image.withFixedSize
import navigation.StackEntry
import app.search.GeoPickerEffect
import app.search.GeoPickerPresenter
import app.search.PickerListState
import app.search.SearchBarController
import app.suggest.GeoLocationInfo
import visibility.VisibilityMode
import com.zennolix.android.databinding.GeosearchBinding
import com.zennolix.android.model.geopicker.Country
import com.zennolix.android.ui.cities.CityItemDelegate
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.SimpleEmptyBinding
import com.zennolix.android.ui.dialogs.CountrySelectionDialog
import com.zennolix.android.ui.geopicker.GeoPickerMetrics
import com.lessy.android.R

class CitiesView(
    parentUi: RootUi,
    inflater: LayoutInflater,
    stackEntry: StackEntry,
    private val controller: CitiesController,
    override val presenter: GeoPickerPresenter,
    private val isNeedShowCountryPicker: Boolean
) : BaseController(parentUi, stackEntry, inflater) {

    override val screenModel: VisibilityMode = VisibilityMode.Hidden

    /**
     * The city search opens from the geo picker before any city is chosen, so it never waits for one.
     */
    override fun isPresentable(): Boolean = false

    override fun createStateController(): CitiesController = controller

    override val viewBinding = GeosearchBinding.inflate(inflater)

    /**
     * This is null until the first render. While it is null or a Loading state, isLastCityInList
     * and isSingleCityInList both return false.
     */
    private var lastState: PickerListState? = null

    private val adapter: BaseRecyclerAdapter
    private val searchBar: SearchBarController
    private val geoPickerController: GeoPickerMetrics

    init {
        adapter = BaseRecyclerAdapter(CityItemDelegate(
            { prediction -> presenter.onSuggestionClick(prediction) },
            { prediction -> presenter.isSavedCity(prediction) },
            { prediction -> presenter.isCurrentCity(prediction) },
            { prediction -> isLastCityInList(prediction) },
            { isSingleCityInList() }
        ), SimpleEmptyBinding())
        searchBar = SearchBarController(
            viewBinding.editSearch,
            viewBinding.buttonSearchClear.root,
            viewBinding.buttonSearchBack.root
        )
        geoPickerController = GeoPickerMetrics(prefs)
        with(viewBinding.recycler.root) {
            adapter = this@CitiesView.adapter
            layoutManager = LinearLayoutManager(appContext)
            setPadding(0, resources.dpToPxRes(6), 0, resources.dpToPxRes(6))
        }
        searchBar.setBackClickListener {
            hideProgress()
        }
        // Tapping the country button hides the keyboard and asks the presenter to refresh. The
        // button is visible only when the controller found more than one country position.
        viewBinding.buttonCountryPicker.apply {
            setOnClickListener {
                setKeyboardVisible(false)
                presenter.refresh()
            }
            setVisibleOrHidden(isNeedShowCountryPicker)
        }
    }

    override fun onStart() {
        super.onStart()
        // The subscription is made in onStart, so search changes reach the presenter only after
        // the screen has started.
        searchBar.subscribe(this, presenter::onSearchChanged)
    }

    override fun onViewReady() {
        super.onViewReady()
        // A pending effect is consumed before the state check, so it is handled even when the
        // state has not changed since the last render.
        presenter.consumeEvent()?.let { handleEvent(it) }
        val currentState = presenter.state
        // Redrawing is skipped when the state equals the last rendered one. lastState is updated
        // only after a render, so a repeated state leaves the list untouched.
        val ignore = lastState == currentState
        if (ignore) {
            return
        }

        when (currentState) {
            is PickerListState.Loading -> applySuggestions(currentState)
            is PickerListState.Content -> applyLocatedSuggestions(currentState)
        }
        showCountry(currentState.country)

        lastState = currentState
    }

    override fun handleBack(up: Boolean): Boolean {
        val state = presenter.suggestionState
        dataStore_.applyBuilder(dataStore_.createBuilder().apply {
            pop()

            // With no suggestion state, the entry is popped without a result.
            state?.let { setResult(it) }
        })

        return false
    }

    private fun handleEvent(event: GeoPickerEffect) {
        when (event) {
            is GeoPickerEffect.Close -> hideProgress()
            is GeoPickerEffect.ShowCountriesList -> showCountryDialog(event)
        }
    }

    private fun showCountryDialog(event: GeoPickerEffect.ShowCountriesList) {
        val dialog = CountrySelectionDialog(
            countries = event.items,
            metricsDelegate = geoPickerController,
            onCountrySelected = { item ->
                showCountry(item.country)
                presenter.onCountrySelected(searchBar.query, item.country)
            }
        )
        toolbar.dialogManager.showDialog(dialog)
    }

    private fun showCountry(country: Country) {
        with(viewBinding.buttonCountryPicker) {
            // The flag is drawn on the left, resized to a square of searchCountryFlagSize. If the
            // flag drawable is missing, the left slot stays empty while the arrow still shows on
            // the right.
            setText(resources.getString(country.countryCodeId))
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(appContext, country.flagIconId)?.let { flag ->
                    val size = resources.getDimenPixels(R.dimen.searchCountryFlagSize)
                    flag.withFixedSize(size, size)
                },
                null,
                ContextCompat.getDrawable(appContext, R.drawable.ic_geopicker_arrow_16dp),
                null
            )
        }
    }

    private fun applySuggestions(loading: PickerListState.Loading) {
        // Loading items replace the list only while the query is empty, so during a typed search
        // the previous results stay visible while progress is shown.
        if (searchBar.query.isEmpty()) {
            adapter.items = loading.items
        }
        setProgressVisible(true)
    }

    private fun applyLocatedSuggestions(located: PickerListState.Content) {
        setProgressVisible(false)
        adapter.items = located.items
        showCountry(located.country)
    }

    private fun setProgressVisible(visible: Boolean) {
        val recycler = viewBinding.recycler.root
        // Only children that are currently laid out are visited. Of those, only empty-state
        // holders not flagged by shouldIgnore get the progress flag, so rows bound after this call
        // are not updated by it.
        for (i in 0 until recycler.childCount) {
            val view = recycler.getChildAt(i) ?: continue
            val holder = recycler.getChildViewHolder(view)
            if (RecyclerViewHolderAccessor.shouldIgnore(holder)) {
                continue
            }
            if (holder !is SimpleEmptyBinding.SimpleEmptyViewHolder) {
                continue
            }
            holder.setProgress(visible)
        }
    }

    private fun isLastCityInList(suggestion: GeoLocationInfo): Boolean {
        // Delegates to containsSuggestion of the last rendered Content state and gives false for
        // any other state.
        return (lastState as? PickerListState.Content)?.containsSuggestion(suggestion) ?: false
    }

    private fun isSingleCityInList(): Boolean {
        return (lastState as? PickerListState.Content)?.isSingleItem() ?: false
    }
}
