/*
 * Defines the closed set of actions for the bouncer flow, each carrying the data one step needs,
 * such as login properties, parameters, an account or a result. Steps without data are singleton
 * objects and the rest are data classes, so two actions with equal fields compare equal.
 */
package com.yandex.passport.internal.ui.bouncer.model

import android.content.Intent
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.sloth.data.SlothParams

/**
 * Because the interface is sealed, every implementation is here, so a when over BouncerAction can
 * be exhaustive without an else branch, and adding a case makes each such when handle it.
 */
internal sealed interface BouncerAction {
  object Initial : BouncerAction
  data class LoadAccounts(val loginProperties: LoginProperties) : BouncerAction
  data class SortAccounts(val bouncerParameters: BouncerParameters) : BouncerAction
  data class Route(val bouncerParameters: BouncerParameters) : BouncerAction
  data class AccountSelected(val masterAccount: MasterAccount) : BouncerAction
  data class ChildSelected(
    val childAccount: AccountItem.ChildAccount,
    val loginProperties: LoginProperties,
  ) : BouncerAction

  /**
   * Takes only BouncerResult.Success, so a failed result cannot be passed here; OnResult below
   * accepts any BouncerResult.
   */
  data class ClientTokenRequired(val bouncerResult: BouncerResult.Success) : BouncerAction
  data class VerifyResult(val bouncerResult: BouncerResult.Success) : BouncerAction
  data class OnResult(val bouncerResult: BouncerResult) : BouncerAction
  data class FinishRegistration(val selectedAccount: MasterAccount, val isRelogin: Boolean) : BouncerAction

  data class ShowRoundabout(val roundabout: BouncerState2.Roundabout) : BouncerAction
  data class StartSloth(val slothParams: SlothParams) : BouncerAction
  data class ShowSloth(val sloth: BouncerState2.Sloth) : BouncerAction
  data class Fallback(val fallback: BouncerState2.Fallback) : BouncerAction
  /**
   * data is nullable, so a result that arrives without an Intent can still be carried with its
   * code.
   */
  data class ProcessFallbackResult(val code: Int, val data: Intent?) : BouncerAction
  data class ShowChallenge(val challenge: BouncerState2.Challenge) : BouncerAction
  /**
   * Built from properties alone, this carries no accounts and no selection, and allows account
   * change, relogin and going back.
   */
  data class ShowMansion(
    val properties: LoginProperties,
    val masterAccounts: List<MasterAccount> = emptyList(),
    val selectedAccount: MasterAccount? = null,
    val isAccountChangeAllowed: Boolean = true,
    val isRelogin: Boolean = true,
    val canGoBack: Boolean = true,
  ) : BouncerAction

  data class DeleteAccount(val accountToDelete: MasterAccount) : BouncerAction
  /**
   * isCheckAgain stays false unless the caller sets it.
   */
  data class ChallengeRequired(
    val bouncerParameters: BouncerParameters,
    val uid: Uid,
    val isCheckAgain: Boolean = false,
  ) : BouncerAction
  data class ChallengeFinished(val bouncerParameters: BouncerParameters, val result: Boolean) : BouncerAction
  data class SetCurrentAccount(val successResult: BouncerResult.Success) : BouncerAction
  data class ProcessEvent(val event: BouncerEvent) : BouncerAction

  object Idle : BouncerAction
  /**
   * The throwable is optional, so an error can be reported by tag and description alone.
   */
  data class Error(val tag: String, val description: String, val th: Throwable? = null) : BouncerAction
  object Dismissed : BouncerAction
  data class StorePhoneNumber(val number: String) : BouncerAction
}
