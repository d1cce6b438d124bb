// Stand-in for the maker's div runtime view `LoadableImageView`: the image view of image blocks.
// Own code written from its callers.
package com.yandex.div.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class LoadableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setImage(drawable: Drawable?) {
        setImageDrawable(drawable)
    }
}
