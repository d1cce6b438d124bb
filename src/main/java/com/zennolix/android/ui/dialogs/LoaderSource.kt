/*
 * Dialog source that keeps a DialogLoader supplier, stored without calling it.
 */
package com.zennolix.android.ui.dialogs

class LoaderSource(getLoader: () -> DialogLoader) : DialogSource() {
    val loader: () -> DialogLoader = getLoader
}
