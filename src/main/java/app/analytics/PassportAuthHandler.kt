/*
 * Handles login through the Passport library, acting both as an AuthKit and as the handler of its
 * activity results. startLogin picks an action from the runtime type of uid. handleActivityResult
 * sorts results by request code and result code before passing them to the presenter.
 * getTokenFromResult turns a successful result into a token through the uid helper and the API
 * facade. canHandleRequest claims only request codes 701 to 704.
 */
package app.analytics

import android.app.Activity
import android.content.Intent
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.AuthPresenter.AuthKit
import com.zennolix.android.model.AuthPresenter.AuthKit.AuthKitResultHandler
import com.zennolix.android.model.AuthUid
import com.zennolix.android.model.ReloginPayload
import com.zennolix.android.model.SessionUid
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.auth.passport.PassportUidHelper
import com.zennolix.protobuf.usr.v1.AuthCredentials
import com.yandex.passport.api.exception.PassportAutoLoginRetryRequiredException
import app.session2.LaunchState

class PassportAuthHandler(
    private val passportIntentHelper: PassportUidHelper,
    private val passportApiFacade: PassportApiFacade,
    private val launchState: LaunchState
) : AuthKit, AuthKitResultHandler {

    override val provider: AuthCredentials.AuthProvider
        get() = AuthCredentials.AuthProvider.am

    override val application: String
        get() = ""

    /**
     * The branch order matters because both cancel cases also satisfy the third condition, so they
     * must be tested first. A 702 result with RESULT_OK matches no branch and is ignored. For
     * example, a canceled 703 reaches queryAuthResult with its data unchanged, while 704 with
     * RESULT_OK goes there with data that adjustIntent has marked for relogin.
     */
    override fun handleActivityResult(presenter: AuthPresenter, requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            (requestCode == 704) && (resultCode == Activity.RESULT_CANCELED) -> {
                presenter.declineAmScreen()
            }
            (requestCode == 702) && (resultCode == Activity.RESULT_CANCELED) -> {
                presenter.requestAuthRefresh()
            }
            requestCode != 702 || resultCode != Activity.RESULT_OK -> {
                presenter.queryAuthResult(this, resultCode, adjustIntent(requestCode, data))
            }
        }
    }

    /**
     * Returns true in every case except an AuthUid, which is handed to launchState as the login
     * result and reported as false. A uid of any unlisted type does nothing and still returns
     * true. A Long is first mapped to a Passport uid through the facade's session, and then that
     * account is removed.
     */
    override fun startLogin(activity: Activity, uid: Any?): Boolean {
        when (uid) {
            null -> {
                passportApiFacade.startAddAccount(activity)
            }
            is PassportAutoLoginRetryRequiredException -> {
                passportApiFacade.handleAutoLoginRetry(uid)
            }
            is AuthUid -> {
                launchState.setLoginResult(uid)
                return false
            }
            is Long -> {
                val passportUid = passportApiFacade.session.getPassportUid(uid)
                passportApiFacade.removeAccount(passportUid)
            }
            is ReloginPayload -> {
                passportApiFacade.showLoginDialog(activity, uid.loginHint)
            }
            is SessionUid -> {
                passportApiFacade.startLoginFlow(activity, uid.uid)
            }
            else -> {
                return true
            }
        }
        return true
    }

    /**
     * Any result other than RESULT_OK throws. On success, an empty string comes back when no uid
     * can be read from data or no token value is found for it.
     */
    override fun getTokenFromResult(resultCode: Int, data: Intent?): String {
        if (resultCode != Activity.RESULT_OK) {
            throw RuntimeException("Passport works correctly only for RESULT_OK, result = $resultCode")
        }

        val value = passportIntentHelper.getUid(data)
            ?.let { passportApiFacade.getToken(it, false) }
            ?.value
        return value ?: ""
    }

    override fun canHandleRequest(requestCode: Int) = when (requestCode) {
        701, 702, 703, 704 ->
            true
        else ->
            false
    }

    private fun adjustIntent(requestCode: Int, data: Intent?): Intent? = when (requestCode) {
        704 -> passportIntentHelper.markRelogin(data)
        else -> data
    }
}
