// Stand-in for the maker's div runtime type `DivPreloader` (residue `ye.m1_2`): the callback and
// ticket of a preload of a custom block. Own code written from its callers.
package com.yandex.div.core

class DivPreloader private constructor() {

    fun interface Callback {
        fun finish(hasErrors: Boolean)
    }

    fun interface Ticket {
        fun cancel()

        companion object {
            /** A ticket for nothing to preload. */
            @JvmStatic
            fun empty(): Ticket = Ticket { }
        }
    }
}
