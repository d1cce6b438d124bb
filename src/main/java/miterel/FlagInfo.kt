/*
 * Describes a flag through read-only name, description and key properties.
 */
package miterel

interface FlagInfo {
    val name: String
    val description: String
    val key: String
}
