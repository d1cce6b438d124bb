/*
 * Configures enter and exit animations for a tooltip window. On API 23 and above, the tooltip's in
 * and out animation descriptions become android.transition transitions. When a description is
 * absent, a fade combined with a slide toward the tooltip's position is used. Older versions get
 * the dialog window animation style instead. resetWindowAnimation undoes either setup.
 */
package ui.div.tooltip

import android.os.Build
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionSet
import androidx.annotation.RequiresApi
import interpolator.h_2
import jh.pi0
import jh.s3_2
import pf.c_2
import pf.f_2
import com.yandex.div.json.expressions.ExpressionResolver

/**
 * Clears whatever applyTooltipTransitions set on the same API branch.
 */
fun f_2.resetWindowAnimation() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        clearTransitions()
    } else {
        setAnimationStyle(0)
    }
}

/**
 * Fade and SlideTransition run together and share the h_2 interpolator.
 */
private fun createDefaultTransition(divTooltip: pi0, resolver: ExpressionResolver): TransitionSet {
    return TransitionSet()
        .addTransition(Fade())
        .addTransition(SlideTransition(divTooltip.g.c(resolver)))
        .setInterpolator(h_2())
}

@RequiresApi(Build.VERSION_CODES.M)
private fun f_2.clearTransitions() {
    enterTransition = null
    exitTransition = null
}

fun f_2.applyTooltipTransitions(divTooltip: pi0, resolver: ExpressionResolver) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val animationIn = divTooltip.a_6
        // If createTransition returns null, as for NATIVE or NO_ANIMATION, enterTransition becomes
        // null and the default is not used.
        enterTransition =
            if (animationIn != null) createTransition(
                animationIn,
                divTooltip.g.c(resolver),
                true,
                resolver
            )
            else createDefaultTransition(divTooltip, resolver)
        // Exit uses the same position but reads the out-distance or out-scale field b_3.
        val animationOut = divTooltip.b_3
        exitTransition =
            if (animationOut != null) createTransition(
                animationOut,
                divTooltip.g.c(resolver),
                false,
                resolver
            )
            else createDefaultTransition(divTooltip, resolver)
    } else {
        setAnimationStyle(android.R.style.Animation_Dialog)
    }
}

/**
 * Maps one animation description to a transition, recursing for SET, then applies its duration and
 * interpolator.
 */
private fun createTransition(
    transition: s3_2,
    position: pi0.d_2,
    isEnter: Boolean,
    resolver: ExpressionResolver
): Transition? {
    val animation = when (transition.e.c(resolver)) {
        s3_2.e_2.FADE -> Fade()

        s3_2.e_2.NATIVE -> null

        s3_2.e_2.TRANSLATE -> {
            // The translate distance comes from h on enter and b_3 on exit; when absent,
            // SlideTransition receives null.
            val distance: Float? =
                if (isEnter) transition.h?.c(resolver)?.toFloat()
                else transition.b_3?.c(resolver)?.toFloat()
            SlideTransition(position, distance)
        }

        s3_2.e_2.SCALE -> {
            // A missing scale value falls back to 1.0.
            val scale = if (isEnter) transition.h?.c(resolver) ?: 1.0
            else transition.b_3?.c(resolver) ?: 1.0
            ScaleTransition(scale.toFloat())
        }

        s3_2.e_2.SET -> {
            TransitionSet().apply {
                // Each nested item is built with the same position and direction.
                transition.d?.forEach { item ->
                    addTransition(createTransition(item, position, isEnter, resolver))
                }
            }
        }

        s3_2.e_2.NO_ANIMATION -> null
    }

    // For a SET, the duration and interpolator apply to the whole set. A null animation returns
    // null.
    return animation?.setDuration(transition.a_6.c(resolver))
        ?.setInterpolator(c_2.c(transition.c_5.c(resolver)))
}
