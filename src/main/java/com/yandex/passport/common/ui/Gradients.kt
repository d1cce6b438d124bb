package com.yandex.passport.common.ui

import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader

/**
 * A point of a gradient, in pixels of the canvas it is drawn on.
 */
data class GradientPoint(val x: Float, val y: Float) {
    companion object {
        fun of(x: Int, y: Int): GradientPoint = GradientPoint(x.toFloat(), y.toFloat())
    }
}

fun centerOf(x: Int, y: Int): GradientPoint = GradientPoint.of(x, y)

/**
 * Linear gradients from [GradientPoint]s and (offset, colour) stops.
 */
object LinearGradientFactory {
    fun create(start: GradientPoint, end: GradientPoint, tileMode: Shader.TileMode, stops: List<Pair<Float, Int>>): LinearGradient =
        LinearGradient(
            start.x, start.y, end.x, end.y,
            stops.map { it.second }.toIntArray(), stops.map { it.first }.toFloatArray(), tileMode
        )
}

fun radialGradientOf(center: GradientPoint, radius: Float, tileMode: Shader.TileMode, stops: List<Pair<Float, ColorValue>>): RadialGradient =
    RadialGradient(
        center.x, center.y, radius,
        stops.map { it.second.argb }.toIntArray(), stops.map { it.first }.toFloatArray(), tileMode
    )
