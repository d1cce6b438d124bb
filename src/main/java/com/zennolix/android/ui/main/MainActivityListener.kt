package com.zennolix.android.ui.main

/**
 * Listener of [MainActivity]'s state changes
 * is responsible for handling some specific cases.
 * Here you can place some logic and helpers which are related to the MainActivity.
 */
class MainActivityListener {

    /**
     * The body is empty, so the parameter is unused and the warning is silenced.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onActivityCreated(activity: MainActivity) {
    }

}
