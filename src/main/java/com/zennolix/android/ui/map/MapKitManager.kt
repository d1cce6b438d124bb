/*
 * Holds process-wide MapKit state. initialize runs the initializer and factory setup once, and
 * start and stop then switch the MapKit instance on and off, each acting only when its flag shows
 * a change is needed. start must come after initialize.
 */
package com.zennolix.android.ui.map

import android.content.Context
import androidx.annotation.MainThread
import com.yandex.mapkit.MapKitFactory

object MapKitManager {
    private val initializer: MapKitInitializer = DefaultMapKitInitializer
    private var initialized = false
    private var started = false

    @MainThread
    fun initialize(ctx: Context) {
        // Repeated calls return here, so callers can invoke this every time a screen builds its
        // UI.
        if (initialized) return

        initializer.initialize(ctx)
        initialized = true
        Thread.currentThread().contextClassLoader = ctx.applicationContext.classLoader

        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY")

        MapKitFactory.initialize(ctx)
    }

    @MainThread
    fun start() {
        // Calling start before initialize fails at once with an exception.
        if (!initialized) throw IllegalStateException("MapKit is not initialized")
        if (!started) {
            started = true
            MapKitFactory.getInstance().onStart()
        }
    }

    @MainThread
    fun stop() {
        if (started) {
            started = false
            MapKitFactory.getInstance().onStop()
        }
    }

    interface MapKitInitializer {
        @MainThread
        fun initialize(i: Context)
    }
}
