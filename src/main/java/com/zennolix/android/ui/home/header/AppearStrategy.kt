/*
 * Decides when a loaded sticky ad is shown and signals when it has appeared.
 */
package com.zennolix.android.ui.home.header

import io.reactivex.Completable

interface AppearStrategy {
    
    fun onLoaded()
    
    val onAppeared: Completable?
}
