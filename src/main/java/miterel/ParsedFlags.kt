/*
 * Holds the parsed configurations together with log entries that map string keys to strings.
 */
package miterel

open class ParsedFlags(
    val configurations: List<ResponseConfiguration>,
    val logs: Map<String, String>
)
