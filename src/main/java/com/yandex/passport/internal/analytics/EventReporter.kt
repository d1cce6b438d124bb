/*
 * Turns events of the sign-in library (logins, account changes, SmartLock, remote package sync,
 * suspicious pushes, prompts, network failures and more) into calls on one AppAnalyticsTracker.
 * Most methods build an ArrayMap of string parameters and pass it with a fixed AnalyticsEvent to
 * trackEvent. To build those parameters they turn numbers and booleans into strings and throwables
 * into their stack trace text. A few methods use postEvent, trackError or trackException instead,
 * and reportMasterAccount sets or clears the tracker's current account rather than sending an
 * event. Apart from the tracker, the only shared state is the companion's read-only tables, which
 * turn autologin modes and social or mail provider codes into reported names. No method depends on
 * another having run first.
 */
package com.yandex.passport.internal.analytics

import android.content.ComponentName
import android.text.TextUtils
import android.util.Log
import androidx.collection.ArrayMap
import com.yandex.passport.api.AccountSelectionMode
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter
import com.yandex.passport.internal.core.announcing.Announcement
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.push.SuspiciousEnterPush
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.authsdk.AuthSdkProperties
import com.yandex.passport.internal.ui.social.gimap.GimapError
import com.yandex.passport.internal.ui.social.gimap.GimapProvider
import com.yandex.passport.internal.util.StringMaskUtils
import java.io.IOException

/**
 * Most methods are open, so a subclass or test double can override single reports while the rest
 * still go to the tracker passed in here.
 */
open class EventReporter(private val appAnalyticsTracker: AppAnalyticsTracker) {
    /**
     * Sends the auth error event with uitype fixed to "empty", the event's error code and the
     * exception's full stack trace text from Log.getStackTraceString. The map admits null values,
     * so a null error code is stored rather than dropped.
     */
    open fun reportEventError(eventError: EventError) {
        val map = ArrayMap<String, String?>()
        map["uitype"] = "empty"
        map["error_code"] = eventError.errorCode
        map["error"] = Log.getStackTraceString(eventError.exception)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Auth.ERROR, map)
    }

    /**
     * One of the diagnostics events; the package name is sent exactly as given.
     */
    open fun reportPackage(packageName: String) {
        val map = ArrayMap<String, String>()
        map["package"] = packageName
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Diagnostics.PACKAGE, map)
    }

    open fun reportWhere(where: String) {
        val map = ArrayMap<String, String>()
        map["where"] = where
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Diagnostics.WHERE, map)
    }

    /**
     * Sends the diagnostics started event with no parameters, as reportEmptyEvent does for the
     * diagnostics empty event.
     */
    open fun reportDiagnosticsStarted() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Diagnostics.STARTED, ArrayMap())
    }

    /**
     * Result of an autologin attempt. reportAutologinResult sends analyticsName rather than the
     * enum name, so SUCCESS goes out as "success".
     */
    enum class Outcome(val analyticsName: String) {
        SUCCESS("success"), FAIL("fail"), EMPTY("empty")
    }

    /**
     * The boolean goes out as "true" or "false" via toString. Every boolean parameter in this
     * class takes this form, except success in reportExternalAnalytics and reportLoginSuccess,
     * which use "1" and "0".
     */
    open fun reportAllowed(allowed: Boolean) {
        val map = ArrayMap<String, String>()
        map["allowed"] = allowed.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Permission.ALLOWED, map)
    }

    /**
     * Shared by the three failure reports for remote packages (insert, fetch, sync). It sends the
     * package name plus the throwable's stack trace under whichever event the caller picks.
     */
    private fun reportRemoteError(throwable: Throwable, remotePackageName: String, event: AnalyticsEvent.Remote) {
        val map = ArrayMap<String, String>()
        map["remote_package_name"] = remotePackageName
        map["error"] = Log.getStackTraceString(throwable)
        appAnalyticsTracker.trackEvent(event, map)
    }

    /**
     * Shared by the started, success and skipped reports for remote packages: only the package
     * name goes with the chosen event.
     */
    private fun reportRemotePackage(remotePackageName: String, event: AnalyticsEvent.Remote) {
        val map = ArrayMap<String, String>()
        map["remote_package_name"] = remotePackageName
        appAnalyticsTracker.trackEvent(event, map)
    }

    open fun reportEmptyEvent() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Diagnostics.EMPTY, ArrayMap())
    }

    /**
     * A client token of the old token store was moved into the database (ClientTokenProvider). No
     * event of the tree names the move, so it goes as the client-token event.
     */
    open fun reportClientTokenMigrated() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.EventName.CLIENT_TOKEN, ArrayMap())
    }

    /**
     * autologinModeNames holds only two modes. A mode that is not a key yields null, which the
     * nullable map stores as a null value instead of leaving the key out. Example:
     * ONE_OR_MORE_ACCOUNT with Outcome.FAIL sends autologinMode "OneOrMoreAccounts" and result
     * "fail".
     */
    open fun reportAutologinResult(mode: AccountSelectionMode, result: Outcome) {
        val map = ArrayMap<String, String?>()
        map["autologinMode"] = autologinModeNames[mode]
        map["result"] = result.analyticsName
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Autologin.RESULT, map)
    }

    /**
     * The browser-auth reports (prompt shown, accepted, canceled, success) each send their own
     * Domik event with no parameters.
     */
    open fun reportBrowserAuthAccepted() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Domik.BROWSER_AUTH_ACCEPTED, ArrayMap())
    }

    open fun reportBindPhoneNumberSubmit() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Domik.BIND_PHONE_NUMBER_SUBMIT, ArrayMap())
    }

    /**
     * Sends the SmartLock save-without-result event. The result is stringified and the fragment
     * state goes under "fragment_state".
     */
    open fun reportSmartLockSaveWithoutResult(result: Boolean, fragmentState: String) {
        val map = ArrayMap<String, String>()
        map["result"] = result.toString()
        map["fragment_state"] = fragmentState
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.SmartLock.SAVE_WITHOUT_RESULT, map)
    }

    open fun reportBrowserAuthCanceled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Domik.BROWSER_AUTH_CANCELED, ArrayMap())
    }

    open fun reportBrowserAuthPromptShown() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Domik.BROWSER_AUTH_PROMPT_SHOWN, ArrayMap())
    }

    open fun reportBrowserAuthSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Domik.BROWSER_AUTH_SUCCESS, ArrayMap())
    }

    open fun reportNativeToBrowserCheckboxShown() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Domik.NATIVE_TO_BROWSER_CHECKBOX_SHOWN, ArrayMap())
    }

    open fun reportRegistrationNotRequired() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Domik.REGISTRATION_NOT_REQUIRED, ArrayMap())
    }

    open fun reportNetworkRequest() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Network.REQUEST, ArrayMap())
    }

    open fun reportAutologinRetryShown() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Autologin.RETRY_SHOWN, ArrayMap())
    }

    /**
     * The client token flag goes under the key clientTokenIsNotNullNorEmpty, while the other flags
     * use snake_case keys. Analytics queries must use these exact names.
     */
    open fun reportAccountFlags(uid: Long, hasClientToken: Boolean, hasPaymentArguments: Boolean, isYandexoid: Boolean) {
        val map = ArrayMap<String, String>()
        map["uid"] = uid.toString()
        map["clientTokenIsNotNullNorEmpty"] = hasClientToken.toString()
        map["has_payment_arguments"] = hasPaymentArguments.toString()
        map["is_yandexoid"] = isYandexoid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Auth.ACCOUNT_FLAGS, map)
    }

    /**
     * Uses the same "error" key as reportAuthenticatorError, but under the autologin error event.
     */
    open fun reportErrorCode(errorCode: String) {
        val map = ArrayMap<String, String>()
        map["error"] = errorCode
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Autologin.ERROR, map)
    }

    /**
     * from and accountAction are sent as given; the uid is stringified.
     */
    open fun reportAccountAction(from: String, uid: Long, accountAction: String) {
        val map = ArrayMap<String, String>()
        map["from"] = from
        map["uid"] = uid.toString()
        map["account_action"] = accountAction
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Auth.ACCOUNT_ACTION, map)
    }

    open fun reportAutologinRetryClicked() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Autologin.RETRY_CLICKED, ArrayMap())
    }

    /**
     * SmartLock read and delete failures carry only the message text. Only the save failure may
     * add a stack trace.
     */
    open fun reportSmartLockReadFailed(message: String) {
        val map = ArrayMap<String, String>()
        map["message"] = message
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.SmartLock.READ_FAILED, map)
    }

    open fun reportAutologinCancelled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Autologin.CANCELLED, ArrayMap())
    }

    open fun reportSmartLockReadSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.SmartLock.READ_SUCCESS, ArrayMap())
    }

    open fun reportAutologinDisabled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Autologin.DISABLED, ArrayMap())
    }

    open fun reportSmartLockReadCancelled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.SmartLock.READ_CANCELLED, ArrayMap())
    }

    /**
     * Example: from "sync", 3 accounts and failed uids {"11", "42"} send accounts_num "3" and
     * restoration_failed_uids "11, 42", in the set's iteration order. An empty set sends "none",
     * so the key is never blank.
     */
    open fun reportRestorationFailed(from: String, accountsNum: Int, restorationFailedUids: Set<String>) {
        val map = ArrayMap<String, String>()
        map["from"] = from
        map["accounts_num"] = accountsNum.toString()
        map["restoration_failed_uids"] =
            if (restorationFailedUids.isEmpty()) "none" else TextUtils.join(", ", restorationFailedUids)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.RESTORATION_FAILED, map)
    }

    open fun reportSmartLockDeleteFailed(message: String) {
        val map = ArrayMap<String, String>()
        map["message"] = message
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.SmartLock.DELETE_FAILED, map)
    }

    open fun reportAuthenticatorError(errorCode: String) {
        val map = ArrayMap<String, String>()
        map["error"] = errorCode
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Authenticator.ERROR, map)
    }

    open fun reportSmartLockDeleteSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.SmartLock.DELETE_SUCCESS, ArrayMap())
    }

    open fun reportAuthenticatorSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Authenticator.SUCCESS, ArrayMap())
    }

    /**
     * This method is not open, but it delegates to the open reportSmartLockSaveFailed with no
     * cause. Overriding that method therefore also changes this report.
     */
    fun reportSmartLockMessage(message: String) {
        reportSmartLockSaveFailed(message)
    }

    /**
     * providerResponse is read from the provider and stored as is; the map admits a null value for
     * it.
     */
    open fun reportMailProviderResponse(mailProvider: GimapProvider) {
        val providerResponse = mailProvider.providerResponse
        val map = ArrayMap<String, String?>()
        map["provider_code"] = providerResponse
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Social.Gimap.PROVIDER_RESPONSE, map)
    }

    /**
     * error is added only when cause is present, so a message-only failure carries just the
     * message key.
     */
    open fun reportSmartLockSaveFailed(message: String, cause: Exception? = null) {
        val map = ArrayMap<String, String>()
        map["message"] = message
        if (cause != null) {
            map["error"] = Log.getStackTraceString(cause)
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.SmartLock.SAVE_FAILED, map)
    }

    /**
     * account_name, status and reason.value always appear. The keys for display name, tokens and
     * max timestamp appear only when there is something to report.
     */
    open fun reportAccountStatus(accountName: String, status: String, reason: AnalyticsEvent.ReportEvent, masterToken: String?, token: ClientToken?, maxTimestamp: Long, displayName: String?) {
        val map = ArrayMap<String, String?>()
        map["account_name"] = accountName
        map["status"] = status
        map["reason"] = reason.value
        // TextUtils.isEmpty is true for both null and "", so the display name is left out in
        // either case.
        if (!TextUtils.isEmpty(displayName)) {
            map["display_name"] = displayName
        }
        // Only the first half of each token is reported
        if (!TextUtils.isEmpty(masterToken)) {
            // The !! cannot throw here because the isEmpty check above excluded null. Integer
            // division rounds down: a 10-character token sends its first 5 characters, and an
            // 11-character one also sends its first 5.
            val masterTokenHalf = masterToken!!.substring(0, masterToken.length / 2)
            map["master_token"] = masterTokenHalf
        }
        // Unlike the master token, the client token value is not checked for emptiness; an empty
        // value yields an empty client_token string.
        if (token != null) {
            map["client_id"] = token.clientId
            val clientTokenHalf = token.value.substring(0, token.value.length / 2)
            map["client_token"] = clientTokenHalf
        }
        // Zero or negative timestamps are treated as absent and leave max_timestamp out.
        if (maxTimestamp > 0L) {
            map["max_timestamp"] = maxTimestamp.toString()
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.STATUS, map)
    }

    /**
     * Sends no event. With an account, the tracker's current account is set to its uid value and
     * environment; with null, it is cleared.
     */
    open fun reportMasterAccount(account: MasterAccount?) {
        if (account != null) {
            appAnalyticsTracker.setCurrentAccount(account.uid.value, account.uid.environment)
        } else {
            appAnalyticsTracker.clearCurrentAccount()
        }
    }

    open fun reportSmartLockSaveSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.SmartLock.SAVE_SUCCESS, ArrayMap())
    }

    /**
     * tryNumber is sent as given. The attempt and attempt-failed reports share the "try" key.
     */
    open fun reportAttempt(tryNumber: Int) {
        val map = ArrayMap<String, String>()
        map["try"] = tryNumber.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.ATTEMPT, map)
    }

    open fun reportAttemptFailed(tryNumber: Int) {
        val map = ArrayMap<String, String>()
        map["try"] = tryNumber.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.ATTEMPT_FAILED, map)
    }

    open fun reportRemoteUid(uid: Long) {
        val map = ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Remote.UID, map)
    }

    open fun reportActivityCreated() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.ACTIVITY_CREATED, ArrayMap())
    }

    /**
     * A null component is sent as the string "null" instead of leaving the key out. Otherwise
     * toShortString gives the compact package/class form.
     */
    open fun reportCallingActivity(componentName: ComponentName?) {
        val map = ArrayMap<String, String>()
        map["calling_activity"] = componentName?.toShortString() ?: "null"
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.CALLING_ACTIVITY, map)
    }

    open fun reportException(e: Exception) {
        val map = ArrayMap<String, String>()
        map["error"] = Log.getStackTraceString(e)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.EXCEPTION, map)
    }

    /**
     * All four token values go through StringMaskUtils.mask before being stored, so the map holds
     * only the masked forms. The stack trace of the old decryption error is added only when that
     * error is present.
     */
    open fun reportTokenEncryptionMismatch(oldEncrypted: String?, oldDecrypted: MasterTokenEncrypter.DecryptResult, newEncrypted: String?, newDecrypted: String?) {
        val map = ArrayMap<String, String?>()
        map["masked_old_encrypted"] = StringMaskUtils.mask(oldEncrypted)
        map["masked_old_decrypted"] = StringMaskUtils.mask(oldDecrypted.decrypted)
        map["masked_new_encrypted"] = StringMaskUtils.mask(newEncrypted)
        map["masked_new_decrypted"] = StringMaskUtils.mask(newDecrypted)
        if (oldDecrypted.error != null) {
            map["old_decrypt_error"] = Log.getStackTraceString(oldDecrypted.error)
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.TOKEN_ENCRYPTION_MISMATCH, map)
    }

    open fun reportUnknownError() {
        val map = ArrayMap<String, String>()
        // A new Exception is created here only to capture the current call stack, so the reported
        // trace shows where reportUnknownError was called from.
        map["error"] = Log.getStackTraceString(Exception())
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.UNKNOWN_ERROR, map)
    }

    /**
     * The argument order differs from reportRemoteError, which takes the throwable first.
     */
    open fun reportRemotePackageError(remotePackageName: String, e: Exception) {
        reportRemoteError(e, remotePackageName, AnalyticsEvent.Remote.INSERT_FAILED)
    }

    /**
     * The fragment state goes under "message", not under "fragment_state" as in
     * reportSmartLockSaveWithoutResult.
     */
    open fun reportFragmentState(success: Boolean, fragmentState: String) {
        val map = ArrayMap<String, String>()
        map["message"] = fragmentState
        map["success"] = success.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.FRAGMENT_STATE, map)
    }

    /**
     * duration is stringified as given. session_hash is the same key that reportSessionAccounts
     * sends.
     */
    open fun reportSessionDuration(duration: Long, sessionHash: String) {
        val map = ArrayMap<String, String>()
        map["duration"] = duration.toString()
        map["session_hash"] = sessionHash
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Remote.SESSION_DURATION, map)
    }

    open fun reportMessage(message: String) {
        val map = ArrayMap<String, String>()
        map["message"] = message
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.MESSAGE, map)
    }

    open fun reportCheckpoint() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.CHECKPOINT, ArrayMap())
    }

    /**
     * A null uid still sends the event, with an empty parameter map.
     */
    open fun reportUid(uid: Uid?) {
        val map = ArrayMap<String, String>()
        if (uid != null) {
            map["uid"] = uid.value.toString()
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.CURRENT_UID, map)
    }

    open fun reportSessionAccounts(sessionHash: String, accountsNum: Int) {
        val map = ArrayMap<String, String>()
        map["session_hash"] = sessionHash
        map["accounts_num"] = accountsNum.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Remote.SESSION_ACCOUNTS, map)
    }

    /**
     * Caller keys are prefixed with "external_", so they cannot overwrite uid, success or error.
     * Example: {"source": "push"} becomes external_source = "push".
     */
    open fun reportExternalAnalytics(
        uid: Uid,
        externalAnalyticsMap: Map<String, String>,
        exception: Exception?
    ) {
        val map = ArrayMap<String, String?>()
        map["uid"] = java.lang.Long.toString(uid.value)
        for ((key, value) in externalAnalyticsMap) {
            map["external_$key"] = value
        }
        // success is "1" or "0" rather than true/false. On failure only the exception message is
        // sent, and it may be null.
        if (exception == null) {
            map["success"] = "1"
        } else {
            map["success"] = "0"
            map["error"] = exception.message
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.EXTERNAL_ANALYTICS, map)
    }

    /**
     * from and fromLoginSdk come from analyticsFromValue as given and may be null. success is
     * always "1", since only successes are reported here.
     */
    open fun reportLoginSuccess(analyticsFromValue: AnalyticsFromValue, uid: Long) {
        val map = ArrayMap<String, String?>()
        map["from"] = analyticsFromValue.from
        map["fromLoginSDK"] = analyticsFromValue.fromLoginSdk
        map["success"] = "1"
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.LOGIN_SUCCESS, map)
    }

    /**
     * putAll runs after the two fixed keys, so a results entry named remote_package_name or source
     * replaces the value set above.
     */
    open fun reportRemoteResults(remotePackageName: String, source: String, results: Map<String, String>) {
        val map = ArrayMap<String, String>()
        map["remote_package_name"] = remotePackageName
        map["source"] = source
        map.putAll(results)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Remote.RESULTS, map)
    }

    open fun reportGimapCancel() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Social.Gimap.CANCEL, ArrayMap())
    }

    /**
     * errorMessage may be null, and the nullable map stores it either way.
     */
    open fun reportGimapError(gimapError: GimapError) {
        val map = ArrayMap<String, String?>()
        map["error"] = gimapError.errorMessage
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Social.Gimap.ERROR, map)
    }

    /**
     * Both counts are stringified as passed; nothing checks one against the other.
     */
    open fun reportAccountCounts(accountsNum: Int, systemAccountsNum: Int) {
        val map = ArrayMap<String, String>()
        map["accounts_num"] = accountsNum.toString()
        map["system_accounts_num"] = systemAccountsNum.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.COUNT, map)
    }

    /**
     * Unlike reportGimapError and reportGimapErrorMessage, this sends the full stack trace under
     * "error".
     */
    open fun reportGimapThrowable(throwable: Throwable) {
        val map = ArrayMap<String, String>()
        map["error"] = Log.getStackTraceString(throwable)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Social.Gimap.EXCEPTION, map)
    }

    /**
     * Same two counts as reportAccountCounts plus the timeout, stringified as given, under the
     * count-timeout event.
     */
    open fun reportAccountCountsTimeout(accountsNum: Int, systemAccountsNum: Int, timeout: Long) {
        val map = ArrayMap<String, String>()
        map["accounts_num"] = accountsNum.toString()
        map["system_accounts_num"] = systemAccountsNum.toString()
        map["timeout"] = timeout.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.COUNT_TIMEOUT, map)
    }

    open fun reportGimapErrorMessage(errorMessage: String) {
        val map = ArrayMap<String, String>()
        map["error"] = errorMessage
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Social.Gimap.ERROR_MESSAGE, map)
    }

    /**
     * The five suspicious-push reports share the push_id and uid keys and differ only in event;
     * the error report also adds a stack trace.
     */
    open fun reportSuspiciousPushShown(suspiciousEnterPush: SuspiciousEnterPush) {
        val map = ArrayMap<String, String?>()
        map["push_id"] = suspiciousEnterPush.pushId
        map["uid"] = suspiciousEnterPush.uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SuspiciousPush.SHOWN, map)
    }

    /**
     * The account added, updated, removed, restored and corrupted reports each send only the uid,
     * each under its own internal event.
     */
    open fun reportAccountAdded(uid: Long) {
        val map = ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.ACCOUNT_ADDED, map)
    }

    /**
     * The relogin flag is sent under the Gimap relogin event.
     */
    open fun reportReloginFlag(relogin: Boolean) {
        val map = ArrayMap<String, String>()
        map["relogin"] = relogin.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Social.Gimap.RELOGIN, map)
    }

    open fun reportSuspiciousPushAction(suspiciousEnterPush: SuspiciousEnterPush) {
        val map = ArrayMap<String, String?>()
        map["push_id"] = suspiciousEnterPush.pushId
        map["uid"] = suspiciousEnterPush.uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SuspiciousPush.ACTION, map)
    }

    open fun reportAccountUpdated(uid: Long) {
        val map = ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.ACCOUNT_UPDATED, map)
    }

    /**
     * The account's uid is sent under the Gimap success event.
     */
    open fun reportMasterUid(masterAccount: MasterAccount) {
        val map = ArrayMap<String, String>()
        map["uid"] = masterAccount.uid.value.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Social.Gimap.SUCCESS, map)
    }

    open fun reportSuspiciousPushError(suspiciousEnterPush: SuspiciousEnterPush, throwable: Throwable) {
        val map = ArrayMap<String, String?>()
        map["push_id"] = suspiciousEnterPush.pushId
        map["uid"] = suspiciousEnterPush.uid.toString()
        map["error"] = Log.getStackTraceString(throwable)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SuspiciousPush.ERROR, map)
    }

    open fun reportAccountRemoved(uid: Long) {
        val map = ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.ACCOUNT_REMOVED, map)
    }

    /**
     * Both values are folded into one string: error code 404 with a null message gives "Error code
     * = 404; error message = null".
     */
    open fun reportErrorCodeMessage(from: String, errorCode: Int, errorMessage: String?) {
        val map = ArrayMap<String, String>()
        map["from"] = from
        map["error"] = "Error code = $errorCode; error message = $errorMessage"
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Network.REQUEST_ERROR, map)
    }

    open fun reportSuspiciousPushDismissed(suspiciousEnterPush: SuspiciousEnterPush) {
        val map = ArrayMap<String, String?>()
        map["push_id"] = suspiciousEnterPush.pushId
        map["uid"] = suspiciousEnterPush.uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SuspiciousPush.DISMISSED, map)
    }

    /**
     * Sent as the account-remove-failed event, with the uid and the exception's stack trace.
     */
    open fun reportUidException(uid: Long, e: Exception) {
        val map = ArrayMap<String, String>()
        map["uid"] = uid.toString()
        map["error"] = Log.getStackTraceString(e)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.ACCOUNT_REMOVE_FAILED, map)
    }

    /**
     * Goes to the tracker's trackException with no event or parameters of its own.
     */
    open fun reportError(e: Exception) {
        appAnalyticsTracker.trackException(e)
    }

    open fun reportSuspiciousPushOpened(suspiciousEnterPush: SuspiciousEnterPush) {
        val map = ArrayMap<String, String?>()
        map["push_id"] = suspiciousEnterPush.pushId
        map["uid"] = suspiciousEnterPush.uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SuspiciousPush.OPENED, map)
    }

    open fun reportUpgradeStart() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Upgrade.START, ArrayMap())
    }

    open fun reportAuthenticatorFingerprint(authenticatorPackageName: String, fingerprint: String) {
        val map = ArrayMap<String, String>()
        map["package"] = authenticatorPackageName
        map["fingerprint"] = fingerprint
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.AUTHENTICATOR_FINGERPRINT, map)
    }

    /**
     * Uses an immutable mapOf instead of an ArrayMap; trackEvent takes any Map.
     */
    open fun reportResponseCode(responseCode: Int) {
        appAnalyticsTracker.trackEvent(
            AnalyticsEvent.Network.RESPONSE_CODE,
            mapOf("response_code" to responseCode.toString())
        )
    }

    open fun reportUpgradeSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Upgrade.SUCCESS, ArrayMap())
    }

    open fun reportStateLost() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.STATE_LOST, ArrayMap())
    }

    /**
     * Handed to trackError with the network exception event; no parameter map is built.
     */
    open fun reportRemoteException(exception: Exception) {
        appAnalyticsTracker.trackError(AnalyticsEvent.Network.EXCEPTION, exception)
    }

    open fun reportUpgradeFailure() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Upgrade.FAILURE, ArrayMap())
    }

    /**
     * Backup save and restore share the success key, sent as "true" or "false".
     */
    open fun reportBackupSave(success: Boolean) {
        val map = ArrayMap<String, String>()
        map["success"] = success.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Backup.SAVE, map)
    }

    /**
     * The message is added whether or not a trace is, and it may be null.
     */
    open fun reportThrowable(throwable: Throwable) {
        val map = ArrayMap<String, String?>()
        // I/O failures are reported without a stack trace
        if (throwable !is IOException) {
            map["error"] = Log.getStackTraceString(throwable)
        }
        map["message"] = throwable.message
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Network.FAILURE, map)
    }

    open fun reportAccountCorrupted(uid: Long) {
        val map = ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.ACCOUNT_CORRUPTED, map)
    }

    open fun reportBackupRestore(success: Boolean) {
        val map = ArrayMap<String, String>()
        map["success"] = success.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Backup.RESTORE, map)
    }

    /**
     * emptyMap() serves the same purpose as the empty ArrayMaps elsewhere: the event carries no
     * parameters.
     */
    open fun reportPromptShown() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Prompt.SHOWN, emptyMap())
    }

    /**
     * A HashMap is filled inline with apply. Only the uid value is sent, not its environment.
     */
    open fun reportAccountUid(account: MasterAccount) {
        appAnalyticsTracker.trackEvent(
            AnalyticsEvent.Account.UID,
            HashMap<String, String>().apply {
                this["uid"] = account.uid.value.toString()
            }
        )
    }

    /**
     * The created, activated and destroyed reports send the client id under "reporter". The failed
     * report instead passes the exception to trackError.
     */
    open fun reportReporterClient(clientId: String) {
        val map = ArrayMap<String, String>()
        map["reporter"] = clientId
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Reporter.CREATED, map)
    }

    open fun reportPromptAccepted() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Prompt.ACCEPTED, emptyMap())
    }

    /**
     * The info text goes under the single key "a".
     */
    open fun reportInfo(info: String) {
        val map = ArrayMap<String, String>()
        map["a"] = info
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Info.REPORTED, map)
    }

    /**
     * subtype and fromLoginSDK are fixed strings. reporter, caller_app_id and caller_fingerprint
     * come from the properties and may be null.
     */
    open fun reportLoginSdkProperties(properties: AuthSdkProperties) {
        val map = ArrayMap<String, String?>()
        map["subtype"] = "login"
        map["fromLoginSDK"] = "true"
        map["reporter"] = properties.clientId
        map["caller_app_id"] = properties.callerAppId
        map["caller_fingerprint"] = properties.callerFingerprint
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Auth.SDK_LOGIN, map)
    }

    open fun reportPromptDeclined() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Prompt.DECLINED, emptyMap())
    }

    open fun reportAccountRestored(uid: Long) {
        val map = ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Internal.ACCOUNT_RESTORED, map)
    }

    open fun reportReporterActivated(clientId: String) {
        val map = ArrayMap<String, String>()
        map["reporter"] = clientId
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Reporter.ACTIVATED, map)
    }

    open fun reportPromptClosed() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Prompt.CLOSED, emptyMap())
    }

    /**
     * Sent with postEvent rather than trackEvent. hasCurrentAccount is derived from the uid: 0 or
     * a negative uid gives "false", and 1 or more gives "true". hasMasterToken arrives as a string
     * and is sent unchanged.
     */
    open fun reportAccountState(accountsNum: Int, currentUid: Long, hasMasterToken: String, hasClientAndMasterToken: Boolean, isForeground: Boolean) {
        val map = ArrayMap<String, String>()
        map["accounts_num"] = accountsNum.toString()
        map["hasCurrentAccount"] = (currentUid > 0L).toString()
        map["hasMasterToken"] = hasMasterToken
        map["hasClientAndMasterToken"] = hasClientAndMasterToken.toString()
        map["isForeground"] = isForeground.toString()
        appAnalyticsTracker.postEvent(AnalyticsEvent.Accounts.STATE, map)
    }

    open fun reportReporterFailed(ex: Exception) {
        appAnalyticsTracker.trackError(AnalyticsEvent.Reporter.FAILED, ex)
    }

    open fun reportPromptError() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Prompt.ERROR, emptyMap())
    }

    /**
     * sender and reason are left out when null, and speed is left out unless it is above zero. A
     * speed of 0 therefore sends only action, plus any sender and reason.
     */
    open fun reportAnnouncementSpeed(announcement: Announcement) {
        val map = ArrayMap<String, String?>()
        map["action"] = announcement.action
        val sender = announcement.sender
        if (sender != null) {
            map["sender"] = sender
        }
        val reason = announcement.reason
        if (reason != null) {
            map["reason"] = reason
        }
        val speed = announcement.speed
        if (speed > 0L) {
            map["speed"] = speed.toString()
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.ANNOUNCEMENT_RECEIVED, map)
    }

    open fun reportReporterDestroyed(clientId: String) {
        val map = ArrayMap<String, String>()
        map["reporter"] = clientId
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Reporter.DESTROYED, map)
    }

    open fun reportPromptSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Prompt.SUCCESS, emptyMap())
    }

    /**
     * Same fields as reportAnnouncementSpeed minus speed, but sent with postEvent under the
     * announcement-sent event.
     */
    open fun reportAnnouncement(announcement: Announcement) {
        val map = ArrayMap<String, String?>()
        map["action"] = announcement.action
        val sender = announcement.sender
        if (sender != null) {
            map["sender"] = sender
        }
        val reason = announcement.reason
        if (reason != null) {
            map["reason"] = reason
        }
        appAnalyticsTracker.postEvent(AnalyticsEvent.Accounts.ANNOUNCEMENT_SENT, map)
    }

    /**
     * The challenge events carry no parameters; only the failure report adds its error text.
     */
    open fun reportChallengeShown() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.SHOWN, emptyMap())
    }

    open fun reportChallengeSubmitted() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.SUBMITTED, emptyMap())
    }

    open fun reportChallengeSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.SUCCESS, emptyMap())
    }

    open fun reportChallengeFailed(error: String) {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.FAILED, mapOf("error" to error))
    }

    open fun reportChallengeCancelled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.CANCELLED, emptyMap())
    }

    open fun reportChallengeSkipped() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.SKIPPED, emptyMap())
    }

    /**
     * The url goes under the key "uri". The URL error and URL HTTP error reports share this shape.
     */
    open fun reportUrlError(errorCode: Int, url: String) {
        val map = ArrayMap<String, String>()
        map["uri"] = url
        map["error_code"] = errorCode.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Network.URL_ERROR, map)
    }

    /**
     * Both lookups use the raw table rather than resolveProviderName, and a social or mailish
     * account whose provider code is not a key of its table falls back to "other". Any other
     * type is reported with the subtype "login".
     */
    open fun reportAuthSuccess(masterAccount: MasterAccount, fromLoginSdk: Boolean = false) {
        // Type 6 is a social account, type 12 a mailish one
        val subtype = when {
            // Example: type 6 with provider code "gg" gives "g", while an unknown code such as
            // "xx" gives "other".
            masterAccount.accountType == 6 -> socialProviderNames[masterAccount.socialProviderCode] ?: "other"
            // Type 12 with code "gg" gives "gmail": the same code maps to a different name in each
            // table.
            masterAccount.accountType == 12 -> mailProviderNames[masterAccount.socialProviderCode] ?: "other"
            else -> "login"
        }
        // fromLoginSDK is "true" or "false" here, while reportLoginSdkProperties always sends
        // "true" under the same key.
        val map = ArrayMap<String, String>()
        map["fromLoginSDK"] = fromLoginSdk.toString()
        map["subtype"] = subtype
        map["uid"] = masterAccount.uid.value.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Auth.SUCCESS, map)
    }

    open fun reportUrlHttpError(errorCode: Int, url: String) {
        val map = ArrayMap<String, String>()
        map["uri"] = url
        map["error_code"] = errorCode.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Network.URL_HTTP_ERROR, map)
    }

    /**
     * The session cancelled, started and finished events carry no parameters.
     */
    open fun reportSessionCancelled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Session.CANCELLED, ArrayMap())
    }

    open fun reportSessionStarted() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Session.STARTED, ArrayMap())
    }

    open fun reportSessionFinished() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Session.FINISHED, ArrayMap())
    }

    open fun reportSessionAccountSelected(uid: Uid) {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Session.ACCOUNT_SELECTED, ArrayMap())
    }

    /**
     * The step number is the fixed string "1".
     */
    open fun reportStepOne() {
        val map = ArrayMap<String, String>()
        map["step"] = "1"
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Login.Auth.STEP, map)
    }

    /**
     * Fetch, insert and sync failures go through reportRemoteError; their started, success and
     * skipped reports go through reportRemotePackage.
     */
    open fun reportRemoteFetchFailed(throwable: Throwable, remotePackageName: String) {
        reportRemoteError(throwable, remotePackageName, AnalyticsEvent.Remote.FETCH_FAILED)
    }

    open fun reportRemoteFetchStarted(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.FETCH_STARTED)
    }

    open fun reportRemoteFetchSuccess(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.FETCH_SUCCESS)
    }

    open fun reportRemoteInsertStarted(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.INSERT_STARTED)
    }

    open fun reportRemoteInsertSuccess(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.INSERT_SUCCESS)
    }

    open fun reportRemoteSyncFailed(throwable: Throwable, remotePackageName: String) {
        reportRemoteError(throwable, remotePackageName, AnalyticsEvent.Remote.SYNC_FAILED)
    }

    open fun reportRemoteSyncStarted(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.SYNC_STARTED)
    }

    open fun reportRemoteSyncSuccess(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.SYNC_SUCCESS)
    }

    open fun reportRemoteSyncSkipped(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.SYNC_SKIPPED)
    }

    /**
     * The sign-in web card's steps, sent as the web card events. No event names the card shown:
     * request (its page was asked for) stands for it.
     */
    open fun reportWebCardStarted() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.WebCard.events.start(), ArrayMap())
    }

    open fun reportWebCardShown() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.WebCard.events.request(), ArrayMap())
    }

    open fun reportWebCardCanceled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.WebCard.events.cancel(), ArrayMap())
    }

    open fun reportWebCardClosedSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.WebCard.events.result(), ArrayMap())
    }

    open fun reportWebCardError() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.WebCard.events.error(), ArrayMap())
    }

    companion object {
        /**
         * Returns the private table itself as a read-only Map, keyed by provider code with the
         * reported name as value.
         */
        fun getMailProviders(): Map<String, String> {
            return mailProviderNames
        }

        fun getSocialProviders(): Map<String, String> {
            return socialProviderNames
        }

        /**
         * Uses the mail table when isMailish is true and the social table otherwise; a code
         * missing from the chosen table gives "other". Example: "yh" gives "yahoo" when mailish
         * and "other" when not, and "gg" gives "gmail" or "g".
         */
        fun resolveProviderName(providerCode: String, isMailish: Boolean): String {
            val map = if (isMailish)
                getMailProviders()
            else
                getSocialProviders()
            // Checking containsKey before !! means the !! cannot throw, since neither table holds
            // null values.
            return if (map.containsKey(providerCode)) map[providerCode]!! else "other"
        }

        /**
         * Only these two modes have names; reportAutologinResult sends null for any mode missing
         * here.
         */
        private val autologinModeNames: Map<AccountSelectionMode, String> = mapOf(
            AccountSelectionMode.EXACTLY_ONE_ACCOUNT to "OneAccount",
            AccountSelectionMode.ONE_OR_MORE_ACCOUNT to "OneOrMoreAccounts",
        )

        /**
         * Codes mostly map to themselves; "gg" is reported as "g".
         */
        private val socialProviderNames: Map<String, String> = mapOf(
            "fb" to "fb",
            "gg" to "g",
            "vk" to "vk",
            "ok" to "ok",
            "tw" to "tw",
            "mr" to "mr",
        )

        /**
         * "other" maps to itself, so a code that is already "other" resolves the same way as an
         * unknown one.
         */
        private val mailProviderNames: Map<String, String> = mapOf(
            "ms" to "ms",
            "gg" to "gmail",
            "mr" to "mail",
            "yh" to "yahoo",
            "ra" to "rambler",
            "other" to "other",
        )
    }
}
