// Stand-in for the maker's div runtime variable controller of a Div2Context (residue `b()` on the
// context, `d(..)` to declare): the variables that every card shown in the context can read. Own
// code written from its caller, PlaceholderSync.
package com.yandex.div.core

import com.yandex.div2.DivVariable

class GlobalVariables {
    private val values = HashMap<String, Any?>()

    /** Declares the variable, or gives a declared one its new value. */
    @Synchronized
    fun put(variable: DivVariable) {
        values[variable.name] = variable.value
    }

    @Synchronized
    operator fun get(name: String): Any? = values[name]
}
