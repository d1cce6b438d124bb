/*
 * Groups the tab bar, search bar, app bar and URL mapping settings into one value with read-only
 * properties.
 */
package com.zennolix.android.model

import com.zennolix.android.dto.AppBar
import com.zennolix.android.dto.CalibratorResponse

class MainScreenConfig(
        val tabBar: TabBarModel,
        val searchBar: CalibratorResponse.SearchBar,
        val appBar: AppBar,
        val unilinks: List<CalibratorResponse.UrlMapping>
)
