/*
 * Option over enum type T, labelled by its class's simple name.
 */
package optionvalues

class EnumOption<T : Enum<T>> : Option<T>() {
    override fun label(): String = javaClass.simpleName
}
