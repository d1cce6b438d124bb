/*
 * Builds a single text view that shows the accounts string in bold 24-size type with the primary
 * roundabout text color, and serves as the root view supplied by the wrapper.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.content.Context
import android.widget.TextView
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.setFontResource
import com.dorvivex.darkside.dsl.views.setTextColorResource
import com.dorvivex.darkside.dsl.views.textResource
import com.dorvivex.darkside.dsl.views.textView
import com.yandex.passport.R

internal class LogoTextViewFactory(context: Context) : ViewWrapper<TextView>(context) {
    override fun ContextOwner.createView(): TextView {
        return textView {
            // The float textSize setter takes scaled pixels, so this text grows with the user's
            // font-size setting.
            textSize = 24f
            setTextColorResource(R.color.passport_roundabout_text_primary)
            setFontResource(R.font.ya_bold)
            textResource = R.string.passport_accounts
        }
    }
}
