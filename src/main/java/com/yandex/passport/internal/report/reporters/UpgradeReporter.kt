/*
 * Reports the account upgrade flow for one uid: step events, status request and actualize calls
 * with their Result outcomes, and the upgrade URL. Successful values are turned into strings by
 * the private mapper objects passed into ConvertedResultParam. A status request of type
 * RELEVANCE_CHECK also triggers a relevant or not-relevant event through reportUpgradeResult.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.api.ResultStatus
import com.yandex.passport.api.shouldAccountBeUpgraded
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.features.FeatureToggles
import com.yandex.passport.internal.network.backend.NetworkJson
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest
import com.yandex.passport.internal.report.AccountUpgradeEvent
import com.yandex.passport.internal.report.AccountSourceParam
import com.yandex.passport.internal.report.AccountTypeParam
import com.yandex.passport.internal.report.ConvertedResultParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.UidParam
import com.yandex.passport.internal.report.sendParam
import com.yandex.passport.internal.upgrader.AccountType
import com.yandex.passport.internal.upgrader.UpgradeSource
import kotlinx.serialization.serializer

/**
 * The reporter is kept as a private property as well as passed to BaseReporter, because
 * reportUpgradeResult calls it directly.
 */
internal class UpgradeReporter(
    private val reporter: EventReporter,
    private val feature: FeatureToggles
) : BaseReporter(reporter) {
    override val enabled: Boolean
        get() = feature.isAccountUpgradeReportingEnabled

    fun reportStarted(uid: Uid) = reportUid(AccountUpgradeEvent.UpgradeEvent.InitedByHostEvent, uid)

    fun reportFinished(uid: Uid) = reportUid(AccountUpgradeEvent.UpgradeEvent.UpgradeShownEvent, uid)

    fun reportCancelled(uid: Uid) = reportUid(AccountUpgradeEvent.UpgradeEvent.UpgradeSkipEvent, uid)

    fun reportFailed(uid: Uid) = reportUid(AccountUpgradeEvent.UpgradeEvent.UpgradeSuccessEvent, uid)

    /**
     * Sent regardless of [enabled].
     */
    private fun reportUpgradeResult(uid: Uid, wasUpgradePossible: Boolean) {
        reporter.sendParam(
            if (wasUpgradePossible)
                AccountUpgradeEvent.RelevanceCheckEvent.RelevantEvent
            else
                AccountUpgradeEvent.RelevanceCheckEvent.NotRelevantEvent,
            UidParam(uid)
        )
    }

    fun reportAccountType(uid: Uid, type: AccountType, result: Result<ResultStatus>) {
        report(
            AccountUpgradeEvent.UpgradeStatusEvent.UpgradeStatusRequestEvent,
            UidParam(uid),
            AccountTypeParam(type),
            ConvertedResultParam(result, StatusNameMapper)
        )
        // Only the RELEVANCE_CHECK type yields the relevance event. A failed result gives null
        // from getOrNull and so counts as not possible; for example, Result.failure(e) leads to
        // NotRelevantEvent. Because that path bypasses enabled, the relevance event can be sent
        // even when the status request event above was suppressed.
        if (type == AccountType.RELEVANCE_CHECK) {
            reportUpgradeResult(
                uid = uid,
                wasUpgradePossible = result.getOrNull()?.shouldAccountBeUpgraded() ?: false
            )
        }
    }

    fun reportUrl(uid: Uid, url: Result<Url>) {
        report(
            AccountUpgradeEvent.UpgradeEvent.UpgradeUrlEvent,
            UidParam(uid),
            ConvertedResultParam(url, UrlStringMapper)
        )
    }

    fun reportSource(uid: Uid, source: UpgradeSource, result: Result<CompleteStatusRequest.Result>) {
        report(
            AccountUpgradeEvent.UpgradeStatusEvent.UpgradeStatusActualizeEvent,
            UidParam(uid),
            AccountSourceParam(source),
            ConvertedResultParam(result, RequestNameMapper)
        )
    }

    /**
     * The when has no else branch, so adding a ResultStatus constant will not compile until it
     * gets a name here.
     */
    private object StatusNameMapper : Function1<ResultStatus, String> {
        override fun invoke(status: ResultStatus): String {
            return when (status) {
                ResultStatus.NOT_NEEDED -> "not_needed"
                ResultStatus.NEEDED -> "needed"
                ResultStatus.SKIPPED -> "skipped"
                ResultStatus.REQUIRED -> "required"
            }
        }
    }

    private object RequestNameMapper : Function1<CompleteStatusRequest.Result, String> {
        override fun invoke(result: CompleteStatusRequest.Result): String {
            // The result is encoded with the shared NetworkJson instance and the serializer
            // resolved from its serializers module. That instance's encoding settings therefore
            // shape the reported string.
            val json = NetworkJson.json
            return json.encodeToString(json.serializersModule.serializer<CompleteStatusRequest.Result>(), result)
        }
    }

    private object UrlStringMapper : Function1<Url, String> {
        /**
         * Reports url.urlString, the string held by Url, as is.
         */
        override fun invoke(url: Url): String = url.urlString
    }
}
