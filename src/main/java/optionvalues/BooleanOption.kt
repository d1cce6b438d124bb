/*
 * Boolean-valued option whose label is its runtime class's simple name.
 */
package optionvalues

class BooleanOption : Option<Boolean>() {
    override fun label(): String = javaClass.simpleName
}
