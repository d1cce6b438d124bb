/*
 * Pairs a public parameter name with a private ValueType.
 */
package miterel

class NamedParameter(val name: String, private val type: ValueType)
