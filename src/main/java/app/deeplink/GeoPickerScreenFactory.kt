/*
 * Creates the geo picker screen for a deep link from the stored position and a list of country
 * positions.
 */
package app.deeplink

import app.di.AppComponent3
import com.zennolix.android.model.geopicker.CountriesPositions
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError
import com.zennolix.android.ui.geopicker.GeoPickerScreen

object GeoPickerScreenFactory {

    fun createGeoPicker(module: AppComponent3, context: DeepLinkContext): ScreenController {
        val position = module.geoModule.geoLocationStore.getPosition()
                ?: throw DeepLinkError.DestinationNotExist(context.uri)
        val config = module.appConfigs.getSettings()?.geoPickerConfig
        // Falls back to a one-item list of the stored position when settings or geoPickerConfig is
        // null, CountriesPositions.create returns null, or its list is empty.
        val positions = config?.run {
            CountriesPositions.create(config, module.geoModule.geoCache)
                ?.takeIf { it.positions.isEmpty().not() }
        } ?: CountriesPositions(listOf(position))
        return GeoPickerScreen.create(position, positions)
    }
}
