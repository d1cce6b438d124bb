// Stand-in for the maker's div runtime type `Div2Context` (residue `ye.f_2`): the themed context
// that div views are created in, with the configuration they use. Own code written from its
// callers.
package com.yandex.div.core

import android.content.Context
import android.view.ContextThemeWrapper

class Div2Context(baseContext: Context, val configuration: DivConfiguration) :
    ContextThemeWrapper(baseContext, baseContext.theme) {

    /** Variables that every card shown in this context reads; a card's own variables come first. */
    val globalVariables = GlobalVariables()

    /** Called when a new screen starts; this stand-in keeps no per-screen state. */
    fun reset() {}
}
