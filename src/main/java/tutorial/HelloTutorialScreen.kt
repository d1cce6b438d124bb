/*
 * Concrete hello step on BaseTutorialScreen. It supplies the inflated binding and its Next button,
 * and adds a five-second timer that runs the same step tracking as a tap. The base trackStep acts
 * only once, so whichever of the tap and the timer comes first is the one that counts.
 */
package tutorial

import android.view.LayoutInflater
import app.statusbar.StatusBarConfig
import app.util.DelayedTrigger
import com.zennolix.android.databinding.HelloBinding
import com.zennolix.android.ui.common.base.RootUi
import com.lessy.android.R
import java.util.concurrent.TimeUnit
import navigation.StackEntry
import visibility.VisibilityMode
import io.reactivex.android.schedulers.AndroidSchedulers

class HelloTutorialScreen(
    private val controller: HelloTutorialController,
    parentUi: RootUi,
    stackEntry: StackEntry,
    inflater: LayoutInflater
) : BaseTutorialScreen(parentUi, stackEntry, inflater) {

    override val screenModel: VisibilityMode = VisibilityMode.Hidden

    override val transitions: StatusBarConfig = StatusBarConfig.translucent
    override val defaultNavColor = R.color.navigationBarColor

    /**
     * Must stay declared above the init block, because nextButton reads this binding there.
     */
    override val viewBinding = HelloBinding.inflate(inflater)
    override val nextButton get() = viewBinding.buttonNext

    private val autoNextTimer = DelayedTrigger(
        appComponent.metrics.elapsedClock,
        AndroidSchedulers.mainThread(),
    )

    init {
        // The countdown starts at construction, not on attach. onDetach cancels it and onAttach
        // resumes it.
        autoNextTimer.startDelayed(5, TimeUnit.SECONDS)
        nextButton.setText(getStringRes(R.string.otherHelloNextButton))
    }

    override fun createStateController(): HelloTutorialController {
        return controller
    }

    private fun onAutoNextTimer() {
        trackStep("initialPartNextAuto")
    }

    override fun onAttach() {
        super.onAttach()
        autoNextTimer.resume()
        // Subscribes again on every attach, and each subscription goes to the controller's
        // disposables.
        autoNextTimer.completionSignal().subscribe {
            onAutoNextTimer()
        }.let {
            addDisposable(it)
        }
    }

    override fun onDetach() {
        super.onDetach()
        autoNextTimer.cancel()
    }
}
