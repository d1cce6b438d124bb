/*
 * Builds two-line text for one user data key: the key's fieldName on the first line and the
 * store's current string value for that key on the second.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.UserDataSource
import com.zennolix.android.model.WebAppEventDelegate

class FieldInfoText(
    private val key: UserDataSource.UserDataKey,
    private val store: WebAppEventDelegate.EnvironmentJsonStore
) : () -> String {
    override fun invoke(): String =
        "${key.fieldName}\n${store.getValueString(key)}"
}
