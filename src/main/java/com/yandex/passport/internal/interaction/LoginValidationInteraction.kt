/*
 * Checks a candidate login against the backend and publishes the outcome as a state in
 * validationState. validate posts PROGRESS and runs the request in the background. It then posts
 * VALID for a null answer or INVALID with the returned message, while failures go through
 * handleError. reset returns the state to INDETERMINATE and cancels the latest task.
 */
package com.yandex.passport.internal.interaction

import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.network.backend.JavaUseCaseExecutor
import com.yandex.passport.internal.network.backend.requests.LoginValidationRequest
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.legacy.async.Cancelable
import com.yandex.passport.legacy.async.Task2
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class LoginValidationInteraction(
    private val loginValidationRequest: LoginValidationRequest
) : BaseInteraction() {

    /**
     * Holds only the most recent validation task, the one reset cancels; each task is also
     * registered through addCancellable.
     */
    private var validationTask: Cancelable? = null

    val validationState: MutableLiveData<ValidateLoginContainer> =
        MutableLiveData<ValidateLoginContainer>().apply {
            value = ValidateLoginContainer(
                result = ValidationState.INDETERMINATE
            )
        }

    fun reset() {
        // Uses setValue rather than postValue, so reset must run on the main thread, as LiveData
        // requires for setValue.
        validationState.value = ValidateLoginContainer(result = ValidationState.INDETERMINATE)

        validationTask?.cancel()
    }

    fun validate(regTrack: BaseTrack, login: String) {
        validationState.postValue(ValidateLoginContainer(result = ValidationState.PROGRESS))

        // The companion's private extension functions are called here with this instance as
        // receiver, so they reach its fields as members would.
        validationTask = Task2.fromCallable { validateLogin(regTrack, login) }
            .toBackground()
            .subscribe(
                { validationResult -> onValidationResult(validationResult) },
                { e -> onValidationError(e) }
            )
            .also {
                addCancellable(it!!)
            }
    }

    private fun handleError(error: Throwable) {
        // A FailedResponseException counts as an invalid login, and its message becomes the shown
        // error.
        if (error is FailedResponseException) {
            validationState.postValue(
                ValidateLoginContainer(
                    result = ValidationState.INVALID,
                    validationError = error.message!!
                )
            )
        } else {
            // Any other failure returns the state to INDETERMINATE rather than INVALID, and it is
            // only logged, at debug level, when logging is enabled.
            validationState.postValue(ValidateLoginContainer(result = ValidationState.INDETERMINATE))

            if (Logger.isEnabled()) {
                Logger.log(LogLevel.DEBUG, null, "Error validate login", error)
            }
        }
    }

    enum class ValidationState {
        INDETERMINATE,
        PROGRESS,
        VALID,
        INVALID,
    }

    /**
     * validationError defaults to "unknown error", so every state except an INVALID carrying a
     * backend message holds that text.
     */
    internal class ValidateLoginContainer(
        val result: ValidationState,
        val validationError: String = "unknown error"
    ) {

        /**
         * Two containers are equal when both result and validationError match; hashCode combines
         * the same two fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValidateLoginContainer) return false

            if (result != other.result) return false
            if (validationError != other.validationError) return false

            return true
        }

        override fun hashCode(): Int {
            return 31 * result.hashCode() + validationError.hashCode()
        }

        override fun toString(): String {
            return "ValidateLoginContainer(result=$result, validationError=$validationError)"
        }
    }

    companion object {

        private fun LoginValidationInteraction.onValidationResult(
            validationErrorMessage: String?
        ) {
            // The request's answer is the error text itself. For example, null gives VALID, while
            // a message such as "taken" gives INVALID with validationError "taken".
            validationErrorMessage?.let {
                validationState.postValue(
                    ValidateLoginContainer(
                        result = ValidationState.INVALID,
                        validationError = validationErrorMessage
                    )
                )
            } ?: validationState.postValue(ValidateLoginContainer(result = ValidationState.VALID))
        }

        private fun LoginValidationInteraction.onValidationError(e: Throwable) {
            handleError(e)
        }

        private fun LoginValidationInteraction.validateLogin(regTrack: BaseTrack, login: String): String? {
            return JavaUseCaseExecutor.execute(
                loginValidationRequest,
                LoginValidationRequest.Params(
                    regTrack.environment,
                    regTrack.trackId,
                    login
                )
            )
        }
    }
}
