/*
 * Controls the map-locate screen. It keeps the start area and range settings in its bundle, builds
 * the presenter and MapLocateUi, starts MapKit when the UI is attached, and reports the screen to
 * analytics when it is bound. MapKit is initialized before the UI is built because the UI inflates
 * a map view.
 */
package com.zennolix.android.ui.map

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import app.image.getAppComponent
import com.zennolix.android.model.map.MapLocatePresenter
import com.zennolix.android.model.map.MapLocatePresenter.MapArea
import com.zennolix.android.model.map.MapLocatePresenter.RangeSettings
import navigation.StackEntry
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.ParcelableProperty
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController

class MapLocateScreen(bundle: Bundle) : ScreenController(bundle) {
    companion object Factory {
        /**
         * The values are written through the bundle-backed delegates right after construction, and
         * buildUi later reads them back from the bundle.
         */
        fun create(startArea: MapArea, rangeSettings: RangeSettings) = MapLocateScreen(Bundle()).also { screen ->
            screen.startArea = startArea
            screen.rangeSettings = rangeSettings
        }
    }

    /**
     * Backed by bundleProvider instead of a plain field, so the value lives in the screen's
     * bundle.
     */
    private var startArea by ParcelableProperty<MapArea>(bundleProvider)
    private var rangeSettings by ParcelableProperty<RangeSettings>(bundleProvider)

    override fun buildUi(
        parentUi: RootUi,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?
    ): BaseScreen {
        MapKitManager.initialize(parentUi.activity)
        val appComponent = parentUi.activity.getAppComponent()
        val locationFacade = appComponent.imageLoader
        val presenter = MapLocatePresenter(startArea, rangeSettings, locationFacade)
        return MapLocateUi(stackEntry, parentUi, inflater, presenter, this)
    }

    override fun attachUi(activity: Activity, ui: BaseScreen, restored: Boolean) {
        // MapKit is started before the base attach runs; start throws if initialize was never
        // called.
        MapKitManager.start()
        super.attachUi(activity, ui, restored)
    }

    override val uiClass = MapLocateUi::class.java

    override fun bindUi(activity: Activity, ui: BaseScreen) {
        super.bindUi(activity, ui)
        val appComponent = activity.getAppComponent()
        appComponent.metrics.run {
            // Registers this controller under the screen name, then sends the appear event.
            setScreenWithController("MapLocate", this@MapLocateScreen)
            this.EventBuilder("MapLocateAppear").send()
        }
    }
}
