/*
 * Gathers the ten bouncer middlewares received through the constructor into the single list that
 * the store requests through MiddlewareSet.get. To add a middleware, add both a constructor
 * parameter and a list entry.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import app.store.Middleware
import app.store.MiddlewareSet
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction

internal class BouncerMiddlewareProvider(
    private val loadAccounts: PaymentMiddleware,
    private val sortAccounts: AccountMiddleware,
    private val selectAccount: ResultMiddleware,
    private val selectChildMiddleware: SelectChildMiddleware,
    private val showLogin: ShowMansionMiddleware,
    private val startSloth: StartSlothMiddleware,
    private val processFallbackResult: SlothWrapperMiddleware,
    private val challengeStart: ChallengeMiddleware,
    private val challengeFinish: ChallengeFinishMiddleware,
    private val setCurrentAccount: SetCurrentAccountMiddleware,
) : MiddlewareSet<BouncerAction> {

    /**
     * Builds a new list on every call, in the same fixed order as the constructor parameters.
     */
    override fun get(): List<Middleware<BouncerAction>> = listOf(
        loadAccounts,
        sortAccounts,
        selectAccount,
        selectChildMiddleware,
        showLogin,
        startSloth,
        processFallbackResult,
        challengeStart,
        challengeFinish,
        setCurrentAccount,
    )
}
