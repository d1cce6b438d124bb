/*
 * Supplies the four font weights DivKit asks for from the app's font resources through
 * ResourcesCompat. Each getter loads the font again on every call, and nothing is cached here.
 */
package com.zennolix.android.ui.div

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.lessy.android.R

class DivTypefaceProvider(private val context: Context) : com.yandex.div.core.font.DivTypefaceProvider {

    override fun getRegular(): Typeface? {
        return ResourcesCompat.getFont(context, R.font.text_regular)
    }

    override fun getLight(): Typeface? {
        return ResourcesCompat.getFont(context, R.font.text_light)
    }

    override fun getMedium(): Typeface? {
        return ResourcesCompat.getFont(context, R.font.text_medium)
    }

    override fun getBold(): Typeface? {
        return ResourcesCompat.getFont(context, R.font.text_bold)
    }
}
