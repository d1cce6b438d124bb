package com.zennolix.android.ui.dialogs

/**
 * Every text is optional, and the dialog is cancelable by default.
 */
class MessageDialogType(
    val title: String? = null,
    val message: String? = null,
    val positiveButton: String? = null,
    val negativeButton: String? = null,
    val neutralButton: String? = null,
    val isCancelable: Boolean = true,
    singleChoiceSettings: SingleChoiceSettings? = null
) : DialogSource() {
    // The passed settings are not kept; this always yields null.
    val singleChoiceSettings: SingleChoiceSettings?
        get() = null

    class SingleChoiceSettings
}
