/*
 * Contract for building a dialog's Android view and binding it to a close callback that takes an
 * optional view id.
 */
package com.zennolix.android.ui.dialogs

import android.content.Context
import android.view.View

interface DialogView {

    fun createView(context: Context): View

    fun bindView(view: View, closeDialogByDispatcher: (viewId: Int?) -> Unit)

    val source: DialogSource
}
