// Stand-in for the maker's div runtime type `Div2Logger` (residue `ye.j_2`): told about user
// events on a card. Own code written from its callers.
package com.yandex.div.core

import android.view.View
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivAction
import com.yandex.div2.DivPager
import com.yandex.div2.DivVisibilityAction

interface Div2Logger {
    fun logClick(divView: Div2View, view: View, action: DivAction) {}
    fun logLongClick(divView: Div2View, view: View, action: DivAction) {}
    fun logViewShown(divView: Div2View, view: View, action: DivVisibilityAction) {}
    fun logTabPageChanged(divView: Div2View, selectedTab: Int) {}
    fun logPagerChangePage(divView: Div2View, divPager: DivPager, pageIndex: Int, scrollDirection: String) {}
}
