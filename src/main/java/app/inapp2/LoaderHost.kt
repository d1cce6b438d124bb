package app.inapp2

import com.zennolix.android.ui.dialogs.DialogLoader

/**
 * The loader is nullable, so callers must handle its absence.
 */
interface LoaderHost {
    val loader: DialogLoader?
    val tag: String
}
