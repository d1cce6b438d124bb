/*
 * Builds a dev menu entry with one button that opens the location picker as a tutorial for two
 * fixed countries, then resets the dev menu.
 */
package app.debug

import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.geopicker.CountriesPositions
import com.zennolix.android.model.geopicker.GeoPickerConfig
import com.zennolix.android.ui.geopicker.GeoPickerScreen
import app.dev.DevScreen
import app.image.getAppComponent

internal fun openScreenItem(): DevScreen {
  return DevScreen.create("Открыть экран") {
    addHeader("") {

      addButton({ "Открыть экран определения локации" }) {
        // Both countries start at fixed points with zoom 14.
        val pickerConfig = GeoPickerConfig(listOf(
          GeoPickerConfig.CountryConfig(94, Point(-23.544279, -46.636963), zoom = 14f),
          GeoPickerConfig.CountryConfig(20271, Point(-25.544279, -47.636963), zoom = 14f),
        ), minDistanceToLocationChangeKm = 10f)
        // Positions combine this config with the geo cache from the app component.
        val countryPositions = CountriesPositions.create(pickerConfig, parentUi.activity.getAppComponent().geoModule.geoCache)
        val geoPickerScreen = GeoPickerScreen.createTutorial(countryPositions)
        parentUi.activity.getAppComponent().pricesProvider.pushController(geoPickerScreen, "")
        resetDevMenu()
      }
    }
  }
}
