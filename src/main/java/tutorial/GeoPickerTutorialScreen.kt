/*
 * Shows the geo-picker introduction and waits for the continue button or a five-second auto timer,
 * then asks the presenter to publish positions. On each view-ready pass it first consumes any
 * pending PositionsResult and navigates with dataStore_. It then starts the timer if the presenter
 * is Ready, or routes to the config-validation error stub if it is Failed. The timer is created on
 * the first Ready pass, cancelled on detach, and resumed and resubscribed on attach.
 */
package tutorial

import android.view.LayoutInflater
import android.view.View
import app.errorstub.ErrorStubType
import app.statusbar.StatusBarConfig
import app.util.DelayedTrigger
import com.zennolix.android.databinding.GeopickerHelloBinding
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.main.ErrorStubController
import java.util.concurrent.TimeUnit
import navigation.StackEntry
import visibility.VisibilityMode
import io.reactivex.android.schedulers.AndroidSchedulers

class GeoPickerTutorialScreen(
    parentUi: RootUi,
    stackEntry: StackEntry,
    inflater: LayoutInflater,
    private val controller: GeoPickerTutorialController,
    presenter: GeoPickerTutorialPresenter
) : BaseController(parentUi, stackEntry, inflater) {
    override val screenModel: VisibilityMode = VisibilityMode.Hidden

    private val binding = GeopickerHelloBinding.inflate(inflater)

    private val mainRouter = ErrorStubController(
        dataStore_,
        appComponent.metrics,
        "TutorialScreen"
    )

    private var nextTriggered = false

    /**
     * Stays null until the presenter first reports Ready, so onAttach does nothing to timing
     * before then.
     */
    private var autoNextTimer: DelayedTrigger? = null

    init {
        binding.buttonContinue.setOnClickListener(this::onNextClick)
    }

    override fun createStateController(): GeoPickerTutorialController {
        return controller
    }

    private fun onNextClick(view: View) {
        trackStep("initialPartNext")
    }

    /**
     * The null check keeps the first countdown, so repeated view-ready passes never restart it.
     */
    private fun startTimer() {
        if (autoNextTimer != null) return
        autoNextTimer = DelayedTrigger(appComponent.metrics.elapsedClock, AndroidSchedulers.mainThread()).apply {
            startDelayed(5, TimeUnit.SECONDS)
        }
        scheduleAutoNext()
    }

    private fun scheduleAutoNext() {
        autoNextTimer?.completionSignal()
            ?.subscribe {
                onAutoNextTimer()
            }
            ?.let {
                addDisposable(it)
            }
    }

    private fun onAutoNextTimer() {
        trackStep("initialPartNextAuto")
    }

    override val transitions: StatusBarConfig = StatusBarConfig.main

    override val viewBinding: GeopickerHelloBinding
        get() = binding

    override fun isPresentable(): Boolean {
        return nextTriggered
    }

    override fun onStart() {
        super.onStart()
        prefs.EventBuilder("TutorialScreenAppear").apply {
            putSlug("initialPart")
            send()
        }
    }

    override fun onAttach() {
        super.onAttach()
        autoNextTimer?.resume()
        scheduleAutoNext()
    }

    override fun onDetach() {
        super.onDetach()
        autoNextTimer?.cancel()
    }

    override fun onViewReady() {
        super.onViewReady()
        presenter.consumeEvent()?.let {
            it.navigateToTutorial(dataStore_)
        }

        // The presenter starts in Failed, so any pass that runs before a usable config has been
        // applied routes to the error stub.
        when (presenter.state) {
            GeoPickerTutorialPresenter.PresenterState.Ready -> startTimer()
            GeoPickerTutorialPresenter.PresenterState.Failed -> mainRouter.navigateToError(
                errorType = ErrorStubType.CONFIG_VALIDATION_ERROR
            )
        }
    }

    /**
     * The click and the timer each log their step, but only the first publishPositions posts an
     * event, because the presenter clears its positions.
     */
    private fun trackStep(step: String) {
        appComponent.metrics.trackStep(step)
        presenter.publishPositions()
    }

    override val presenter: GeoPickerTutorialPresenter = presenter
}
