/*
 * Sends dialog-queue diagnostics to the analytics tracker. Each method turns one blocking or
 * failure case into a tech-error event tagged with the dialog tag. A volatile flag, set by
 * enableTechAds and cleared by disableTechAds, gates the one plain event, so
 * reportTechAdsRequested does nothing until enableTechAds has been called.
 */
package com.zennolix.android.ui.dialogs

import app.analytics.AnalyticsTracker
import java.util.Queue

class DialogEventReporter(private val metrics: AnalyticsTracker) {
    /**
     * Volatile so a toggle made on one thread is seen by a report on another.
     */
    @Volatile private var techAdsRequested = false

    fun reportTechAdsRequested() {
        if (techAdsRequested) {
            metrics.EventBuilder("TechAdsInappsRequested").apply {
                putRequestId("")
                send()
            }
        }
    }

    fun reportNotFoundInQueue(dialog: InAppDialog) {
        metrics.trackTechError(
            "uiDialogShowCanceled",
            "Loaded dialog not found in queue",
            dialog.tag
        )
    }

    fun reportShowBlocked(
        dialog: InAppDialog,
        screenInfo: ScreenInfo,
        queueLocks: Set<QueueLock>,
        lockedScreens: Set<DialogScreen>,
        dialogInfo: DialogInfo?,
    ) {
        val dialogScreen = screenInfo.dialogScreen
        // Picks one reason in a fixed priority: queue locks, then a locked screen, then a dialog
        // already shown. Example: locks {UiTransition} on a locked screen give only "Queue locked
        // by UiTransition."
        val extra = if (queueLocks.isNotEmpty()) {
            "Queue locked by ${queueLocks.joinToString { it.name }}."
        } else if (lockedScreens.contains(dialogScreen)) {
            "Cannot show dialog on screen ${dialogScreen.promoScreen.name}."
        } else {
            "Currently displayed dialog is not null. $dialogInfo"
        }
        metrics.trackTechError("uiDialogShowBlocked", extra, dialog.tag)
    }

    fun reportScreenMismatch(dialog: InAppDialog, screenInfo: ScreenInfo) {
        metrics.trackTechError(
            "uiDialogShowBlocked",
            "Cannot add dialog to queue. Dialog screen not equals current dialogScreen ${screenInfo.dialogScreen}.",
            dialog.tag
        )
    }

    /**
     * No message is sent; the payload is every queued tag joined by semicolons, so tags a and b
     * give "a;b".
     */
    fun reportRemainOnTransition(queue: Queue<InAppDialog>) {
        metrics.trackTechError(
            "uiDialogRemainOnTransition",
            null,
            queue.joinToString(";") { it.tag }
        )
    }

    fun reportDuplicateTag(dialog: InAppDialog) {
        metrics.trackTechError(
            "uiDialogShowBlocked",
            "Cannot add dialog to queue. Queue already contains dialog with this tag.",
            dialog.tag
        )
    }

    fun reportSingleQueueNotEmpty(dialog: InAppDialog) {
        metrics.trackTechError(
            "uiDialogShowBlocked",
            "Cannot add dialog to queue. Dialog type is single, and queue is not empty.",
            dialog.tag
        )
    }

    fun reportShowFailed(dialog: InAppDialog) {
        metrics.trackTechError(
            "uiDialogShowCanceled",
            "Failed to show dialog",
            dialog.tag
        )
    }

    fun disableTechAds() {
        techAdsRequested = false
    }

    fun enableTechAds() {
        techAdsRequested = true
    }
}
