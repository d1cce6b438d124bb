/*
 * Ignores every visibility request and always reports itself as not visible.
 */
package visibility

class NoOpVisibilityController : VisibilityController {

    override fun applyVisibility(visible: Boolean) {
    }

    override fun animateVisibility(visible: Boolean) {
    }

    override fun setVisible(visible: Boolean) {
    }

    override fun isVisible() = false
}
