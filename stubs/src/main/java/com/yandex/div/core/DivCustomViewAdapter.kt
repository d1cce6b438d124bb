// Stand-in for the maker's div runtime type `DivCustomViewAdapter` (residue `ye.u0_2`): creates
// and binds the views of custom blocks. Own code written from its callers.
package com.yandex.div.core

import android.view.View
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivCustom

interface DivCustomViewAdapter {
    fun createView(div: DivCustom, divView: Div2View, path: DivStatePath): View
    fun bindView(view: View, div: DivCustom, divView: Div2View, path: DivStatePath)
    fun isCustomTypeSupported(type: String): Boolean
    fun release(view: View, div: DivCustom)
    fun preload(div: DivCustom, callBack: DivPreloader.Callback): DivPreloader.Ticket = DivPreloader.Ticket.empty()
}
