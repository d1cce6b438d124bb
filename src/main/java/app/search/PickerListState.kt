package app.search

import app.suggest.GeoLocationInfo
import com.zennolix.android.model.geopicker.Country
import com.zennolix.android.ui.common.bindings.SimpleEmptyBinding.EmptyItem
import com.lessy.android.R

sealed class PickerListState(val country: Country, val items: List<Any>) {

    /**
     * Whether the suggestion is the list's last item; the match is by identity, not equality.
     */
    fun containsSuggestion(citySuggestion: GeoLocationInfo) = items.last() === citySuggestion

    fun isSingleItem() = items.size == 1

    /**
     * Loading always holds exactly one placeholder, so isSingleItem is true.
     */
    class Loading(
        country: Country
    ) : PickerListState(country, listOf(EmptyItem(R.string.citiesLoadingPopular)))

    class Content(
        country: Country,
        items: List<Any>
    ) : PickerListState(country, items)
}
