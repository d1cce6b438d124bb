package com.yandex.images

import android.graphics.Bitmap

/**
 * Contract for deriving a new bitmap from a source bitmap, paired with a string key.
 */
interface BitmapTransformation {

    fun getKey(): String

    fun transform(source: Bitmap): Bitmap
}
