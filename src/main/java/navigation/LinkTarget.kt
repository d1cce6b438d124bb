/*
 * Three link targets, for which Moshi code generation is switched off.
 */
package navigation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LinkTarget {
    Modal,
    Current,
    Slug
}
