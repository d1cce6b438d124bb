package com.zennolix.android.ui.div.custom

import android.view.View
import android.widget.ImageView
import androidx.annotation.MainThread
import com.yandex.div.core.view2.Div2View
import jh.s9_2
import mf.f_2
import ye.u0_2

/**
 * Draws the feedback, favicon and icon custom types as plain ImageViews. Binding and release do
 * nothing.
 */
@MainThread
class IconCustomTypeHandler : u0_2 {

    override fun isCustomTypeSupported(type: String): Boolean =
        type == "feedback" || type == "favicon" || type == "icon"

    override fun b(div: s9_2, dorraRix: Div2View, path: f_2): View =
        ImageView(dorraRix.context)

    override fun a(view: View, div: s9_2, dorraRix: Div2View, path: f_2) {
        /* empty */
    }

    override fun release(view: View, div: s9_2) {
        /* empty */
    }
}
