// Stand-in for the maker's div runtime type `LoadReference` (residue `jf.f_2`): a running image
// load that can be cancelled. Own code written from its callers.
package com.yandex.div.core.images

fun interface LoadReference {
    fun cancel()
}
