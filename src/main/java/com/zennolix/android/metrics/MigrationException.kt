/*
 * An auth-migration failure whose analytics description comes either from a fixed AuthErrorKind
 * or, when built from a throwable, from that error and the step it failed in.
 */
package com.zennolix.android.metrics

import app.analytics.AuthErrorKind
import com.zennolix.android.model.ApiException
import com.zennolix.android.model.Availability
import java.net.SocketTimeoutException

class MigrationException(
    private val description: AuthErrorKind = AuthErrorKind.Unknown
) : Exception(), Availability {
    private var error: Throwable? = null

    private var errorStep: MigrationErrorStep? = null

    constructor(error: Throwable, errorStep: MigrationErrorStep) : this() {
        this.error = error
        this.errorStep = errorStep
    }

    fun describe(): String {
        // With an error set, timeouts and API codes map by step, so a Migrate-step API error with
        // code 404 gives MigrateError's text then 404, and any other error is Unknown. Without an
        // error, the constructor's kind is used.
        return error?.let {
            when (it) {
                is SocketTimeoutException -> {
                    if (errorStep == MigrationErrorStep.Migrate) AuthErrorKind.MigrateErrorTimeout
                    else AuthErrorKind.MeErrorTimeout
                }
                is ApiException ->
                    "${if (errorStep == MigrationErrorStep.Migrate) AuthErrorKind.MigrateError else AuthErrorKind.MeError}${it.code}"
                else -> AuthErrorKind.Unknown
            }.toString()
        } ?: description.toString()
    }

    override val isAvailable: Boolean
        get() = (error as? Availability)?.isAvailable ?: false

    enum class MigrationErrorStep {
        Migrate, Me
    }

    override val message: String
        get() = "MigrationException(desc = ${describe()})"
}
