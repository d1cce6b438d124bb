/*
 * Starts authorization for the login held in an AuthTrack and routes the server's answer to one of
 * the caller's callbacks. doWork runs startAuthorization, which fetches a suggested language,
 * calls LoginController.startAuthorization and hands the LoginStatus to handleAuthResult.
 * handleAuthResult copies the response into the track and settles locked accounts and server error
 * codes itself. Every other response goes to routeByAuthMethods, which picks a screen from the
 * offered auth methods. Failures reach onError; errors with a string code are first emitted to
 * mutableErrors.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.network.response.AuthMethod
import com.yandex.passport.internal.network.response.LoginStatus
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthMethodChecker
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.NullChecks

internal class StartAuthorizationUseCase(
    private val loginController: LoginController,
    private val flagRepository: CompositeFlagResolver,
    private val errorMapper: ErrorMapper,
    private val suggestedLanguageUseCase: GetSuggestedLanguageUseCase,
    coroutineDispatchers: CoroutineDispatchers
) : ViewModelUseCase<StartAuthorizationUseCase.Params, Unit>(coroutineDispatchers.io) {

    /**
     * The magic-link callback gets a LiteTrack and the login-restore callback a RegTrack, both
     * converted from the AuthTrack; every other callback gets the AuthTrack itself.
     * previewsTrackId defaults to null and is passed unchanged to
     * LoginController.startAuthorization.
     */
    data class Params(
        val authTrack: AuthTrack,
        val previewsTrackId: String? = null,
        val onCanAuthorizeByMagicLink: (LiteTrack) -> Unit,
        val onCanAuthorizeBySms: (AuthTrack) -> Unit,
        val onCanAuthorizeByPasswordInstant: (AuthTrack) -> Unit,
        val onCanAuthorizeShowPassword: (AuthTrack) -> Unit,
        val onCanAuthorizeByLoginRestore: (RegTrack) -> Unit,
        val onCanRegister: (AuthTrack) -> Unit,
        val onCanLiteRegister: (AuthTrack) -> Unit,
        val onSocialAuth: (AuthTrack) -> Unit,
        val onError: (AuthTrack, EventError) -> Unit
    )

    /**
     * use closes the LoadingScope when the block ends, whether it returns or throws.
     */
    override suspend fun doWork(params: Params) = LoadingScope().use {
        startAuthorization(params).onFailure { errorMapper.emitError(it) }
    }

    private suspend fun onErrorEvent(
        authTrack: AuthTrack,
        error: String,
        onError: (AuthTrack, EventError) -> Unit
    ) {
        // The error is emitted to mutableErrors before onError runs, so anything collecting that
        // flow sees it even if the callback throws.
        val eventError = EventError(error)
        mutableErrors.emit(eventError)
        onError(authTrack, eventError)
    }

    private fun notifyError(
        track: AuthTrack,
        throwable: Throwable,
        onError: (AuthTrack, EventError) -> Unit
    ) {
        // Unlike onErrorEvent, this path reports only through the callback and does not emit to
        // mutableErrors.
        val eventError = errorMapper.exceptionToErrorCode(throwable)
        onError(track, eventError)
    }

    private suspend fun handleAuthResult(
        authTrack: AuthTrack,
        result: LoginStatus,
        onCanAuthorizeByMagicLink: (LiteTrack) -> Unit,
        onCanAuthorizeBySms: (AuthTrack) -> Unit,
        onCanAuthorizeByPasswordInstant: (AuthTrack) -> Unit,
        onCanAuthorizeShowPassword: (AuthTrack) -> Unit,
        onCanAuthorizeByLoginRestore: (RegTrack) -> Unit,
        onCanRegister: (AuthTrack) -> Unit,
        onCanLiteRegister: (AuthTrack) -> Unit,
        onSocialAuth: (AuthTrack) -> Unit,
        onError: (AuthTrack, EventError) -> Unit
    ) {

        // A null account list becomes an empty list, so AuthMethodChecker later reports isEmpty
        // rather than failing.
        val authMethods = result.accounts ?: emptyList()
        // Optional fields are applied only when non-null, so a missing message, track id or error
        // code keeps whatever value the incoming track already had.
        val currentTrack = authTrack
            .withLogin(NullChecks.requireNonNull(result.login))
            .withAuthMethods(authMethods)
            .withChallenge(result.challenge)
            .let { track -> result.message?.let { track.withMessage(it) } ?: track }
            .let { track -> result.trackId?.let { track.withTrackId(it) } ?: track }
            .let { track -> result.errorCode?.let { track.withErrorCode(it) } ?: track }
        val toast = result.redirectUrl
        // When a redirect URL is present, the password is cleared. This means routeByAuthMethods
        // can never take the instant-password branch for such a response.
        var resultTrack = toast?.let { currentTrack.withRedirectUrl(it).withPassword(null) } ?: currentTrack

        // The locked check runs before the error-code check, so a locked response goes to
        // registration even if it also carries an error code.
        if (result.isLocked) {
            if (result.redirectUrl != null) {
                resultTrack = resultTrack.withPassword(null)
            }
            // Lite registration needs all three conditions: the account type is LITE, the filter
            // accepts LITE and the turnSuperliteRegOn flag is on. For example, a LITE track with
            // the flag off still goes to onCanRegister.
            if (resultTrack.accountType == AccountType.LITE &&
                resultTrack.properties.filter.includes(AccountType.LITE) &&
                flagRepository.resolve(FeatureFlags.turnSuperliteRegOn)
            ) {
                onCanLiteRegister(resultTrack)
            } else {
                onCanRegister(resultTrack)
            }

            return
        }

        // LoginStatus declares one server error code, not a list.
        val errorCode = result.errorCode
        // A server error code stops the flow before any auth method is considered.
        if (errorCode != null) {
            onErrorEvent(resultTrack, errorCode, onError)
            return
        }

        routeByAuthMethods(
            resultTrack,
            onCanAuthorizeByMagicLink = onCanAuthorizeByMagicLink,
            onCanAuthorizeBySms = onCanAuthorizeBySms,
            onCanAuthorizeByPasswordInstant = onCanAuthorizeByPasswordInstant,
            onCanAuthorizeShowPassword = onCanAuthorizeShowPassword,
            onCanAuthorizeByLoginRestore = onCanAuthorizeByLoginRestore,
            onSocialAuth = onSocialAuth,
            onError = onError
        )
    }

    private suspend fun startAuthorization(params: Params): Result<Unit> {
        try {
            val environment = params.authTrack.environment
            // getOrThrow turns a failed language lookup into an exception, which the catch below
            // reports through notifyError. In that case LoginController is never called.
            val language = suggestedLanguageUseCase.execute(
                GetSuggestedLanguageUseCase.Params(
                    environment,
                    params.authTrack.trackId
                )
            ).getOrThrow()
            val result = loginController.startAuthorization(
                environment,
                params.authTrack.requireLogin(),
                false,
                false,
                language,
                params.authTrack.properties.applicationPackageName,
                params.authTrack.properties.applicationVersion,
                params.previewsTrackId,
            )

            // The language is attached only to the track used for routing. The catch branch
            // reports with the original params.authTrack instead.
            val track = params.authTrack.withLanguage(language)

            handleAuthResult(
                track,
                result,
                onCanAuthorizeByMagicLink = params.onCanAuthorizeByMagicLink,
                onCanAuthorizeBySms = params.onCanAuthorizeBySms,
                onCanAuthorizeByPasswordInstant = params.onCanAuthorizeByPasswordInstant,
                onCanAuthorizeShowPassword = params.onCanAuthorizeShowPassword,
                onCanAuthorizeByLoginRestore = params.onCanAuthorizeByLoginRestore,
                onCanRegister = params.onCanRegister,
                onCanLiteRegister = params.onCanLiteRegister,
                onSocialAuth = params.onSocialAuth,
                onError = params.onError
            )
        } catch (e: Exception) {
            notifyError(params.authTrack, e, params.onError)
        }
        // Success is returned even after notifyError, because failures have already been handed to
        // onError.
        return Result.success(Unit)
    }

    private suspend fun routeByAuthMethods(
        currentTrack: AuthTrack,
        onCanAuthorizeByMagicLink: (LiteTrack) -> Unit,
        onCanAuthorizeBySms: (AuthTrack) -> Unit,
        onCanAuthorizeByPasswordInstant: (AuthTrack) -> Unit,
        onCanAuthorizeShowPassword: (AuthTrack) -> Unit,
        onCanAuthorizeByLoginRestore: (RegTrack) -> Unit,
        onSocialAuth: (AuthTrack) -> Unit,
        onError: (AuthTrack, EventError) -> Unit
    ) {
        val authMethodChecker = AuthMethodChecker(currentTrack, flagRepository)
        // A password already on the track, together with a PASSWORD method, lets the user sign in
        // at once without showing the password screen.
        if (currentTrack.password != null && authMethodChecker.containsMethod(AuthMethod.PASSWORD)) {
            onCanAuthorizeByPasswordInstant(currentTrack)
            return
        }

        val hasPass = authMethodChecker.containsMethod(AuthMethod.PASSWORD)
        val hasOtp = authMethodChecker.containsMethod(AuthMethod.OTP)
        val hasMagicLink = authMethodChecker.containsMethod(AuthMethod.MAGIC_LINK)
        val hasSmsCode = authMethodChecker.containsMethod(AuthMethod.SMS_CODE)
        val hasSocialLogin = authMethodChecker.firstSocialMethod != null
        // An empty method list is handled by the phone-based restore branch below when it applies,
        // and by this error flag otherwise.
        val isWrongEmailError = authMethodChecker.isEmpty

        // Password or OTP, as well as magic link together with SMS, lead to the password screen
        when {
            (hasPass || hasOtp) -> onCanAuthorizeShowPassword(currentTrack)

            hasMagicLink && hasSmsCode -> onCanAuthorizeShowPassword(currentTrack)

            // Login restore only applies when the method list is empty, a phone number is known
            // and the account is LITE. An empty list without a phone number falls through to the
            // error branch instead.
            currentTrack.phoneNumber != null &&
                authMethodChecker.isEmpty &&
                currentTrack.accountType == AccountType.LITE -> {
                onCanAuthorizeByLoginRestore(
                    // A registration track carries no challenge, so there is none to clear.
                    RegTrack.fromAuthTrack(
                        currentTrack,
                        RegTrack.RegOrigin.NEOPHONISH_RESTORE
                    )
                )
            }
            hasMagicLink ->
                onCanAuthorizeByMagicLink(LiteTrack.fromAuthTrack(currentTrack))

            hasSmsCode -> onCanAuthorizeBySms(currentTrack)

            // Social login is offered only when no password, OTP, magic link or SMS method matched
            // above.
            hasSocialLogin -> onSocialAuth(currentTrack)

            isWrongEmailError -> {
                // The message text depends only on the account type. For example, a LITE track
                // with no methods and no phone number gets "lite overheat email".
                if (currentTrack.accountType == AccountType.LITE) {
                    onErrorEvent(currentTrack, "lite overheat email", onError)
                } else {
                    onErrorEvent(currentTrack, "no auth methods", onError)
                }
            }

            else -> onError(currentTrack, EventError("unknown error"))
        }
    }
}
