// Stand-in for the maker's div runtime type `Expression` (residue `xg.b`): a value of a div card
// that is read through a resolver. This stand-in holds constant values and "@{name}" variable
// references. Own code written from its callers.
package com.yandex.div.json.expressions

abstract class Expression<T> {

    abstract fun evaluate(resolver: ExpressionResolver): T

    class Constant<T>(private val value: T) : Expression<T>() {
        override fun evaluate(resolver: ExpressionResolver): T = value
        override fun toString(): String = value.toString()
    }

    class Variable<T>(
        private val name: String,
        private val converter: (Any?) -> T
    ) : Expression<T>() {
        override fun evaluate(resolver: ExpressionResolver): T = converter(resolver.getVariable(name))
        override fun toString(): String = "@{$name}"
    }

    companion object {
        private val VARIABLE = Regex("^@\\{\\s*([A-Za-z0-9_.]+)\\s*\\}$")

        /** A raw JSON value, or a reference to a variable when it has the form "@{name}". */
        @JvmStatic
        fun <T> of(raw: Any, converter: (Any?) -> T): Expression<T> {
            val match = (raw as? String)?.let { VARIABLE.matchEntire(it) }
            return if (match != null) Variable(match.groupValues[1], converter) else Constant(converter(raw))
        }
    }
}
