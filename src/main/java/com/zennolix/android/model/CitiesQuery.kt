/*
 * Input for CitiesPresenter loads: search text plus counters raised to force reloads.
 */
package com.zennolix.android.model

import app.suggest.GeoLocationInfo

data class CitiesQuery(
    val search: String = "",
    val updateModeCount: Int = 0,
    val suggestion: GeoLocationInfo? = null,
    val updateLocateModeCount: Int = 0
)
