// Stand-in for the maker's div runtime type `DivViewFacade` (residue `ye.u1_2`): what an action
// handler gets to see of the view that shows a card. Own code written from its callers.
package com.yandex.div.core

import android.view.View
import com.yandex.div.json.expressions.ExpressionResolver

interface DivViewFacade {
    val view: View
    val expressionResolver: ExpressionResolver
}
