/*
 * Each mode has a fixed visibility, except Dynamic, which carries null instead.
 */
package visibility

enum class VisibilityMode(val isVisible: Boolean?) {
    Visible(true),
    Hidden(false),
    Dynamic(null)
}
