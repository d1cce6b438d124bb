/*
 * Contract for a host that exposes a DialogLoader and a string tag.
 */
package app.inapp2

import com.zennolix.android.ui.dialogs.DialogLoader

interface LoaderHost {
    val loader: DialogLoader
    val tag: String
}
