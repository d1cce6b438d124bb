/*
 * Builds the change-city dialog. It wraps the analytics tracker in CityChangeMetrics and passes
 * both city names and the accept callback through unchanged.
 */
package com.zennolix.android.ui.dialogs

import app.analytics.AnalyticsTracker
import app.dialogs.ChangeCityDialog
import app.dialogs.CityChangeMetrics

class CityDialogFactory(private val metrics: AnalyticsTracker) {

    fun createCityDialog(
        locatedCity: String,
        selectedCity: String,
        onAccept: () -> Unit
    ): InAppDialog {
        return ChangeCityDialog(locatedCity, selectedCity, CityChangeMetrics(metrics), onAccept)
    }

}
