package com.zennolix.android.ui.div.custom

import android.view.View
import androidx.annotation.MainThread
import com.yandex.div.core.view2.Div2View
import jh.s9_2
import mf.f_2
import ye.u0_2

@MainThread
class MediaCustomAdapter : u0_2 {

    /**
     * Types other than "media" get an empty View. Aspect-ratio mode is set only when
     * controlAspectRatio is true, which defaults to false when props or the key are absent.
     */
    override fun b(div: s9_2, dorraRix: Div2View, path: f_2): View {
        return if (div.i == "media") {
            val controlAspectRatio = div.h?.optBoolean("controlAspectRatio", false) ?: false
            MediaContainerView(dorraRix.context).apply {
                if (controlAspectRatio) {
                    updateAspectRatioMode(div.width, div.height)
                }
            }
        } else View(dorraRix.context)
    }

    override fun a(view: View, div: s9_2, dorraRix: Div2View, path: f_2) {}

    override fun isCustomTypeSupported(type: String) = type == "media"

    override fun release(view: View, div: s9_2) {}
}
