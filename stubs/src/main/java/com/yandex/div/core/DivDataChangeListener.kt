// Stand-in for the maker's div runtime type `DivDataChangeListener` (residue `cf.a_2`): told when a
// div view is given new card data. Own code written from its callers.
package com.yandex.div.core

import com.yandex.div2.DivData

fun interface DivDataChangeListener {
    fun onDivDataChanged(divData: DivData)
}
