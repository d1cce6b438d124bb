/*
 * Holds two TextView styles for the error slab that differ only in text color. Both set 14sp text,
 * the regular font and 1sp of extra line spacing converted to pixels.
 */
package com.yandex.passport.internal.ui.bouncer.error

import android.widget.TextView
import com.dorvivex.darkside.dsl.views.setFontResource
import com.dorvivex.darkside.dsl.views.setLineSpacingAdd
import com.dorvivex.darkside.dsl.views.setTextColorResource
import com.yandex.passport.R
import ktx.spToPx
import ktx.ViewConsumer

internal object ErrorTextStyles {

    val secondaryTextStyle = ViewConsumer<TextView> {
        // TextView.textSize is read in scaled pixels.
        it.textSize = 14f
        it.setTextColorResource(R.color.passport_error_slab_text_secondary)
        it.setFontResource(R.font.ya_regular)
        it.setLineSpacingAdd(spToPx(1))
    }

    val primaryTextStyle = ViewConsumer<TextView> {
        it.textSize = 14f
        it.setTextColorResource(R.color.passport_error_slab_text_primary)
        it.setFontResource(R.font.ya_regular)
        it.setLineSpacingAdd(spToPx(1))
    }
}
