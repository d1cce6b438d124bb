/*
 * Sends analytics events for the in-app update flow through AnalyticsTracker. Each report method
 * builds a fresh event and attaches the build id from the update info. It also attaches the
 * updater type fixed at construction, then sends the event at once. Dialog answers go through
 * reportEvent with an accept flag. Success and failure share one result event name and differ only
 * by a Success flag and a description.
 */
package app.update

import app.analytics.AnalyticsTracker
import app.util.describeThrowable
import com.zennolix.android.model.appupdater.exceptions.UpdateException

class InAppUpdateMetrics(
        private val metrics: AnalyticsTracker,
        private val updateType: String
) {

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
        val eventBuilder = metrics.EventBuilder("InAppsUpdateHaveUpdate")
        addBuildId(eventBuilder, updateInfo)
        eventBuilder.putType(updateType)
        eventBuilder.send()
    }

    fun reportFailure(updateInfo: UpdateInfo?, err: Throwable) {
        val eventBuilder = metrics.EventBuilder("InAppsUpdateResult")
        addBuildId(eventBuilder, updateInfo)
        eventBuilder.putType(updateType)
        addSuccessFlag(eventBuilder, false)
        // An UpdateException supplies its own description; any other throwable falls back to
        // describeThrowable.
        val description = (err as? UpdateException)?.describe() ?: err.describeThrowable()
        eventBuilder.putDescription(description)
        eventBuilder.send()
    }

    /**
     * Uses the same event name as reportFailure, with Success set to true and a fixed description.
     */
    fun reportSuccess(updateInfo: UpdateInfo) {
        val eventBuilder = metrics.EventBuilder("InAppsUpdateResult")
        addBuildId(eventBuilder, updateInfo)
        eventBuilder.putType(updateType)
        addSuccessFlag(eventBuilder, true)
        eventBuilder.putDescription("Success")
        eventBuilder.send()
    }

    fun reportWithoutUser(updateInfo: UpdateInfo) {
        val eventBuilder = metrics.EventBuilder("InAppsUpdateWithoutUser")
        addBuildId(eventBuilder, updateInfo)
        eventBuilder.putType(updateType)
        eventBuilder.send()
    }

    /**
     * Common path for the three dialog-result reports; only the event name differs between them.
     */
    private fun reportEvent(event: String, updateInfo: UpdateInfo?, accept: Boolean) {
        val eventBuilder = metrics.EventBuilder(event)
        addBuildId(eventBuilder, updateInfo)
        eventBuilder.putParam("InAppUpdateAccept", accept)
        eventBuilder.putType(updateType)
        eventBuilder.send()
    }

    /**
     * A null update info, accepted only by reportFailure and reportEvent, puts a null buildId.
     */
    private fun addBuildId(eventBuilder: AnalyticsTracker.EventBuilder, updateInfo: UpdateInfo?) =
        eventBuilder.putParam("buildId", updateInfo?.buildId)

    private fun addSuccessFlag(eventBuilder: AnalyticsTracker.EventBuilder, success: Boolean) = eventBuilder.putParam("Success", success)

}
