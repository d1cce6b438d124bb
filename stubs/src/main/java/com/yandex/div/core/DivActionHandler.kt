// Stand-in for the maker's div runtime type `DivActionHandler` (residue `ye.k_2`): handles the
// actions of a card; the app's handler chain extends it. This base handles none itself.
// Own code written from its callers.
package com.yandex.div.core

import com.yandex.div2.DivAction
import com.yandex.div2.DivVisibilityAction

open class DivActionHandler {
    open fun handleAction(action: DivAction, view: DivViewFacade): Boolean = false
    open fun handleAction(action: DivVisibilityAction, view: DivViewFacade): Boolean = false
}
