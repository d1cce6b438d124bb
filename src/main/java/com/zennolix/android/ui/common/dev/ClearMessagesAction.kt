package com.zennolix.android.ui.common.dev

import com.zennolix.android.ui.common.components.WindowBrightnessController
import com.zennolix.android.ui.main.MainView

class ClearMessagesAction(private val mainView: MainView) : () -> Unit {
    override fun invoke() {
        // Hands the toolbar's dialogs to the brightness controller; nothing else changes.
        WindowBrightnessController.lockBrightness(mainView.toolbar.dialogs)
    }
}
