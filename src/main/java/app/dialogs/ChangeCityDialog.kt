/*
 * Shows a slide-up dialog that asks whether to switch from the selected city to the located one,
 * and reports each step to CityChangeMetrics. createView inflates the layout and styles its
 * background and drag tip. bindView wires the two buttons so each logs its choice and then closes
 * through the dispatcher. onViewClick then logs the close and runs onAccept. onShow logs the
 * appearance.
 */
package app.dialogs

import android.content.Context
import android.view.View
import app.image.getDimenDp
import app.image.inflater
import app.slideup.BackgroundSettings
import app.slideup.SlideUpIconSettings
import com.zennolix.android.databinding.DialogChangeSelectedCityBinding
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.InAppDialog.Priority
import com.lessy.android.R

class ChangeCityDialog(
    private val locatedCity: String,
    private val selectedCity: String,
    private val metricsDelegate: CityChangeMetrics,
    private val onAccept: () -> Unit
) : InAppDialog {
    override val tag: String get() = "ChangeSelectedCityDialog"
    override val priority: Priority get() = type
    override val screen: DialogScreen? get() = dialogView
    override val source: DialogSource get() = config

    private var dialogView: DialogScreen? = null
    private val type: Priority = Priority.CHANGE_CITY
    private val config: DialogSource = DialogBehaviorType(true, false)

    override fun createView(context: Context): View =
        DialogChangeSelectedCityBinding.inflate(context.inflater()).apply {
            // The title names the located city and the decline button names the currently selected
            // one, so swapping the constructor arguments swaps the texts.
            textTitle.text = context.getString(R.string.geoPickerChangeSelectedCityTitle, locatedCity)
            buttonDecline.text =
                context.getString(R.string.geoPickerChangeSelectedCityStayIn, selectedCity)
            root.apply {
                // Starts from the default background and overrides only the corner radius resource
                // and the slide-up type. Every other field keeps its default.
                setSettings(BackgroundSettings.default.copy(
                    cornersRadius = R.dimen.geoPickerDialogCornersRadius,
                    type = BackgroundSettings.BackgroundType.SlideUp
                ))
                // The drag tip's width, top margin and radius come from dimension resources, read
                // through getDimenDp.
                setTipSettings(SlideUpIconSettings.default.copy(
                    width = resources.getDimenDp(R.dimen.geoPickerDialogDragViewWidth),
                    topMargin = resources.getDimenDp(R.dimen.geoPickerDialogDragViewTopMargin),
                    radius = resources.getDimenDp(R.dimen.geoPickerDialogDragViewRadius)
                ))
            }
        }.root

    // The dispatcher gets 0 for "accept" and 1 for "decline"
    override fun bindView(view: View, closeDialogByDispatcher: (viewId: Int?) -> Unit) {
        with(DialogChangeSelectedCityBinding.bind(view)) {
            buttonAccept.setOnClickListener {
                metricsDelegate.logSwitchToSuggested()
                closeDialogByDispatcher(0)
            }
            buttonDecline.setOnClickListener {
                metricsDelegate.logKeepTheSame()
                closeDialogByDispatcher(1)
            }
        }
    }

    /**
     * Only id 0 runs onAccept. For 1, null or any other id, the method just records the close,
     * which is logged before onAccept runs.
     */
    override fun onViewClick(viewId: Int?) {
        super.onViewClick(viewId)
        metricsDelegate.logClose()
        if (viewId == 0) onAccept()
    }

    override fun onShow(view: View) = metricsDelegate.logAppear()

    override fun onCancel() = super.onCancel()
}
