// Stand-in for the maker's div runtime type `CachedBitmap` (residue `jf.b`): a loaded image.
// Own code written from its callers.
package com.yandex.div.core.images

import android.graphics.Bitmap
import android.net.Uri

class CachedBitmap(val bitmap: Bitmap, val uri: Uri?, val bytes: ByteArray?, val from: BitmapSource)
