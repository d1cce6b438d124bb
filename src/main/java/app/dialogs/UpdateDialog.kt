/*
 * Extends ResourceInfoDialog to finish an in-app update. A primary click runs completeUpdate and
 * reports a positive result. onAction reports a negative result and does not start the update.
 */
package app.dialogs

import app.update.DialogResources
import app.update.InAppUpdateMetrics
import app.update.UpdateInfo

class UpdateDialog(
    dialogResources: DialogResources,
    private val metricsDelegate: InAppUpdateMetrics,
    private val updateInfo: UpdateInfo,
    private val completeUpdate: (UpdateInfo) -> Unit,
) : ResourceInfoDialog(dialogResources) {
    override fun onPrimaryClick() {
        super.onPrimaryClick()
        completeUpdate(updateInfo)
        metricsDelegate.reportSuccessDialogResult(updateInfo, true)
    }

    override fun onAction() {
        metricsDelegate.reportSuccessDialogResult(updateInfo, false)
    }
}
