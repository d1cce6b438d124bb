/*
 * Turns the geo-picker settings in Configs into CountriesPositions and reports the outcome as a
 * Ready or Failed state. It reads the config once at construction. It reads it again, and notifies
 * observers, whenever the main presenter's query stream emits on the main thread while that
 * presenter is not updating. publishPositions posts a one-time PositionsResult that the screen
 * consumes to navigate, and onCleared disposes the stream subscription.
 */
package tutorial

import androidx.annotation.MainThread
import app.geomap.GeoPickerRepository
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.StateEventModel
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.geopicker.CountriesPositions
import com.zennolix.android.model.geopicker.GeoPickerConfig
import com.zennolix.android.ui.geopicker.GeoPickerScreen
import navigation.Router
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@MainThread
class GeoPickerTutorialPresenter(
    configs: Configs,
    mainPresenter: MainPresenter,
    private val countryProvider: GeoPickerRepository
) : StateEventModel<GeoPickerTutorialPresenter.PresenterState, GeoPickerTutorialPresenter.PositionsResult, Unit>(
    GeoPickerTutorialPresenter.PresenterState.Failed,
    Unit,
    Schedulers.io()
) {
    /** It's not null if all data is ready */
    private var positions: CountriesPositions? = null

    /**
     * Declared above the init block, so it is created before the first config is applied.
     */
    private val subscription: io.reactivex.disposables.Disposable = mainPresenter.queryObservable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            onMainPresenterUpdate(mainPresenter, configs)
        }

    private fun onMainPresenterUpdate(launchPresenter: MainPresenter, configs: Configs) {
        if (!launchPresenter.isUpdating) {
            val geoPickerConfig = configs.getSettings()?.geoPickerConfig
            // Missing settings set Failed but keep any positions held from earlier.
            if (geoPickerConfig == null) {
                state = PresenterState.Failed
            } else {
                applyConfig(geoPickerConfig)
            }
            notifyChanged()
        }
    }

    init {
        configs.getSettings()?.geoPickerConfig?.let {
            applyConfig(it)
        }
    }

    private fun applyConfig(config: GeoPickerConfig) {
        val result = CountriesPositions.create(config, countryProvider)
        // An empty list counts as failure, so Ready is only ever set here with a non-empty result
        // in hand.
        positions = if (result.positions.isNotEmpty()) result else null
        state = if (positions == null) PresenterState.Failed else PresenterState.Ready
    }

    fun publishPositions() {
        val result = positions ?: return
        // Cleared before posting, so a button tap followed by the auto timer yields one event
        // until the config is applied again.
        positions = null
        postEvent(PositionsResult(result))
    }

    override fun loadData(query: Unit) {
        // no-op
    }

    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
    }

    class PositionsResult(private val countriesPositions: CountriesPositions) {
        fun navigateToTutorial(router: Router) {
            router.applyBuilder(
                router
                    .createBuilder()
                    .apply { replaceTopWith(GeoPickerScreen.createTutorial(countriesPositions), "TutorialScreen") }
            )
        }
    }

    sealed class PresenterState {
        object Failed : PresenterState()
        object Ready : PresenterState()
    }
}
