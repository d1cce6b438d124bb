/*
 * One named event with attributes, a success flag and an optional error message.
 */
package app.analytics

data class SchemataEvent(
    val name: String,
    val attrs: Map<String, Any>,
    val isSuccess: Boolean,
    val errorMessage: String?
)
