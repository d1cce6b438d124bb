/*
 * Shows a small rating sheet styled from an InAppMessage and reports each step to an InAppActions
 * delegate. createView must run before bindView, which reaches the views through the binding and
 * RatingController saved there. A score reported without the user-interaction flag moves the
 * dialog to stage 2, shows the success title and schedules a close with id 0 three seconds later;
 * onViewClick cancels that close and sends the close events.
 */
package app.dialogs

import android.content.Context
import android.view.View
import app.image.inflater
import ui.common.setVisible
import app.inapp2.InAppMessage
import app.slideup.BackgroundSettings
import com.zennolix.android.databinding.RatingSheetSmallBinding
import com.zennolix.android.ui.common.views.RatingController
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppActions
import com.zennolix.android.ui.dialogs.InAppDialog
import com.lessy.android.R
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class RatingDialog(
        private val inAppContent: InAppMessage,
        override val tag: String,
        override val screen: DialogScreen?,
        private val delegate: InAppActions
) : InAppDialog {

    /**
     * 1 until a score is applied, then 2; sent to the delegate with each event.
     */
    private var stage = 1
    override val priority = InAppDialog.Priority.RATING
    private val settings: DialogSource = DialogBehaviorType()
    /**
     * Kept one above the controller's score, so score 4 gives 5; stays 0 if no score was applied.
     */
    private var ratingValue: Int = 0
    private var binding: RatingSheetSmallBinding? = null
    private var stepsView: RatingController? = null
    private var disposable: Disposable? = null

    override val source: DialogSource get() = settings

    private fun onRatingSelected(view: View,
                                 rating: Int,
                                 fromUser: Boolean,
                                 closeDialogByDispatcher: (Int?) -> Unit) {
        if (!fromUser) {
            ratingValue = rating + 1
            stage = 2
            // Pins the current height so hiding title and subtitle does not shrink the sheet.
            view.minimumHeight = view.height
            binding?.apply {
                subtitle.visibility = View.GONE
                title.visibility = View.GONE
                stepsView?.selectScore(rating)
                successTitle.setVisible(true)
            }
            delegate.onButtonClick(stage, ratingValue.toString())
            delegate.onRatingSelected(stage)

            // closes the dialog automatically a few seconds after the rating is set
            disposable = AndroidSchedulers.mainThread().scheduleDirect({ closeDialogByDispatcher(0) }, 3000, TimeUnit.MILLISECONDS)
        }
    }

    override fun createView(context: Context): View {
        val binding = RatingSheetSmallBinding.inflate(context.inflater())
        this.binding = binding
        this.stepsView = RatingController(binding)
        return binding.root
    }


    override fun onViewClick(viewId: Int?) {
        super.onViewClick(viewId)
        // Disposing first stops a pending auto-close from firing after this close; with nothing
        // scheduled the safe call skips it.
        disposable?.dispose()
        delegate.onClose()
        delegate.onCloseClick()
        // Id 0, the one the scheduled close passes, is labelled AutoClose; any other id or null is
        // Close.
        delegate.onButtonClick(stage, when (viewId) {
            0 -> "AutoClose"
            else -> "Close"
        })
        // Reports 0 when the dialog closes before any score was applied.
        delegate.onRateUsClose(ratingValue.toString())
    }

    override fun onShow(view: View) {
        super.onShow(view)
        delegate.onPresented()
        delegate.onRatingSelected(stage)
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
        // Title and body are optional and each view is shown only when its content exists; the
        // title colour also tints the success title.
        inAppContent.title?.let { title ->
            binding?.title?.apply {
                visibility = View.VISIBLE
                text = title.content
                title.color?.apply {
                    setTextColor(this.toInt())
                }
            }
            binding?.successTitle?.apply {
                title.color?.apply {
                    setTextColor(this.toInt())
                }
            }
        }
        inAppContent.body?.let { body ->
            binding?.subtitle?.apply {
                visibility = View.VISIBLE
                text = body.content
                body.color?.apply {
                    setTextColor(this.toInt())
                }
            }
        }
        stepsView?.onScoreChanged = { score, userInteraction -> onRatingSelected(view, score, userInteraction, closeDialogByDispatcher) }
        binding?.backgroundContainer?.setSettings(
                BackgroundSettings(
                        null,
                        gradientStart = inAppContent.background?.gradientStart,
                        gradientEnd = inAppContent.background?.gradientEnd,
                        cornersRadius = R.dimen.dialogCornersRadius,
                        type = BackgroundSettings.BackgroundType.SlideUp
                )
        )
    }
}
