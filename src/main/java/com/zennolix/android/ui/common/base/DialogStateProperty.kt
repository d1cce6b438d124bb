/*
 * Bundle property for dialog state that never returns null: a missing entry is replaced by a new
 * DialogState, which is also stored.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle

class DialogStateProperty(
    holder: () -> Bundle
) : BundleProperty<BaseAlertDialog.DialogState>(holder) {
    override fun readValue(bundle: Bundle, key: String): BaseAlertDialog.DialogState {
        var value = bundle.getParcelable<BaseAlertDialog.DialogState>(key)
        if (value == null) {
            value = BaseAlertDialog.DialogState()
            // Writing the default back means later reads return this same stored instance instead
            // of a new one.
            writeValue(bundle, key, value)
        }
        return value
    }

    override fun writeValue(bundle: Bundle, key: String, value: BaseAlertDialog.DialogState) =
        bundle.putParcelable(key, value)
}
