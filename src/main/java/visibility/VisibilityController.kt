/*
 * Contract for showing or hiding a UI element, immediately or animated.
 */
package visibility

interface VisibilityController {
    fun applyVisibility(visible: Boolean)

    fun animateVisibility(visible: Boolean)

    fun setVisible(visible: Boolean)

    fun isVisible(): Boolean
}
