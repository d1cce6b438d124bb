/*
 * Dispatches each API method request to the code that carries it out, and returns the outcome
 * packed into a Bundle. performMethod records the method in the diary, then getPerformer matches
 * the method's subtype to a performer. That performer is one of three kinds: an injected performer
 * instance, the no-op echo performer, or a ProviderPerformer that pairs the account facade with
 * one of the function objects declared at the bottom. The function objects hold no state; each
 * makes one call on the facade and passes along fields of its method where the call needs them.
 * Constructor dependencies are held for the object's lifetime and shared by every call.
 */
package com.yandex.passport.internal.methods.performer

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.provider.PassportAccountFacade
import com.yandex.passport.internal.report.diary.DiaryRecorder
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

/**
 * Most constructor parameters are ready-made performers, one per method type that is served
 * without helper; the other method types reach helper through ProviderPerformer.
 */
internal class PassportMethodPerformer(
    private val helper: PassportAccountFacade,
    private val diaryRecorder: DiaryRecorder,
    private val getAccountUpgradeStatus: GetAccountUpgradeStatusPerformer,
    private val getCodeByUid: GetCodeByUidPerformer,
    private val onAccountUpgradeDeclined: OnAccountUpgradeDeclinedPerformer,
    private val logoutPerformer: LogoutPerformer,
    private val setCurrentAccountPerformer: SetCurrentAccountPerformer,
    private val getUidByNormalizedLoginPerformer: GetUidByNormalizedLoginPerformer,
    private val authorizeByRawJsonPerformer: LoginPerformer,
    private val authorizeByUserCredentialsPerformer: AuthorizeByUserCredentialsPerformer,
    private val sendAuthToTrackPerformer: SendAuthToTrackPerformer,
    private val getCodeByCookiePerformer: GetCodeByCookiePerformer,
    private val authorizeByTrackIdPerformer: AuthorizeByTrackIdPerformer,
    private val getDeviceCodePerformer: GetDeviceCodePerformer,
    private val authorizeByDeviceCodePerformer: AuthorizeByDeviceCodePerformer,
    private val authorizeByCookiePerformer: AuthorizeByCookiePerformer,
    private val authorizeByCodePerformer: AuthorizeByCodePerformer,
    private val updateAvatarPerformer: UpdateAvatarPerformer,
    private val uploadDiaryPerformer: UploadDiaryPerformer,
    private val getAccountsListPerformer: GetAccountsPerformer,
    private val getAccountByUidPerformer: GetAccountByUidPerformer,
    private val getAccountByNamePerformer: GetAccountPerformer,
    private val getCurrentAccountPerformer: GetCurrentAccountPerformer,
    private val getAccountByMachineReadableLoginPerformer: GetAccountByMachineReadableLoginPerformer,
    private val isMasterTokenValidPerformer: IsMasterTokenValidPerformer,
    private val acceptDeviceAuthorizationPerformer: AcceptDeviceAuthorizationPerformer,
    private val getUidsForPushSubscriptionPerformer: GetExtraUidsPerformer,
    private val setUidsForPushSubscriptionPerformer: SetUidsForPushSubscriptionPerformer
) {

    // The method's own buildResultBundle turns the block's result into the Bundle. Inside the
    // block the method is recorded first, and only then is its performer looked up and run. A
    // lookup failure or performer work therefore always comes after the diary entry.
    fun <T> performMethod(method: ApiMethod<T>): Bundle {
        return method.buildResultBundle {
            diaryRecorder.recordMethod(method)
            // wrapPerformer is evaluated inside the block, so the performer lookup and the call
            // both happen within buildResultBundle.
            wrapPerformer(method).invoke()
        }
    }

    // Looks up the performer as soon as wrapPerformer is called and returns a closure that runs it
    // later. performMethod invokes that closure right away. The closure passes the performer's
    // result back unchanged and adds a debug log.
    private fun <T> wrapPerformer(method: ApiMethod<T>): () -> Result<T> {
        val performer = getPerformer(method)
        return {
            val result = performer.perform(method)
            // The isEnabled check keeps the string template, and so the result's toString, from
            // being evaluated when logging is off.
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.DEBUG, message = "performMethod resulted in $result")
            }
            // The same result object that was logged is returned, so logging has no effect on what
            // the caller receives.
            result
        }
    }

    // Picks the performer for the method's runtime subtype. Each branch yields a performer typed
    // for its own method subtype, and the common type of the when loses the link to T, so the cast
    // below is unchecked. Correctness relies on each branch pairing a method subtype with the
    // performer written for that subtype.
    @Suppress("UNCHECKED_CAST")
    private fun <T> getPerformer(method: ApiMethod<T>): MethodPerformer<T, ApiMethod<T>> {
        // `when` is used as an expression with no `else`, so the compiler demands that every
        // ApiMethod subtype is matched. A new method type will not compile until it gets a branch
        // here. A new ProviderPerformer wrapper is built on each call.
        val performer = when (method) {
            is ApiMethod.EchoMethod -> NoOpPerformer
            is ApiMethod.LogoutMethod -> logoutPerformer
            is ApiMethod.GetCodeByUidMethod -> getCodeByUid
            is ApiMethod.GetAuthorizationUrlMethod -> ProviderPerformer(helper, GetAuthorizationUrlPerformer)
            is ApiMethod.SetCurrentAccountMethod -> setCurrentAccountPerformer
            is ApiMethod.GetAccountsListMethod -> getAccountsListPerformer
            is ApiMethod.GetAccountByUidMethod -> getAccountByUidPerformer
            is ApiMethod.AuthorizeByUserCredentialsMethod -> authorizeByUserCredentialsPerformer
            is ApiMethod.AuthorizeByCodeMethod -> authorizeByCodePerformer
            is ApiMethod.AcceptDeviceAuthorizationMethod -> acceptDeviceAuthorizationPerformer
            is ApiMethod.StashValueMethod -> ProviderPerformer(helper, LegacyClientStatePerformer)
            is ApiMethod.StashValueBatchMethod -> ProviderPerformer(helper, LegacyDeleteCookiePerformer)
            is ApiMethod.GetCodeByCookieMethod -> getCodeByCookiePerformer
            is ApiMethod.SendAuthToTrackMethod -> sendAuthToTrackPerformer
            is ApiMethod.AuthorizeByTrackIdMethod -> authorizeByTrackIdPerformer
            is ApiMethod.AuthorizeByCookieMethod -> authorizeByCookiePerformer
            is ApiMethod.AuthorizeByDeviceCodeMethod -> authorizeByDeviceCodePerformer
            is ApiMethod.GetDeviceCodeMethod -> getDeviceCodePerformer
            is ApiMethod.UpdateAvatarMethod -> updateAvatarPerformer
            is ApiMethod.UpdatePersonProfileMethod -> ProviderPerformer(helper, SetLocalePerformer)
            is ApiMethod.SetAutoLoginFromSmartlockDisabledMethod -> ProviderPerformer(helper, ResetAccountPerformer)
            is ApiMethod.SetAutoLoginDisabledMethod -> ProviderPerformer(helper, LegacyChangeAccountPerformer)
            is ApiMethod.AcceptAuthInTrackMethod -> ProviderPerformer(helper, IsAuthorizedPerformer)
            is ApiMethod.CorruptMasterTokenMethod -> ProviderPerformer(helper, DropAccountPerformer)
            is ApiMethod.TryAutoLoginMethod -> ProviderPerformer(helper, TryAutoLoginPerformer)
            is ApiMethod.AuthorizeByRawJsonMethod -> authorizeByRawJsonPerformer
            is ApiMethod.RemoveAccountMethod -> ProviderPerformer(helper, LegacySetPropertyPerformer)
            is ApiMethod.AddAccountMethod -> ProviderPerformer(helper, AddAccountPerformer)
            is ApiMethod.DowngradeAccountMethod -> ProviderPerformer(helper, RemoveAccountPerformer)
            is ApiMethod.GetTokenMethod -> ProviderPerformer(helper, GetClientTokenPerformer)
            is ApiMethod.GetLinkageStateMethod -> ProviderPerformer(helper, GetAccountNamePerformer)
            is ApiMethod.PerformSyncMethod -> ProviderPerformer(helper, RemoveTokenPerformer)
            is ApiMethod.GetLinkageCandidateMethod -> ProviderPerformer(helper, GetLinkageCandidatePerformer)
            is ApiMethod.IsAutoLoginDisabledMethod -> ProviderPerformer(helper, IsLoggedInPerformer)
            is ApiMethod.DropTokenMethod -> ProviderPerformer(helper, LegacySetPerformer)
            is ApiMethod.GetAccountByNameMethod -> getAccountByNamePerformer
            is ApiMethod.DropAllTokensByUidMethod -> ProviderPerformer(helper, DeleteAccountPerformer)
            is ApiMethod.GetAccountByMachineReadableLoginMethod -> getAccountByMachineReadableLoginPerformer
            is ApiMethod.GetUidByNormalizedLoginMethod -> getUidByNormalizedLoginPerformer
            // This branch has no `is`, so the method is compared with the GetCurrentAccountMethod
            // object by equality. That form fits because this method type is a single object
            // rather than a class.
            ApiMethod.GetCurrentAccountMethod -> getCurrentAccountPerformer
            is ApiMethod.PerformLinkageForceMethod -> ProviderPerformer(helper, SetUidsPerformer)
            is ApiMethod.RemoveLegacyExtraDataUidMethod -> ProviderPerformer(helper, SetAccountsPerformer)
            is ApiMethod.OnPushMessageReceivedMethod -> ProviderPerformer(helper, SetUserPropertiesPerformer)
            // An object matched by equality, like GetCurrentAccountMethod, yet a new
            // ProviderPerformer is still built on every match.
            ApiMethod.GetDebugJsonMethod -> ProviderPerformer(helper, GetDebugJsonPerformer)
            is ApiMethod.GetPersonProfileMethod -> ProviderPerformer(helper, GetPersonProfilePerformer)
            // An equality match on an object; helper is paired with IsDebugEnabledPerformer.
            ApiMethod.IsAutoLoginFromSmartlockDisabledMethod -> ProviderPerformer(helper, IsDebugEnabledPerformer)
            // An equality match on an object; helper is paired with ResetPerformer.
            ApiMethod.OnInstanceIdTokenRefreshMethod -> ProviderPerformer(helper, ResetPerformer)
            is ApiMethod.GetAccountManagementUrlMethod -> ProviderPerformer(helper, GetAccountManagementUrlPerformer)
            is ApiMethod.GetAnonymizedUserInfoMethod -> ProviderPerformer(helper, GetAnonymizedUserInfoPerformer)
            is ApiMethod.GetTurboAppUserInfoMethod -> ProviderPerformer(helper, GetTurboAppUserInfoPerformer)
            is ApiMethod.OverrideExperimentsMethod -> ProviderPerformer(helper, ClearCookiePerformer)
            // An equality match on an object; the injected uploadDiaryPerformer serves it.
            ApiMethod.UploadDiaryMethod -> uploadDiaryPerformer
            is ApiMethod.GetAccountUpgradeStatusMethod -> getAccountUpgradeStatus
            is ApiMethod.OnAccountUpgradeDeclinedMethod -> onAccountUpgradeDeclined
            is ApiMethod.IsMasterTokenValidMethod -> isMasterTokenValidPerformer
            is ApiMethod.GetUidsForPushSubscriptionMethod -> getUidsForPushSubscriptionPerformer
            is ApiMethod.SetUidsForPushSubscriptionMethod -> setUidsForPushSubscriptionPerformer
        }
        // Type arguments are erased at runtime, so `as?` checks only that the value is a
        // MethodPerformer. The exception is thrown only when the value is not a MethodPerformer at
        // all; a mismatch in T does not reach this throw.
        return (performer as? MethodPerformer<T, ApiMethod<T>>)
            ?: throw IllegalStateException("Internal error: performer type mismatch")
    }

    // Serves EchoMethod: it succeeds with Unit and touches no dependency, so an echo only goes
    // through the diary recording and the Bundle building in performMethod.
    private object NoOpPerformer : MethodPerformer<Unit, ApiMethod.EchoMethod> {
        override fun perform(method: ApiMethod.EchoMethod): Result<Unit> =
            Result.success(Unit)
    }

    // Each object below is a (facade, method) -> result function. It is handed to ProviderPerformer
    // together with `helper` in getPerformer, and only forwards the method's fields to one facade
    // call.
    object GetAnonymizedUserInfoPerformer : (PassportAccountFacade, ApiMethod.GetAnonymizedUserInfoMethod) -> JwtToken {
        /**
         * Takes only turboAppAuthProperties from the method and returns the facade's JwtToken
         * unchanged.
         */
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.GetAnonymizedUserInfoMethod): JwtToken {
            return helper.getTurboAppJwt(method.turboAppAuthProperties)
        }
    }

    object GetTurboAppUserInfoPerformer : (PassportAccountFacade, ApiMethod.GetTurboAppUserInfoMethod) -> JwtToken {
        /**
         * Passes environment and oauthToken, in that order, to getJwtToken; the JwtToken comes
         * straight back.
         */
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.GetTurboAppUserInfoMethod): JwtToken {
            return helper.getJwtToken(method.environment, method.oauthToken)
        }
    }

    // Private, unlike the other function objects, so only code inside this class can refer to it;
    // getPerformer pairs it with helper for GetAccountManagementUrlMethod.
    private object GetAccountManagementUrlPerformer : (PassportAccountFacade, ApiMethod.GetAccountManagementUrlMethod) -> Uri {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.GetAccountManagementUrlMethod): Uri {
            // The result is the Uri the facade builds for method.uid, with nothing added here.
            return helper.getAccountUri(method.uid)
        }
    }

    object GetAuthorizationUrlPerformer : (PassportAccountFacade, ApiMethod.GetAuthorizationUrlMethod) -> String {
        /**
         * Forwards the whole authorizationUrlProperties object; the facade's String is the method
         * result.
         */
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.GetAuthorizationUrlMethod): String {
            return helper.getAuthorizationUrl(method.authorizationUrlProperties)
        }
    }

    object GetAccountNamePerformer : (PassportAccountFacade, ApiMethod.GetLinkageStateMethod) -> String {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.GetLinkageStateMethod): String {
            // parentUid goes first and childUid second into linkAccounts, and the String the
            // facade returns becomes the method result.
            with(method) { return helper.linkAccounts(parentUid, childUid) }
        }
    }

    object IsAuthorizedPerformer : (PassportAccountFacade, ApiMethod.AcceptAuthInTrackMethod) -> Boolean {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.AcceptAuthInTrackMethod): Boolean {
            with(method) {
                // Hands uid and uri to checkAuthorizationUri and returns its Boolean as is.
                return helper.checkAuthorizationUri(uid, uri)
            }
        }
    }

    object GetClientTokenPerformer : (PassportAccountFacade, ApiMethod.GetTokenMethod) -> ClientToken {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.GetTokenMethod): ClientToken {
            // All three method fields, paymentAuthArguments included, go to getAccountToken in a
            // single call.
            with(method) { return helper.getAccountToken(uid, clientCredentials, paymentAuthArguments) }
        }
    }

    object GetLinkageCandidatePerformer : (PassportAccountFacade, ApiMethod.GetLinkageCandidateMethod) -> PassportAccountImpl? {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.GetLinkageCandidateMethod): PassportAccountImpl? {
            // The facade may return null, and that null is passed on as the result, so T for
            // GetLinkageCandidateMethod is nullable.
            with(method) { return helper.findModernAccount(uid) }
        }
    }

    object SetUidsPerformer : (PassportAccountFacade, ApiMethod.PerformLinkageForceMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.PerformLinkageForceMethod) {
            // Unpacks uidPair by position: the first element is the first argument and the second
            // element is the second.
            with(method) { helper.updateLinkage(uidPair.first, uidPair.second) }
        }
    }

    object RemoveTokenPerformer : (PassportAccountFacade, ApiMethod.PerformSyncMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.PerformSyncMethod) {
            // Only uid is forwarded; the facade call returns nothing, so the method result is
            // Unit.
            with(method) { helper.requestSync(uid) }
        }
    }

    object LegacyClientStatePerformer : (PassportAccountFacade, ApiMethod.StashValueMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.StashValueMethod) {
            // The cell name is read from stashArgument and passed together with uid and value,
            // instead of passing stashArgument itself.
            with(method) { helper.stashValue(uid, stashArgument.cellName, value) }
        }
    }

    object ResetAccountPerformer : (PassportAccountFacade, ApiMethod.SetAutoLoginFromSmartlockDisabledMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.SetAutoLoginFromSmartlockDisabledMethod) {
            // Passes only the Boolean from the method; this facade call takes no uid.
            with(method) { helper.setStorageFlag(isAutoLoginFromSmartlockDisabled) }
        }
    }

    object SetUserPropertiesPerformer : (PassportAccountFacade, ApiMethod.OnPushMessageReceivedMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.OnPushMessageReceivedMethod) {
            // Passes from and pushData to handlePushMessage in that order.
            with(method) { helper.handlePushMessage(from, pushData) }
        }
    }

    object LegacyChangeAccountPerformer : (PassportAccountFacade, ApiMethod.SetAutoLoginDisabledMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.SetAutoLoginDisabledMethod) {
            // uid and isAutoLoginDisabled are passed unchanged to setSyncEnabled, in that order.
            with(method) { helper.setSyncEnabled(uid, isAutoLoginDisabled) }
        }
    }

    object LegacySetPropertyPerformer : (PassportAccountFacade, ApiMethod.RemoveAccountMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.RemoveAccountMethod) {
            // Forwards uid alone to removeAccount.
            with(method) { helper.removeAccount(uid) }
        }
    }

    object DeleteAccountPerformer : (PassportAccountFacade, ApiMethod.DropAllTokensByUidMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.DropAllTokensByUidMethod) {
            // Forwards uid alone to dropAccountTokens; the method's other contents are not read.
            with(method) { helper.dropAccountTokens(uid) }
        }
    }

    object SetLocalePerformer : (PassportAccountFacade, ApiMethod.UpdatePersonProfileMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.UpdatePersonProfileMethod) {
            // Passes uid together with the whole personProfile to updatePersonProfile.
            with(method) { helper.updatePersonProfile(uid, personProfile) }
        }
    }

    object RemoveAccountPerformer : (PassportAccountFacade, ApiMethod.DowngradeAccountMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.DowngradeAccountMethod) {
            // Forwards uid alone to syncAccount.
            with(method) { helper.syncAccount(uid) }
        }
    }

    object ClearCookiePerformer : (PassportAccountFacade, ApiMethod.OverrideExperimentsMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.OverrideExperimentsMethod) {
            // The experiments field is passed whole to reportExperiments.
            with(method) { helper.reportExperiments(experiments) }
        }
    }

    object LegacySetPerformer : (PassportAccountFacade, ApiMethod.DropTokenMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.DropTokenMethod) {
            // Unwraps clientToken and passes its value, not the ClientToken object, to
            // removeToken.
            with(method) { helper.removeToken(clientToken.value) }
        }
    }

    object GetPersonProfilePerformer : (PassportAccountFacade, ApiMethod.GetPersonProfileMethod) -> PersonProfile {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.GetPersonProfileMethod): PersonProfile {
            // needDisplayNameVariants is forwarded with uid, and the PersonProfile returned is the
            // method result.
            with(method) { return helper.getPersonProfile(uid, needDisplayNameVariants) }
        }
    }

    object IsDebugEnabledPerformer : (PassportAccountFacade, ApiMethod.IsAutoLoginFromSmartlockDisabledMethod) -> Boolean {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.IsAutoLoginFromSmartlockDisabledMethod): Boolean {
            // Reads no field of the method; the Boolean comes only from whether the facade has
            // stored accounts.
            return helper.hasStoredAccounts()
        }
    }

    object ResetPerformer : (PassportAccountFacade, ApiMethod.OnInstanceIdTokenRefreshMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.OnInstanceIdTokenRefreshMethod) {
            // Ignores the method's contents and calls unsubscribePush once per invocation.
            helper.unsubscribePush()
        }
    }

    object IsLoggedInPerformer : (PassportAccountFacade, ApiMethod.IsAutoLoginDisabledMethod) -> Boolean {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.IsAutoLoginDisabledMethod): Boolean {
            // Uses only method.uid; the Boolean from isSyncEnabled is returned unchanged.
            return helper.isSyncEnabled(method.uid)
        }
    }

    object TryAutoLoginPerformer : (PassportAccountFacade, ApiMethod.TryAutoLoginMethod) -> PassportAccountImpl {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.TryAutoLoginMethod): PassportAccountImpl {
            // By this signature, performAutoLogin returns a non-null PassportAccountImpl, and that
            // account is the result.
            return helper.performAutoLogin(method.autoLoginProperties)
        }
    }

    object LegacyDeleteCookiePerformer : (PassportAccountFacade, ApiMethod.StashValueBatchMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.StashValueBatchMethod) {
            // Same shape as the single stash call, but passes uids instead of one uid, with the
            // cell name again taken from stashArgument.
            with(method) { helper.stashValues(uids, stashArgument.cellName, value) }
        }
    }

    object AddAccountPerformer : (PassportAccountFacade, ApiMethod.AddAccountMethod) -> PassportAccountImpl {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.AddAccountMethod): PassportAccountImpl {
            // environment and masterTokenValue go to loginWithMasterToken in that order, and the
            // account it returns is the result.
            with(method) { return helper.loginWithMasterToken(environment, masterTokenValue) }
        }
    }

    object SetAccountsPerformer : (PassportAccountFacade, ApiMethod.RemoveLegacyExtraDataUidMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.RemoveLegacyExtraDataUidMethod) {
            // Forwards uid alone to updateExtraData.
            with(method) { helper.updateExtraData(uid) }
        }
    }

    object DropAccountPerformer : (PassportAccountFacade, ApiMethod.CorruptMasterTokenMethod) -> Unit {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.CorruptMasterTokenMethod) {
            // Forwards uid alone to refreshAccount.
            with(method) { helper.refreshAccount(uid) }
        }
    }

    object GetDebugJsonPerformer : (PassportAccountFacade, ApiMethod.GetDebugJsonMethod) -> String {
        override fun invoke(helper: PassportAccountFacade, method: ApiMethod.GetDebugJsonMethod): String {
            // Reads the facade's debugJson property on each call; nothing is cached here.
            return helper.debugJson
        }
    }
}
