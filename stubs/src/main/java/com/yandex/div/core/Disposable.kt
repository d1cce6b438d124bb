// Stand-in for the maker's div runtime type `Disposable` (residue `ye.e_2`, `N1` = NULL): a
// subscription that can be closed. Own code written from its callers.
package com.yandex.div.core

import java.io.Closeable

fun interface Disposable : Closeable {
    override fun close()

    companion object {
        @JvmField
        val NULL: Disposable = Disposable { }
    }
}
