package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.api.AccountDetails
import com.yandex.passport.api.AccountFilter
import com.yandex.passport.api.AccountStatus
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.ActivityContracts
import com.yandex.passport.api.AutoLoginOptions
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.ValueHolder
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.entities.AccountDialogParams
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.properties.AutoLoginProperties

/**
 * The host application's side of the SDK. Each call goes to the provider of the passport process
 * through ContentResolver.call, with the method's name and its arguments' bundle, and the reply is
 * decoded by the same ApiMethod; a failure the provider encoded is thrown here.
 */
class PassportApiImpl(private val context: Context) : PassportApi {

    private val intentFactory = DefaultIntentFactory(context, object : ExceptionCallback {
        override fun onSuccess() = Unit

        override fun onError(exception: RuntimeException) = Unit
    })

    private val providerUri = Uri.parse("content://${getAuthority(context)}")

    private fun <T> call(method: ApiMethod<T>): T {
        val result = context.contentResolver.call(providerUri, method.methodName, null, method.toBundle())
            ?: throw PassportRuntimeUnknownException("no result for ${method.methodName}")
        return method.decodeResult(result).getOrThrow()
    }

    override fun createLoginIntent(context: Context, loginProperties: PassportLoginProperties): Intent =
        intentFactory.createLoginIntent(context, loginProperties)

    override fun getAccount(uid: AccountUid): PassportAccount = call(ApiMethod.GetAccountByUidMethod(Uid.from(uid)))

    override fun createAccountIntent(context: Context, uid: AccountUid, options: AutoLoginOptions): Intent =
        intentFactory.createAutoLoginIntent(context, uid, options)

    override fun autoLoginAccount(options: AutoLoginOptions): PassportAccount =
        call(ApiMethod.TryAutoLoginMethod(AutoLoginProperties.from(options)))

    /**
     * The dialog is asked for unless the user turned auto login off for the account.
     */
    override fun autoLogin(context: Context, options: AutoLoginOptions): AccountStatus {
        val account = call(ApiMethod.TryAutoLoginMethod(AutoLoginProperties.from(options)))
        return AccountDialogParams(account, !call(ApiMethod.IsAutoLoginDisabledMethod(account.uid)))
    }

    override fun getPaymentAuthToken(uid: AccountUid, credentials: ClientCredentials): ValueHolder =
        call(ApiMethod.GetTokenMethod(Uid.from(uid), credentials, null))

    override fun logout(uid: AccountUid) = call(ApiMethod.LogoutMethod(Uid.from(uid)))

    override fun getAuthorizationUrl(accountDetails: AccountDetails): String =
        call(ApiMethod.GetAuthorizationUrlMethod(AuthorizationUrlProperties.copyOf(accountDetails)))

    override fun getContracts(): ActivityContracts = ActivityContractFactory(intentFactory)

    override fun getCurrentAccount(): PassportAccount? = call(ApiMethod.GetCurrentAccountMethod)

    override fun refreshAccount(uid: AccountUid) = call(ApiMethod.PerformSyncMethod(Uid.from(uid)))

    override fun getAccounts(accountFilter: AccountFilter): List<PassportAccount> =
        call(ApiMethod.GetAccountsListMethod(Filter.from(accountFilter)))

    override fun getToken(uid: AccountUid): ValueHolder = call(ApiMethod.GetTokenMethod(Uid.from(uid), null, null))

    /**
     * Only the token's value is known here, so the client id is left empty.
     */
    override fun dropToken(token: String) = call(ApiMethod.DropTokenMethod(ClientToken(token, "")))

    companion object {
        /**
         * The authority of the passport process's provider, declared with the same value in the
         * manifest.
         */
        fun getAuthority(context: Context) = "${context.packageName}.passport.provider"
    }
}
