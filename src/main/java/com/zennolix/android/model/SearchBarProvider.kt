/*
 * Holds the latest search bar config and publishes it: each MainScreenConfig emitted by Configs
 * replaces the stored value and goes to subscribers.
 */
package com.zennolix.android.model

import com.zennolix.android.dto.CalibratorResponse
import com.zennolix.android.model.calibrator.Configs

class SearchBarProvider(
        configs: Configs
) {
    /**
     * PublishSubject replays nothing, so new subscribers should read getSearchBar for the current
     * value.
     */
    private val searchBarSubject: io.reactivex.subjects.PublishSubject<CalibratorResponse.SearchBar> = io.reactivex.subjects.PublishSubject.create()

    /**
     * Volatile, so any thread sees the last assignment; holds an empty SearchBar until the first
     * config.
     */
    @Volatile
    private var searchBar = CalibratorResponse.SearchBar()

    private val subscription = configs.observeState().subscribe(::onConfigsUpdated)

    private fun onConfigsUpdated(config: MainScreenConfig) {
        val searchBar = config.searchBar
        this.searchBar = searchBar
        searchBarSubject.onNext(searchBar)
    }

    fun getSearchBar() = searchBar

    fun getSearchBarUpdates(): io.reactivex.Observable<CalibratorResponse.SearchBar> = searchBarSubject
}
