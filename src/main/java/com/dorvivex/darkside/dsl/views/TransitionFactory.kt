/*
 * Creates androidx transitions: each new function builds a fresh AutoTransition, Explode, Fade or
 * Slide, runs the caller's init block with it as receiver, and returns that same instance.
 */
package com.dorvivex.darkside.dsl.views

import androidx.transition.AutoTransition
import androidx.transition.Explode
import androidx.transition.Fade
import androidx.transition.Slide

object TransitionFactory {

    private val defaultTransition: AutoTransition = AutoTransition()

    fun newAutoTransition(init: AutoTransition.() -> Unit): AutoTransition = AutoTransition().apply {
        init.invoke(this)
    }

    fun newExplode(init: Explode.() -> Unit): Explode = Explode().apply {
        init.invoke(this)
    }

    fun newFade(init: Fade.() -> Unit): Fade = Fade().apply {
        init.invoke(this)
    }

    fun newSlide(init: Slide.() -> Unit): Slide = Slide().apply {
        init.invoke(this)
    }
}
