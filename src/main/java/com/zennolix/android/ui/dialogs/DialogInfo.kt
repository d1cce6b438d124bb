/*
 * Pairs an InAppDialog with its close callback and, for dialogs with a LoaderSource, the view once
 * it has been loaded.
 */
package com.zennolix.android.ui.dialogs

class DialogInfo(val zennolixDialog: InAppDialog) {
    var closeDialogInterface: ((Int?) -> Unit)? = null
    var loadedDialog: DialogView? = null

    /**
     * This is true only for a loader source whose view has not arrived yet.
     */
    val needsLoading get() = zennolixDialog.source is LoaderSource && loadedDialog == null

    override fun toString() = buildString {
        append("DialogInfo: ${zennolixDialog.tag}")
        append(" closeDialogInterface=$closeDialogInterface")
        if (zennolixDialog.source is LoaderSource) {
            append(" loadedDialog=$loadedDialog")
        }
    }
}
