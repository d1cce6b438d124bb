package com.zennolix.android.ui.map

import android.widget.TextView
import app.image.setVisibleOrHidden
import com.lessy.android.R

object MapCopyright {

    fun bindCopyright(textCopyright: TextView) {
        val res = textCopyright.resources
        val copyrightText = res.getString(R.string.mapCopyright)
        // Text made only of whitespace also counts as blank.
        val isCopyrightNotBlank = !copyrightText.isBlank()
        textCopyright.setVisibleOrHidden(isCopyrightNotBlank)
        textCopyright.text = copyrightText
    }
}
