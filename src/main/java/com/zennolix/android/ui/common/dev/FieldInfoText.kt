package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.PrefsEnvironmentInfo
import com.zennolix.android.model.UserRepository

class FieldInfoText(
    private val key: UserRepository.UserDataKey,
    private val store: PrefsEnvironmentInfo.EnvironmentJsonStore
) : () -> String {
    /**
     * First line is the key's field name, second its current stored value, read on each call.
     */
    override fun invoke(): String =
        "${key.fieldName}\n${store.getValueString(key)}"
}
