package com.zennolix.android.model.navigation

import android.os.Parcelable
import com.zennolix.android.ui.common.base.ScreenController

/**
 * Parcelable, so the stack can be written into a Bundle and restored.
 */
interface RouterStack : Parcelable {
    fun canPop(): Boolean
    fun currentScreenName(): String
    fun hasActiveStack(): Boolean
    fun openFrom(fromScreen: String): ScreenController

    /**
     * Every stack is built around its root screen (openFrom), so none is without a screen.
     */
    fun isEmpty(): Boolean = false
}
