/*
 * Tab stacks never pop and report no active stack; subclasses name their root screen.
 */
package com.zennolix.android.ui.common.navigation

import com.zennolix.android.model.navigation.RouterStack

sealed class RouterTabStack : RouterStack {
    override fun canPop() = false

    override fun hasActiveStack() = false

    abstract fun screenKey(): String
}
