package com.yandex.passport.internal.ui.bouncer.model

import app.store.Reducer
import com.yandex.passport.internal.report.reporters.BouncerReporter

/**
 * Reduces the actions that change what the bouncer shows or ends with; the others leave the state
 * as it is. Every change is reported.
 */
internal class BouncerReducer(
    private val reporter: BouncerReporter,
) : Reducer<BouncerState, BouncerAction> {

    override fun reduce(state: BouncerState, action: BouncerAction): BouncerState {
        val newState = when (action) {
            is BouncerAction.LoadAccounts -> state.copy(uiState = BouncerState2.Loading(canCancel = false), loginProperties = action.loginProperties)
            is BouncerAction.Route -> state.copy(bouncerParameters = action.bouncerParameters)
            is BouncerAction.ShowRoundabout -> state.copy(uiState = action.roundabout)
            is BouncerAction.ShowSloth -> state.copy(uiState = action.sloth)
            is BouncerAction.Fallback -> state.copy(uiState = action.fallback)
            is BouncerAction.ShowChallenge -> state.copy(uiState = action.challenge)
            is BouncerAction.StartSloth, is BouncerAction.ClientTokenRequired, is BouncerAction.SetCurrentAccount ->
                state.copy(uiState = BouncerState2.Loading(canCancel = false, showBackground = true))
            is BouncerAction.OnResult -> state.copy(result = action.bouncerResult)
            is BouncerAction.Error -> state.copy(uiState = BouncerState2.Error(action.tag, action.description, action.th))
            is BouncerAction.Idle -> state.copy(uiState = BouncerState2.Idle)
            is BouncerAction.Dismissed -> state.copy(result = BouncerResult.Cancelled)
            is BouncerAction.StorePhoneNumber -> state.copy(phoneNumber = action.number)
            else -> state
        }
        if (newState != state) {
            reporter.reportStateChange(state, action, newState)
        }
        return newState
    }
}
