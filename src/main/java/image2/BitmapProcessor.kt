/*
 * Named suspend transform of a bitmap to a Coil size; may return null.
 */
package image2

import android.graphics.Bitmap
import coil.size.Size

interface BitmapProcessor {
    val name: String
    suspend fun process(input: Bitmap, size: Size): Bitmap?
}
