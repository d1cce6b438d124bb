package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.AuthPresenter

object EnumNameMapper : (AuthPresenter.AuthSource) -> String {
    /**
     * Uses the enum constant name, so renaming a constant changes the label.
     */
    override fun invoke(it: AuthPresenter.AuthSource): String = it.name
}
