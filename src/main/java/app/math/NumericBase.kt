/*
 * Empty open base class that NumericMath extends; it declares no members.
 */
package app.math

internal open class NumericBase
