package app.dialogs

import android.content.Context
import android.content.res.Resources
import android.view.View
import app.analytics.AnalyticsTracker
import app.inapp2.DesignTemplate
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogUnsupportedViewCreationException
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.MessageDialogType
import com.lessy.android.R

/**
 * Tells the user, after the first retailer added to favourites, that its catalogs are now
 * followed.
 */
class FirstSubscriptionDialog(
    res: Resources,
    retailerTitle: String,
    template: DesignTemplate,
    private val metrics: AnalyticsTracker,
    private val screenName: String
) : InAppDialog {
    override val tag = "FirstSubscriptionDialog"
    override val screen: DialogScreen? = null
    override val priority = InAppDialog.Priority.DEFAULT

    override val source: DialogSource = MessageDialogType(
        message = res.getString(R.string.favoritesFirstSubscription, retailerTitle),
        positiveButton = res.getString(R.string.commonOk)
    )

    override fun onShow(view: View) {
        super.onShow(view)
        metrics.EventBuilder("InAppAppear").putName(tag).putScreenName(screenName).send()
    }

    override fun createView(context: Context): View {
        throw DialogUnsupportedViewCreationException()
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
        // No need
    }
}
