/*
 * Typed wrapper around a string, stored unboxed where the platform allows.
 */
package app.location2

@JvmInline
value class ChercherArea(val value: String)
