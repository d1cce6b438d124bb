/*
 * Turns push-subscription and notification events into analytics reports through BaseReporter's
 * report call. Each public method picks one PushSubscriptionReport path and attaches its
 * parameters. Whether reporting is on comes from the injected feature toggle, which is read on
 * every access of enabled. The two notification methods share one private helper, so both send the
 * same uid, device id, app id and message parameters.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.features.FeatureToggles
import com.yandex.passport.internal.network.backend.StatusResult
import com.yandex.passport.internal.report.AppIdParam
import com.yandex.passport.internal.report.ConvertedResultParam
import com.yandex.passport.internal.report.DeviceIdReport
import com.yandex.passport.internal.report.EventPath
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.IsNewTokenReport
import com.yandex.passport.internal.report.NotificationMessageParam
import com.yandex.passport.internal.report.PushPermissionParam
import com.yandex.passport.internal.report.PushSubscriptionReport
import com.yandex.passport.internal.report.UidParam

internal class MasterTokenReporter(
    eventReporter: EventReporter,
    private val feature: FeatureToggles,
) : BaseReporter(eventReporter) {

    /**
     * Builds the parameter list shared by the notification events. A null payloadMessage is sent
     * as an empty string, so the message parameter is always present.
     */
    private fun reportEvent(
        path: EventPath,
        uid: Uid,
        deviceId: String,
        appId: String,
        payloadMessage: String?,
    ) {
        report(path, UidParam(uid), DeviceIdReport(deviceId), AppIdParam(appId), NotificationMessageParam(payloadMessage ?: ""))
    }

    fun reportEnabled(enabled: Boolean) {
        report(PushSubscriptionReport.PermissionCheckReport, PushPermissionParam(enabled))
    }

    fun reportTokenStatus(status: Result<StatusResult>, isNewToken: Boolean) {
        report(
            PushSubscriptionReport.SubscribeSendReport,
            // A failure is reported as is, a success by its status only
            ConvertedResultParam(status.map { it.status }),
            IsNewTokenReport(isNewToken),
        )
    }

    /**
     * Reports an unsubscribe attempt for one uid. As in reportTokenStatus, a success is reduced to
     * its status field before conversion.
     */
    fun reportUidStatus(uid: Uid, status: Result<StatusResult>) {
        report(
            PushSubscriptionReport.UnsubscribeSendReport,
            UidParam(uid),
            ConvertedResultParam(status.map { it.status }),
        )
    }

    override val enabled: Boolean
        get() = feature.isEnabled

    /**
     * Sends through NotificationCreateReport. reportFailure differs only in using
     * NotificationDismissReport.
     */
    fun reportSuccess(uid: Uid, deviceId: String, appId: String, payloadMessage: String?) {
        reportEvent(PushSubscriptionReport.NotificationCreateReport, uid, deviceId, appId, payloadMessage)
    }

    fun reportFailure(uid: Uid, deviceId: String, appId: String, payloadMessage: String?) {
        reportEvent(PushSubscriptionReport.NotificationDismissReport, uid, deviceId, appId, payloadMessage)
    }
}
