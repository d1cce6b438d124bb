/*
 * Builds the geo-picker tutorial UI. buildUi takes the app component from the activity and builds
 * a GeoPickerTutorialPresenter from its configs, rate-app manager and geo cache. It then passes
 * that presenter and this controller to a new GeoPickerTutorialScreen, which returns the
 * controller as its state controller.
 */
package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import app.analytics.ScreenMarker
import app.di.AppComponent3
import app.image.getAppComponent
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import navigation.StackEntry

class GeoPickerTutorialController(bundle: Bundle = Bundle()) : ScreenController(bundle), ScreenMarker {

    override val uiClass: Class<GeoPickerTutorialScreen> = GeoPickerTutorialScreen::class.java

    override fun buildUi(
        parentUi: RootUi,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?
    ): BaseController {
        val component = parentUi.activity.getAppComponent()
        return GeoPickerTutorialScreen(parentUi, stackEntry, inflater, this, createPresenter(component))
    }

    /**
     * rateAppManager fills the MainPresenter slot, and its query stream makes the presenter
     * re-read configs.
     */
    private fun createPresenter(component: AppComponent3): GeoPickerTutorialPresenter {
        val countryProvider = component.geoModule.geoCache
        return GeoPickerTutorialPresenter(
            component.appConfigs,
            component.rateAppManager,
            countryProvider
        )
    }
}
