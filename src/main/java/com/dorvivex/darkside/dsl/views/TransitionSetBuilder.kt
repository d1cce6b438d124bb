/*
 * A TransitionSet whose builder methods each create a transition through TransitionFactory with
 * the given init block, add it to this set and return it, so a set can be declared as nested
 * blocks.
 */
package com.dorvivex.darkside.dsl.views

import androidx.transition.AutoTransition
import androidx.transition.Explode
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet

class TransitionSetBuilder : TransitionSet() {
    /**
     * Transitions are added in call order; with TransitionSet's default together ordering they all
     * run at once unless the ordering is changed.
     */
    fun auto(init: AutoTransition.() -> Unit): AutoTransition = TransitionFactory.newAutoTransition(init).also { addTransition(it) }

    fun explode(init: Explode.() -> Unit): Explode = TransitionFactory.newExplode(init).also { addTransition(it) }

    fun fade(init: Fade.() -> Unit): Fade = TransitionFactory.newFade(init).also { addTransition(it) }

    fun slide(init: Slide.() -> Unit): Slide = TransitionFactory.newSlide(init).also { addTransition(it) }
}
