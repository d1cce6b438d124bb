/*
 * Shows, hides and removes one view added to a FAB container, animating it with a fade-and-scale
 * transition. The start and end actions of each animation set animState, and each new animation
 * first snaps any running one to its end state, so two animations do not overlap. visible holds
 * the requested state, apart from the view's actual visibility.
 */
package app.fab

import android.view.View
import app.image.ViewTransition
import app.image.animateVisibility
import app.image.setVisibleOrGone
import androidx.core.view.isVisible
import com.zennolix.android.ui.common.fab.FabContainerLayout

class FabController(
    private val fabContainer: FabContainerLayout,
    val fabStyle: FabStyle,
    val title: String?,
    onClick: () -> Unit
) {

    private enum class AnimState {
        None,
        ShowAnim,
        HideAnim
    }

    val fabView: View = fabContainer.add(this)
    var enabledProvider: () -> Boolean = { false }
        private set
    private var visible = false
    private var animState = AnimState.None

    fun isVisible() = visible

    val isAnimating get() = animState != AnimState.None

    init {
        fabView.setOnClickListener { onClick() }
    }

    private fun animateVisibility(visible: Boolean, onEnd: (() -> Unit)?) {
        fabView.animateVisibility(visible, transition = ViewTransition.FadeAndScale)
            .withStartAction { onAnimStart(visible) }
            .withEndAction { onAnimEnd(onEnd) }
            .start()
    }

    private fun onAnimStart(visible: Boolean) {
        animState = if (visible) AnimState.ShowAnim else AnimState.HideAnim
    }

    private fun onAnimEnd(onEnd: (() -> Unit)?) {
        animState = AnimState.None
        onEnd?.invoke()
    }

    // Cancels a running animation and jumps to its final state.
    private fun applyAnimState() {
        if (!isAnimating) return
        // Alpha also serves as the scale: a cut-off show ends at alpha and scale 1, a cut-off hide
        // at 0.
        val alpha = when (animState) {
            AnimState.ShowAnim -> 1f
            AnimState.HideAnim -> 0f
            AnimState.None -> return
        }
        fabView.animate().cancel()
        fabView.alpha = alpha
        fabView.scaleX = alpha
        fabView.scaleY = alpha
        animState = AnimState.None
    }

    fun show() {
        visible = true
        // The view is made gone first, so setVisible sees it hidden and runs the show animation
        // from there.
        fabView.setVisibleOrGone(false)
        setVisible(true)
    }

    fun hide() {
        visible = false
        setVisible(false)
    }

    fun hideNow() {
        applyAnimState()
        fabView.setVisibleOrGone(false)
    }

    fun dismiss(animated: Boolean) {
        // When animated, the view leaves the container after the fade-out ends, otherwise at once;
        // visible is left unchanged.
        val onEnd: () -> Unit = { fabContainer.remove(this) }
        if (animated) {
            applyAnimState()
            animateVisibility(visible = false, onEnd)
        } else {
            onEnd()
        }
    }

    fun setVisible(visible: Boolean) {
        // Skip when the same transition is already running or the view is settled in the target state.
        val prevAnimated = (visible && animState == AnimState.ShowAnim) ||
            (!visible && animState == AnimState.HideAnim)
        // Example: a show request during a hide animation is not prevAnimated but is animating, so
        // the hide snaps to 0 and a show starts; a show for a settled, visible view does nothing.
        val animate = (fabView.isVisible != visible) || isAnimating
        if (!prevAnimated && animate) {
            applyAnimState()
            animateVisibility(visible, null)
        }
    }

}
