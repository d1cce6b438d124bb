/*
 * Logs the lifecycle and model flow of the bouncer screen: activity creation and teardown, the
 * fallback launch and its activity result, event-to-action and wish-to-action mapping, state
 * reduction, rendering, and the account list being shown and bound. Each method picks a fixed
 * BouncerEvent path and packs the relevant fields of its argument into report params, then goes
 * through BaseReporter. Nothing is sent while the bouncer reporting toggle is off. Model types are
 * imported under aliases (BouncerRoute, BouncerWish, BouncerModelEvent) to keep them apart from
 * the report-side BouncerEvent.
 */
package com.yandex.passport.internal.report.reporters

import android.os.Bundle
import androidx.activity.result.ActivityResult
import com.yandex.passport.internal.features.FeatureToggles
import com.yandex.passport.internal.properties.AccountListProperties
import com.yandex.passport.internal.report.AccountChangeAllowedReport
import com.yandex.passport.internal.report.AccountListBrandingParam
import com.yandex.passport.internal.report.AccountListShowModeParam
import com.yandex.passport.internal.report.AccountsParam
import com.yandex.passport.internal.report.AccountsSummaryParam
import com.yandex.passport.internal.report.AdditionalActionResponseParam
import com.yandex.passport.internal.report.BouncerActionParam
import com.yandex.passport.internal.report.BouncerEvent
import com.yandex.passport.internal.report.BouncerEventParam
import com.yandex.passport.internal.report.BouncerParametersParam
import com.yandex.passport.internal.report.BouncerResultParam
import com.yandex.passport.internal.report.BouncerStateDirectionParam
import com.yandex.passport.internal.report.BouncerStateParam
import com.yandex.passport.internal.report.BouncerWishParam
import com.yandex.passport.internal.report.BundleParam
import com.yandex.passport.internal.report.ChallengeStateParam
import com.yandex.passport.internal.report.CanGoBackParam
import com.yandex.passport.internal.report.ClientTokenReport
import com.yandex.passport.internal.report.CloseButtonParam
import com.yandex.passport.internal.report.CollectionCountReport
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ExternalAuthRequestParam
import com.yandex.passport.internal.report.FakeChildrenReport
import com.yandex.passport.internal.report.ForceNativeReport
import com.yandex.passport.internal.report.IsReloginReport
import com.yandex.passport.internal.report.LoginActionReport
import com.yandex.passport.internal.report.LoginPropertiesReport
import com.yandex.passport.internal.report.MarkPlusUsersReport
import com.yandex.passport.internal.report.MasterAccountReport
import com.yandex.passport.internal.report.PhoneNumberParam
import com.yandex.passport.internal.report.ResultCodeReport
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerEvent as BouncerModelEvent
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2 as BouncerRoute
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2 as BouncerWish
import com.yandex.passport.internal.ui.bouncer.roundabout.items.ChildInfoAccount
import com.yandex.passport.internal.ui.bouncer.roundabout.items.DefaultAccount
import com.yandex.passport.internal.ui.bouncer.roundabout.items.Phonish

internal class BouncerReporter(
    reporter: EventReporter,
    private val feature: FeatureToggles
) : BaseReporter(reporter) {
    /**
     * Evaluated on each call, so the toggle can change between events of one bouncer session.
     */
    override val enabled: Boolean
        get() = feature.isBouncerReportingEnabled

    /**
     * These lifecycle calls send only the event path, with no params.
     */
    fun reportStarted() = reportSimple(BouncerEvent.ActivityEvent.ActivityBindEvent)

    fun reportFinished() = reportSimple(BouncerEvent.RoundaboutEvent.RoundaboutHideEvent)

    fun reportResumed() = reportSimple(BouncerEvent.ActivityEvent.ActivityRecreateEvent)

    fun reportClosed() = reportSimple(BouncerEvent.ActivityEvent.ActivityOnDestroyEvent)

    /**
     * A null bundle is passed to BundleParam unchanged.
     */
    fun reportBundle(bundle: Bundle?) = report(BouncerEvent.ActivityEvent.ActivityOnCreateEvent, BundleParam(bundle))

    /**
     * reports about starting Fallback
     */
    fun reportPayload(data: BouncerRoute.Fallback) = report(
        BouncerEvent.FallbackEvent.FallbackLaunchEvent,
        LoginPropertiesReport(data.properties),
        MasterAccountReport(data.selectedAccount),
        ExternalAuthRequestParam(data.externalAuthRequest),
        CanGoBackParam(data.canGoBack),
        AccountChangeAllowedReport(data.isAccountChangeAllowed),
        IsReloginReport(data.isRelogin),
        ForceNativeReport(data.forceNative)
    )

    /**
     * The result intent can be null; BundleParam then gets null extras instead of the call
     * failing.
     */
    fun reportActivityResult(result: ActivityResult) = report(
        BouncerEvent.FallbackEvent.FallbackResultEvent,
        ResultCodeReport(result.resultCode),
        BundleParam(result.data?.extras)
    )

    /**
     * Returns the RenderEvent path whether or not anything was sent, so a caller gets it even when
     * reporting is disabled. The also block only decides which params go with the result.
     */
    fun reportResult(result: BouncerResult): BouncerEvent.RendererEvent.RenderEvent =
        BouncerEvent.RendererEvent.RenderEvent.also {
            when (result) {
                // Results without payload are sent with just the result param. Exception adds its
                // throwable. Success adds the account, login action, client token and the raw
                // additional action response, which is null when there is no response.
                BouncerResult.Cancelled,
                BouncerResult.Finished,
                BouncerResult.Dismissed,
                is BouncerResult.OpenUrl,
                is BouncerResult.Error -> report(
                    it,
                    BouncerResultParam(result)
                )
                is BouncerResult.Exception -> report(
                    it,
                    BouncerResultParam(result),
                    ThrowableParam(result.throwable)
                )
                is BouncerResult.Success -> report(
                    it,
                    BouncerResultParam(result),
                    MasterAccountReport(result.masterAccount),
                    LoginActionReport(result.loginAction),
                    ClientTokenReport(result.clientToken),
                    AdditionalActionResponseParam(result.additionalActionResponse?.rawValue)
                )
            }
        }

    /**
     * Records how an incoming model event was mapped to an action.
     */
    fun reportTransition(from: BouncerModelEvent, to: BouncerAction) = report(
        BouncerEvent.ModelEvent.EventMapEvent,
        BouncerEventParam(from),
        BouncerActionParam(to)
    )

    /**
     * Here the state param uses its default direction, unlike reportStateChange, which labels the
     * old and new states explicitly.
     */
    fun reportFromTo(from: BouncerWish, to: BouncerAction, state: BouncerState) = report(
        BouncerEvent.ModelEvent.WishMapEvent,
        BouncerWishParam(from),
        BouncerActionParam(to),
        BouncerStateDirectionParam(state)
    )

    /**
     * report about changed states
     */
    fun reportStateChange(from: BouncerState, action: BouncerAction, to: BouncerState) = report(
        BouncerEvent.ModelEvent.ReduceEvent,
        BouncerStateDirectionParam(from, BouncerStateDirectionParam.BouncerStateDirection.ORIGINAL),
        BouncerActionParam(action),
        BouncerStateDirectionParam(to, BouncerStateDirectionParam.BouncerStateDirection.NEW)
    )

    /**
     * report about state to be rendered
     */
    fun reportState(state: BouncerState) = report(
        BouncerEvent.RendererEvent.RenderEvent,
        BouncerStateParam(state.uiState),
        BouncerResultParam(state.result),
        LoginPropertiesReport(state.loginProperties),
        BouncerParametersParam(state.bouncerParameters),
        ChallengeStateParam(state.challengeState),
        PhoneNumberParam(state.phoneNumber)
    )

    /**
     * Only the display settings of AccountListProperties are sent; the accounts themselves are
     * reported by reportItems.
     */
    fun reportAccountList(properties: AccountListProperties) = report(
        BouncerEvent.RoundaboutEvent.RoundaboutShowEvent,
        AccountListShowModeParam(properties.showMode),
        AccountListBrandingParam(properties.branding),
        CloseButtonParam(properties.showCloseButton),
        MarkPlusUsersReport(properties.markPlusUsers)
    )

    /**
     * Items is a mixed list. The whole list goes to CollectionCountReport, while DefaultAccount,
     * ChildInfoAccount and Phonish items are filtered into their own params. For example, with 2
     * DefaultAccount, 1 Phonish and 1 item of another type, the accounts param gets 2 items, the
     * Phonish param 1 and the child param none. The other item appears only in the whole-list
     * param.
     */
    fun reportItems(items: List<Any>) = report(
        BouncerEvent.RoundaboutEvent.RoundaboutBindEvent,
        CollectionCountReport(items),
        AccountsParam(items.filterIsInstance<DefaultAccount>()),
        FakeChildrenReport(items.filterIsInstance<ChildInfoAccount>()),
        AccountsSummaryParam(items.filterIsInstance<Phonish>())
    )
}
