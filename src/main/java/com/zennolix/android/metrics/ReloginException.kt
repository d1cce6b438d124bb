/*
 * A relogin failure whose analytics description comes either from a fixed AuthOutcome or, when
 * built from a throwable, from that error.
 */
package com.zennolix.android.metrics

import app.analytics.AuthOutcome
import com.zennolix.android.model.Availability

class ReloginException(
    private val description: AuthOutcome = AuthOutcome.Unknown
) : Exception(), Availability {
    private var error: Throwable? = null

    private var errorStep: ReloginErrorStep? = null

    /**
     * The step defaults to Relogin when none is given.
     */
    constructor(error: Throwable, errorStep: ReloginErrorStep = ReloginErrorStep.Relogin) : this() {
        this.error = error
        this.errorStep = errorStep
    }

    fun describe(): String {
        return error?.let {
            // A too-early sheet error gives the SheetScreenTooEarly text followed by its display
            // string. A MigrationException supplies its own step-based description, and any other
            // error yields Unknown.
            when (it) {
                is SheetScreenTooEarlyException -> {
                    "${AuthOutcome.SheetScreenTooEarly}${it.toDisplayString()}"
                }
                is MigrationException -> {
                    it.describe()
                }
                else -> AuthOutcome.Unknown.toString()
            }
        } ?: description.toString()
    }

    override val isAvailable: Boolean
        get() = (error as? Availability)?.isAvailable ?: false

    enum class ReloginErrorStep {
        Relogin, Migrate, Me
    }

    override val message: String
        get() = "ReloginException(desc = ${describe()})"
}
