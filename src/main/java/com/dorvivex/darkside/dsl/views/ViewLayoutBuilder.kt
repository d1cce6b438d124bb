/*
 * A ViewContainer that configures views by invoking them with an init block and makes layout
 * params of its LP type from pixel sizes.
 */
package com.dorvivex.darkside.dsl.views

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px

interface ViewLayoutBuilder<LP : ViewGroup.LayoutParams> : ViewContainer {
    operator fun <V : View> V.invoke(init: V.() -> Unit): V
    fun generateLayoutParams(@Px width: Int, @Px height: Int): LP
}
