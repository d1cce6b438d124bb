/*
 * One-shot picker effects: closing the picker, or showing the countries with the current one
 * marked.
 */
package app.search

import com.zennolix.android.ui.common.bindings.CountryBinding

sealed class GeoPickerEffect {
    object Close : GeoPickerEffect()
    data class ShowCountriesList(
        val items: List<CountryBinding.Item>
    ) : GeoPickerEffect()
}
