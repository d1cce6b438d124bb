// Stand-in for the maker's div runtime type `DivImageDownloadCallback` (residue `jf.c_2`): told
// how an image load ends. The member names are those its callers use: a() the request's tag,
// b() failure, c() cancellation, d() success. Own code written from its callers.
package com.yandex.div.core.images

abstract class DivImageDownloadCallback {
    open fun a(): String? = null
    open fun b() {}
    open fun c() {}
    open fun d(cachedBitmap: CachedBitmap) {}
}
