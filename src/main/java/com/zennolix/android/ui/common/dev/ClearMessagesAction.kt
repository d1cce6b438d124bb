package com.zennolix.android.ui.common.dev

import com.zennolix.android.ui.main.MainView

class ClearMessagesAction(private val mainView: MainView) : () -> Unit {
    override fun invoke() {
        // Locks the screen brightness with the main view's dialogs as its owner; nothing else changes.
        mainView.toolbar.screenBrightnessManager.lockBrightness(mainView.dialogs)
    }
}
