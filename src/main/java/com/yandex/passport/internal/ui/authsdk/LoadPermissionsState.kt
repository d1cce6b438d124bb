/*
 * Fetches the permissions an external app requests for one account, then picks the next flow state
 * from the outcome. A suggested language for the account's environment is looked up first and sent
 * to the backend together with the presenter's auth SDK properties. On success the flow moves to
 * WaitingAcceptState; an invalid token leads to a relogin and WaitingAccountState; IO, JSON and
 * failed-response errors are passed to presenter.onError and give null. Only the account is
 * written to the parcel.
 */
package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.backend.JavaUseCaseExecutor
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.report.reporters.AccountUpdateSource
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase
import java.io.IOException
import org.json.JSONException

class LoadPermissionsState(
    override val masterAccount: MasterAccount
) : BaseState() {

    override fun processState(presenter: AuthSdkPresenter): BaseState? {
        return try {
            val language = JavaUseCaseExecutor.execute(presenter.suggestedLanguageUseCase,
                GetSuggestedLanguageUseCase.Params(masterAccount.uid.environment, null))
            // An account without a master token goes the way of an invalid one: to a relogin.
            val permissions = presenter.backendClient.getExternalApplicationPermissions(masterAccount.masterToken ?: throw InvalidTokenException(),
                presenter.authSdkProperties.clientId, presenter.authSdkProperties.scopes,
                language, presenter.authSdkProperties.responseType, presenter.authSdkProperties.callerFingerprint,
                presenter.authSdkProperties.callerAppId, presenter.authSdkProperties.turboAppIdentifier)
            // The fetched permissions travel on with the account, for the accept step.
            WaitingAcceptState(permissions, masterAccount)
        } catch (e: InvalidTokenException) {
            // The stored master token is invalidated before the relogin is requested, so it is not
            // reused afterwards.
            presenter.accountsUpdater.invalidateMasterToken(masterAccount, AccountUpdateSource.AUTH_SDK_NATIVE)
            presenter.onReloginRequired(masterAccount.uid)
            WaitingAccountState(masterAccount.uid, true)
        } catch (e: IOException) {
            presenter.onError(e, masterAccount)
            // Null ends state processing here; the presenter's onError handles the failure.
            null
        } catch (e: JSONException) {
            presenter.onError(e, masterAccount)
            null
        } catch (e: FailedResponseException) {
            presenter.onError(e, masterAccount)
            null
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads exactly this one value back, in the same form.
        dest.writeParcelable(masterAccount, flags)
    }

    companion object CREATOR : Parcelable.Creator<LoadPermissionsState> {
        override fun createFromParcel(parcel: Parcel): LoadPermissionsState {
            val masterAccount =
                parcel.readParcelable<MasterAccount>(LoadPermissionsState::class.java.classLoader)!!
            return LoadPermissionsState(masterAccount)
        }

        override fun newArray(size: Int): Array<LoadPermissionsState?> {
            return arrayOfNulls(size)
        }
    }
}
