package app.update

import app.analytics.AnalyticsTracker
import app.util.describeThrowable
import com.zennolix.android.model.appupdater.exceptions.UpdateException

/**
 * Every event carries the build id and the update type given here.
 */
class InAppUpdateMetrics(
        private val metrics: AnalyticsTracker,
        private val updateType: String
) {

    /**
     * The three dialog reports differ only in event name; accept records the user's choice.
     */
    fun reportBeginDialogResult(updateInfo: UpdateInfo, accept: Boolean) {
        reportEvent("InAppsUpdateBeginDialogResult", updateInfo, accept)
    }

    fun reportSuccessDialogResult(updateInfo: UpdateInfo, accept: Boolean) {
        reportEvent("InAppsUpdateSuccessDialogResult", updateInfo, accept)
    }

    fun reportFailureDialogResult(updateInfo: UpdateInfo, accept: Boolean) {
        reportEvent("InAppsUpdateFailureDialogResult", updateInfo, accept)
    }

    fun reportUpdateFound(updateInfo: UpdateInfo) {
        val e = metrics.EventBuilder("InAppsUpdateHaveUpdate")
        addBuildId(e, updateInfo)
        e.putType(updateType)
        e.send()
    }

    /**
     * A null updateInfo sends a null buildId.
     */
    fun reportFailure(updateInfo: UpdateInfo?, err: Throwable) {
        // Shares its event name with reportSuccess; the Success flag tells the two apart.
        val e = metrics.EventBuilder("InAppsUpdateResult")
        addBuildId(e, updateInfo)
        e.putType(updateType)
        addSuccessFlag(e, false)
        // UpdateException supplies its own description; other throwables get the generic one.
        val description = (err as? UpdateException)?.describe() ?: err.describeThrowable()
        e.putDescription(description)
        e.send()
    }

    fun reportSuccess(updateInfo: UpdateInfo) {
        val e = metrics.EventBuilder("InAppsUpdateResult")
        addBuildId(e, updateInfo)
        e.putType(updateType)
        addSuccessFlag(e, true)
        e.putDescription("Success")
        e.send()
    }

    fun reportWithoutUser(updateInfo: UpdateInfo) {
        val e = metrics.EventBuilder("InAppsUpdateWithoutUser")
        addBuildId(e, updateInfo)
        e.putType(updateType)
        e.send()
    }

    private fun reportEvent(event: String, updateInfo: UpdateInfo?, accept: Boolean) {
        val e = metrics.EventBuilder(event)
        addBuildId(e, updateInfo)
        e.putParam("InAppUpdateAccept", accept)
        e.putType(updateType)
        e.send()
    }

    private fun addBuildId(e: AnalyticsTracker.EventBuilder, updateInfo: UpdateInfo?) =
        e.putParam("buildId", updateInfo?.buildId)

    private fun addSuccessFlag(e: AnalyticsTracker.EventBuilder, success: Boolean) = e.putParam("Success", success)

}
