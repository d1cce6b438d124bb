/*
 * Exchanges a stored account's master token for a code with an expiry time. The performer finds
 * the account by uid among the bootstrapped accounts and fails early if the account is absent or
 * has no master token. Otherwise it runs the network request inside CoroutineUtils.runSuspend,
 * using credentials chosen by the method's credential provider. The request's result, success or
 * failure, goes to the accounts updater before it is mapped into a Code tagged with the uid's
 * environment.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.credentials.CredentialProvider
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.report.reporters.AccountUpdateSource

internal class GetCodeByUidPerformer(
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val accountsUpdater: AccountsUpdater,
    private val getCodeByMasterTokenRequest: GetCodeByMasterTokenRequest,
    private val properties: PassportProperties
) : MethodPerformer<Code, ApiMethod.GetCodeByUidMethod> {
    override fun perform(method: ApiMethod.GetCodeByUidMethod): Result<Code> {
        val uid = method.uid
        val environment = uid.environment
        val credentialProvider = method.credentialProvider
        // If the account is missing, the return inside run leaves perform itself with a failure,
        // not just the lambda.
        val account = accountsRetriever.retrieveAccounts().findByUid(uid) ?: run {
            return Result.failure(PassportAccountNotFoundException(uid))
        }

        val masterToken = account.masterToken ?: return Result.failure(PassportAccountNotAuthorizedException(uid))

        val result = CoroutineUtils.runSuspend {
            // FromProperties uses the credentials configured for the uid's environment, while
            // NoCredentials sends the request with null credentials.
            val credentials = when (credentialProvider) {
                CredentialProvider.FromProperties -> properties.getClientCredentials(environment)
                CredentialProvider.NoCredentials -> null
                is CredentialProvider.Provided -> credentialProvider.clientCredentials
            }

            getCodeByMasterTokenRequest.execute(
                GetCodeByMasterTokenRequest.Params(environment, masterToken, credentials)
            )
        }
        // This runs before the success check, so the updater also receives failed results.
        accountsUpdater.updateAccount(account, result, AccountUpdateSource.GET_CODE_BY_UID_PERFORMER)
        return if (result.isSuccess) {
            result.getOrThrow().let {
                Result.success(Code(environment, it.code, it.expiresIn))
            }
        } else {
            // isSuccess was false, so exceptionOrNull is non-null here and the !! cannot throw.
            Result.failure(result.exceptionOrNull()!!)
        }
    }
}
