// Stand-in for the maker's div runtime type `DivTypefaceProvider` (residue `if_.b`): the
// typefaces a div context draws text with, one per weight. Own code written from its callers.
package com.yandex.div.core.font

import android.graphics.Typeface

interface DivTypefaceProvider {
    fun getRegular(): Typeface?
    fun getLight(): Typeface?
    fun getMedium(): Typeface?
    fun getBold(): Typeface?
}
