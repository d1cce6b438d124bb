package com.zennolix.android.ui.dialogs

/**
 * Первоисточник диалога
 */
sealed class DialogSource
