/*
 * Describes the preview frame a decoder reads: its size, rotation and the region to scan in
 * preview pixels. The secondary constructor converts a region given in requested-preview
 * coordinates twice. It goes once through buildPreviewMatrix, which rotates by 360 minus
 * displayAngle, and once through a plain scale that swaps the width and height ratios without
 * rotating.
 */
package com.zennolix.android.ui.barcodereader

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

class ScanRegion (
        val width: Int, val height: Int, val rotation: Int,
        val regionOfInterest: Rect,
        val unrotatedRegionOfInterest: Rect? = null)
{
  constructor(previewWidth: Int, previewHeight: Int, rotation: Int, displayAngle: Float,
              requestedPreviewWidth: Int, requestedPreviewHeight: Int,
              regionOfInterest: RectF)
          :
          this(previewWidth, previewHeight, rotation, mapRegion(
                  regionOfInterest,
                  buildPreviewMatrix(previewWidth, previewHeight,
                          requestedPreviewWidth, requestedPreviewHeight, 360f - displayAngle)),
                  mapRegion(
                          regionOfInterest,
                          Matrix().apply {
                            setScale(
                                    previewHeight.toFloat() / requestedPreviewWidth.toFloat(),
                                    previewWidth.toFloat() / requestedPreviewHeight.toFloat())
                          }))

  private companion object {

    fun buildPreviewMatrix(previewWidth: Int, previewHeight: Int,
                           requestedPreviewWidth: Int, requestedPreviewHeight: Int,
                           rotationDegress: Float): Matrix {
      val matrix = Matrix()
      matrix.setRotate(rotationDegress)
      val postRotatedBox = RectF(0f, 0f,
              requestedPreviewWidth.toFloat(), requestedPreviewHeight.toFloat())
      // Mapping the requested frame through the rotation gives its bounding box; 1080x1920 rotated
      // by 270 spans about x 0..1920 and y -1080..0, so the translate below moves it down by 1080.
      matrix.mapRect(postRotatedBox)
      // places x=0, y=0 at left-top corner
      matrix.postTranslate(-postRotatedBox.left, -postRotatedBox.top)
      // scales to widget size
      matrix.postScale(
              previewWidth / postRotatedBox.width(),
              previewHeight / postRotatedBox.height())
      return matrix
    }

    fun mapRegion(src: RectF, m: Matrix): Rect {
      val out = RectF()
      m.mapRect(out, src)
      // toInt truncates toward zero, so fractional edges are cut off.
      return Rect(
              out.left.toInt(), out.top.toInt(),
              out.right.toInt(), out.bottom.toInt())
    }
  }
}
