package com.zennolix.android.model

import com.zennolix.android.dto.CalibratorResponse
import com.zennolix.android.model.calibrator.Configs

class SearchBarProvider(
        configs: Configs
) {
    private val searchBarSubject: al.d_2<CalibratorResponse.SearchBar> = al.d_2.F0()

    @Volatile
    private var searchBar = CalibratorResponse.SearchBar()

    private val subscription = configs.observeState().l0(::onConfigsUpdated)

    private fun onConfigsUpdated(config: MainScreenConfig) {
        val searchBar = config.searchBar
        // The field is written before emitting, so a subscriber calling getSearchBar sees the new
        // value.
        this.searchBar = searchBar
        searchBarSubject.onNext(searchBar)
    }

    /**
     * Returns an empty SearchBar until the first config update arrives.
     */
    fun getSearchBar() = searchBar

    fun getSearchBarUpdates(): ak.o_2<CalibratorResponse.SearchBar> = searchBarSubject
}
