/*
 * Converts map points to PointF with longitude as x and latitude as y, and back again. For
 * example, latitude 55 and longitude 37 give PointF(37, 55).
 */
package com.zennolix.android.ui.map

import android.graphics.PointF
import com.yandex.mapkit.geometry.Point

fun toPointF(point: Point): PointF = point.swapToPointF()

fun toPoint(point: PointF): Point = point.swapToPoint()

private fun PointF.swapToPoint(): Point = Point(y.toDouble(), x.toDouble())

private fun Point.swapToPointF(): PointF = PointF(longitude.toFloat(), latitude.toFloat())
