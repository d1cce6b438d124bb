/*
 * Provides the shared do-nothing callback for TextSwitchView state changes, so the switch always
 * has a listener to call.
 */
package com.zennolix.android.ui.common.views

/**
 * The private constructor means every caller shares the single instance.
 */
internal class EmptyStateListener private constructor (): (TextSwitchView.SwitchState) -> Unit {

    companion object {
        val instance = EmptyStateListener()
    }

    override fun invoke(p1: TextSwitchView.SwitchState) {
        onStateSelected(p1)
    }

    fun onStateSelected(state: TextSwitchView.SwitchState) {}
}
