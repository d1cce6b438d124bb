/*
 * Base for typed options; each subclass supplies a text label.
 */
package optionvalues

abstract class Option<T> {
    abstract fun label(): String
}
