/*
 * Provides a plain ImageView for the Div custom types "feedback", "favicon" and "icon". Any other
 * type is reported as unsupported. Binding and release leave the view unchanged, so it stays empty
 * unless something else sets its image.
 */
package com.zennolix.android.ui.div.custom

import android.view.View
import android.widget.ImageView
import androidx.annotation.MainThread
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivCustom
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.DivCustomViewAdapter

@MainThread
class IconCustomTypeHandler : DivCustomViewAdapter {

    override fun isCustomTypeSupported(type: String): Boolean =
        type == "feedback" || type == "favicon" || type == "icon"

    override fun createView(div: DivCustom, dorraRix: Div2View, path: DivStatePath): View =
        ImageView(dorraRix.context)

    override fun bindView(view: View, div: DivCustom, dorraRix: Div2View, path: DivStatePath) {
        /* empty */
    }

    override fun release(view: View, div: DivCustom) {
        /* empty */
    }
}
