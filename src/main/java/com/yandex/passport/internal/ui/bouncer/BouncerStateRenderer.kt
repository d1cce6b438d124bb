/*
 * Turns each BouncerState into either a finished activity or a slab shown in the BouncerView slot.
 * render reports the state, then branches on its result. Any result other than Dismissed is
 * reported and mapped to a LoginOutcome for finishWithApiResult. Dismissed sends the state to
 * selectSlab, which binds the matching injected slab and inserts it. The same slab instances are
 * rebound on every render rather than created per state.
 */
package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import com.dorvivex.darkside.slab.Slab
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlab
import com.yandex.passport.internal.ui.bouncer.error.WrongAccountSlab
import com.yandex.passport.internal.ui.bouncer.fallback.FallbackSlab
import com.yandex.passport.internal.ui.bouncer.loading.LoadingSlab
import com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundSlab
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import com.yandex.passport.internal.ui.bouncer.model.bouncerStateLogString
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutSlab
import com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabHolder
import com.yandex.passport.internal.ui.common.web.WebViewSlab
import com.yandex.passport.internal.ui.finishWithApiResult
import com.yandex.passport.sloth.ui.SlothUiData
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger
import app.store.Renderer

internal class BouncerStateRenderer(
  private val activity: Activity,
  private val slothSlabProvider: SlothSlabHolder,
  private val ui: BouncerView,
  private val wishSource: BouncerWishSource,
  private val roundaboutSlab: RoundaboutSlab,
  private val loadingSlab: LoadingSlab,
  private val loadingWithBackgroundSlab: LoadingWithBackgroundSlab,
  private val errorSlab: ErrorSlab,
  private val fallbackSlab: FallbackSlab,
  private val webViewSlab: WebViewSlab,
  private val wrongAccountSlab: WrongAccountSlab,
  private val reporter: BouncerReporter,
) : Renderer<BouncerState> {

  override fun render(state: BouncerState) {
    // The log string is built only when logging is enabled.
    if (Logger.isEnabled()) {
      Logger.log(LogLevel.DEBUG, null, "render state ${state.bouncerStateLogString()}")
    }
    // Every state is reported, including ones that end the flow.
    reporter.reportState(state)

    // Dismissed acts as the no-result value: only it reaches slab selection, which is why
    // dispatchNavigation ignores it.
    if (state.result != BouncerResult.Dismissed) {
      // A pending result finishes the activity instead of showing a slab
      reporter.reportResult(state.result)
      dispatchNavigation(state)
      return
    }

    // Each branch of selectSlab has already bound its slab, so the inserted slab carries the
    // current data.
    val slab = selectSlab(state)
    with(ui.slot) {
      insert(slab)
    }
  }

  /**
   * The when is used as an expression with no else, so it must cover every BouncerState2 subtype
   * and a new subtype needs a branch here.
   */
  private fun selectSlab(state: BouncerState): Slab<*> {
    return when (val uiState = state.uiState) {
      is BouncerState2.Error -> errorSlab.apply { bind(uiState) }

      is BouncerState2.Loading -> if (uiState.showBackground) {
        // showBackground only chooses between two loading slabs; both bind the same Loading state.
        loadingWithBackgroundSlab.apply { bind(uiState) }
      } else {
        loadingSlab.apply { bind(uiState) }
      }

      is BouncerState2.Roundabout -> roundaboutSlab.apply { bind(uiState) }

      is BouncerState2.Sloth -> slothSlabProvider.slab.apply {
        // The holder supplies the slab, which is bound with SlothUiData built from the state.
        bind(uiState.mapWish())
      }

      is BouncerState2.Fallback -> fallbackSlab.apply { bind(uiState) }

      is BouncerState2.Challenge -> webViewSlab.apply {
        val request = uiState.webCase
        // Wiring runs before bind, and again on every render of a Challenge state.
        wishSource.wireChallengeResult(uiState.uid, request)
        bind(request)
      }

      is BouncerState2.Idle -> wrongAccountSlab.apply { bind(uiState) }
    }
  }

  /**
   * Maps a terminal BouncerResult to the LoginOutcome the activity finishes with.
   */
  private fun dispatchNavigation(state: BouncerState) {
    when (val result = state.result) {
      // An Error result finishes as Cancelled, so its details do not reach the caller.
      BouncerResult.Cancelled, is BouncerResult.Error -> {
        activity.finishWithApiResult(LoginOutcome.Cancelled)
      }

      is BouncerResult.Exception -> {
        activity.finishWithApiResult(LoginOutcome.FailedWithException(result.throwable))
      }

      is BouncerResult.OpenUrl -> {
        activity.finishWithApiResult(LoginOutcome.OpenUrl(result.url.urlString, result.purpose))
      }

      // Finished reaches the caller as LoginOutcome.Dismissed, not as a login.
      BouncerResult.Finished -> {
        activity.finishWithApiResult(LoginOutcome.Dismissed)
      }

      is BouncerResult.Success -> {
        // The result's phone number wins; the state's is used only when the result has none.
        // The result's PaymentAuthArguments have no PassportPaymentAuthArguments form in the tree,
        // so the outcome carries none.
        val outcome = LoginOutcome.LoggedIn(
          uid = result.masterAccount.uid,
          passportAccount = result.masterAccount.toPassportAccount(),
          loginAction = result.loginAction,
          additionalActionResponse = result.additionalActionResponse,
          phoneNumber = result.phoneNumber ?: state.phoneNumber
        )
        activity.finishWithApiResult(outcome)
      }

      BouncerResult.Dismissed -> {
        // no-op
      }
    }
  }

  /**
   * Only the interactor reaches SlothUiData; no other Sloth field is passed to the slab.
   */
  private fun BouncerState2.Sloth.mapWish(): SlothUiData {
    return SlothUiData(interactor)
  }

}
