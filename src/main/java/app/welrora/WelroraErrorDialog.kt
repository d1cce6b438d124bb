/*
 * Shows a generic error dialog with a title, body text, an inset image, and either retry and
 * feedback buttons or a feedback button alone, chosen by needRetryButton. Each click goes to the
 * base class first and then to the caller's callbacks. The button layout in createState and the
 * click handlers must therefore keep the same mapping. Metrics are reported through
 * InAppMetricsCallbacks, tagged with the template and the tracker's screen name. The public
 * constructor always uses the LARGE template.
 */
package app.welrora

import app.analytics.AnalyticsTracker
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.InAppMetricsCallbacks
import com.lessy.android.R
import app.dialogs.BaseDialog
import app.image.dpToPxRes
import app.inapp2.DesignTemplate
import app.inapp2.InAppDsl
import app.inapp2.InAppMetricContext
import app.inapp2.applyBody
import app.inapp2.applyTitle

class WelroraErrorDialog private constructor(
    metrics: AnalyticsTracker,
    private val inAppType: DesignTemplate,
    private val needRetryButton: Boolean,
    private val onClose: () -> Unit,
    private val onRetryClick: () -> Unit,
    private val onFeedbackClick: () -> Unit
) : BaseDialog(
    "WelroraErrorDialog",
    InAppDialog.Priority.DEFAULT,
    null,
    InAppMetricsCallbacks(
        metrics,
        InAppMetricContext("welroraError", inAppType, "native", metrics.screenName)
    )
) {
    constructor(
        metrics: AnalyticsTracker,
        isNeedRetryButton: Boolean,
        onClose: () -> Unit,
        onRetryClick: () -> Unit,
        onFeedbackClick: () -> Unit
    ) : this(
        metrics,
        DesignTemplate.LARGE,
        isNeedRetryButton,
        onClose,
        onRetryClick,
        onFeedbackClick
    )

    /**
     * After the base handling, every view click reported here runs onClose, whatever the viewId.
     */
    override fun onViewClick(viewId: Int?) {
        super.onViewClick(viewId)
        onClose()
    }

    // Without a retry button the primary button is the feedback action
    override fun onPrimaryClick() {
        super.onPrimaryClick()
        if (needRetryButton) onRetryClick() else onFeedbackClick()
    }

    /**
     * The secondary button exists only when needRetryButton is true, and there it is the feedback
     * action.
     */
    override fun onSecondaryClick() {
        super.onSecondaryClick()
        onFeedbackClick()
    }

    override fun createState(): InAppDsl.InAppSpec {
        return InAppDsl.create(inAppType) {
            applyTitle(R.string.errorSomethingWentWrong)

            applyBody(R.string.errorTryLaterFeedback)

            // Insets the drawable by 70dp left and right and 24dp top and bottom, which shrinks it
            // inside its image area.
            image(R.drawable.ic_zennolix_common_fix) {
                addTransform { ctx, drawable ->
                    drawable.inset(
                        ctx.dpToPxRes(70),
                        ctx.dpToPxRes(24),
                        ctx.dpToPxRes(70),
                        ctx.dpToPxRes(24)
                    )
                }
            }

            if (needRetryButton) {
                primaryButton({ setTextRes(R.string.errorTryAction) })
                secondaryButton({ setTextRes(R.string.errorFeedbackAction) })
            } else {
                primaryButton({ setTextRes(R.string.errorFeedbackAction) })
            }
        }
    }
}
