/*
 * Defines two reusable TextView styles as ViewConsumer callbacks that set text size, color, font
 * and extra line spacing on whatever view they are applied to. Both use the same regular font; the
 * secondary style has smaller text and wider spacing.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.widget.TextView
import com.dorvivex.darkside.dsl.views.setFontResource
import com.dorvivex.darkside.dsl.views.setLineSpacingAdd
import com.dorvivex.darkside.dsl.views.setTextColorResource
import com.yandex.passport.R
import ktx.spToPx
import ktx.ViewConsumer

internal object RoundaboutTextStyles {

    val primaryTextStyle: ViewConsumer<TextView> = ViewConsumer { view ->

        view.textSize = 16f
        view.setTextColorResource(R.color.passport_roundabout_text_primary)
        view.setFontResource(R.font.ya_regular)

        // The extra spacing is given in sp and converted to pixels, so it is added on top of the
        // font's own line height.
        view.setLineSpacingAdd(spToPx(1))

    }

    val secondaryTextStyle: ViewConsumer<TextView> = ViewConsumer { view ->

        view.textSize = 14f
        view.setTextColorResource(R.color.passport_roundabout_text_secondary)
        view.setFontResource(R.font.ya_regular)

        view.setLineSpacingAdd(spToPx(2))
    }

}
