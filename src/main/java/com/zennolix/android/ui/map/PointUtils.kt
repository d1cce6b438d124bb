/*
 * Treats a point as null only when it is the very same instance as Point.zero, compared by
 * reference rather than by coordinates.
 */
package com.zennolix.android.ui.map

import com.zennolix.android.model.entity.Point

fun isNullPoint(point: Point): Boolean = point.isZeroPoint()

private fun Point.isZeroPoint(): Boolean = this === Point.zero
