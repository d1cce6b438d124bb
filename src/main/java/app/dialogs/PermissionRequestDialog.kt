/*
 * Describes a permission request as an InAppDialog whose content comes entirely from a
 * PermissionSource for the given permission, shown on the given screen at a default or supplied
 * priority; it has no custom view, so createView always throws and bindView does nothing.
 */
package app.dialogs

import android.content.Context
import android.view.View
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogUnsupportedViewCreationException
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.PermissionSource

class PermissionRequestDialog(
        permission: AppPermission,
        override val screen: DialogScreen,
        override val priority: InAppDialog.Priority = InAppDialog.Priority.DEFAULT
) : InAppDialog {
    override val tag: String = "PermissionRequestDialog"

    override fun createView(context: Context): View {
        throw DialogUnsupportedViewCreationException()
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
        // No need
    }

    private val settings = PermissionSource(permission)

    override val source: DialogSource get() = settings

    companion object
}
