// Stand-in for the maker's div runtime type `ExpressionResolver` (residue `xg.e_2`): reads the
// variables that div expressions refer to. Own code written from its callers.
package com.yandex.div.json.expressions

interface ExpressionResolver {
    fun getVariable(name: String): Any?

    /** Resolves variables from a mutable map (the variables of a shown card). */
    class MapResolver(private val values: Map<String, Any?>) : ExpressionResolver {
        override fun getVariable(name: String): Any? = values[name]
    }
}
