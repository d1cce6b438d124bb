// Stand-in for the maker's div runtime type `DivExtensionHandler` (residue `hf.d_2`): binds the
// extensions of blocks. Own code written from its callers.
package com.yandex.div.core.extension

import android.view.View
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivBase

interface DivExtensionHandler {
    fun matches(div: DivBase): Boolean
    fun bindView(divView: Div2View, view: View, div: DivBase)
    fun unbindView(divView: Div2View, view: View, div: DivBase)
}
