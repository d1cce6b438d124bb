/*
 * Exception with a fixed message saying the dialog must not create views.
 */
package com.zennolix.android.ui.dialogs

class DialogUnsupportedViewCreationException : Exception("The dialog shouldn't be called for view creation")
