/*
 * Creates MediaContainerView for the "media" custom type. It sets the aspect-ratio mode only when
 * customProps has controlAspectRatio set to true. Binding and release do nothing, so the view
 * keeps its creation-time setup.
 */
package com.zennolix.android.ui.div.custom

import android.view.View
import androidx.annotation.MainThread
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivCustom
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.DivCustomViewAdapter

@MainThread
class MediaCustomAdapter : DivCustomViewAdapter {

    override fun createView(div: DivCustom, dorraRix: Div2View, path: DivStatePath): View {
        return if (div.customType == "media") {
            // A missing customProps or key counts as false.
            val controlAspectRatio = div.customProps?.optBoolean("controlAspectRatio", false) ?: false
            MediaContainerView(dorraRix.context).apply {
                if (controlAspectRatio) {
                    updateAspectRatioMode(div.width, div.height)
                }
            }
        } else View(dorraRix.context)
    }

    override fun bindView(view: View, div: DivCustom, dorraRix: Div2View, path: DivStatePath) {}

    override fun isCustomTypeSupported(type: String) = type == "media"

    override fun release(view: View, div: DivCustom) {}
}
