/*
 * Dialog shown after an update failure: its primary button opens the market deeplink and reports
 * the result true, while onAction reports false.
 */
package app.dialogs

import android.content.Intent
import android.net.Uri
import app.update.DialogResources
import app.update.InAppUpdateMetrics
import app.update.UpdateInfo
import com.zennolix.android.ui.main.MainView

class MarketUpdateDialog(
    dialogResources: DialogResources,
    private val metricsDelegate: InAppUpdateMetrics,
    private val updateInfo: UpdateInfo,
    private val mainUi: MainView,
    private val marketDeeplink: Uri
) : ResourceInfoDialog(dialogResources) {

    override fun onAction() {
        metricsDelegate.reportFailureDialogResult(updateInfo, false)
    }

    override fun onPrimaryClick() {
        // The parent's handling runs before the market intent starts and before the positive
        // result is reported.
        super.onPrimaryClick()
        mainUi.activity.startActivity(Intent(Intent.ACTION_VIEW, marketDeeplink))
        metricsDelegate.reportFailureDialogResult(updateInfo, true)
    }

}
