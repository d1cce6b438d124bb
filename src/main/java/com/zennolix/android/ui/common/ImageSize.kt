/*
 * Lists image kinds, each with an ordered list of named size options, smallest first. getBestUrl
 * picks the option closest to the requested pixel size, moving one step larger if the request does
 * not fit. It writes that option's key as the "res" query parameter of the URL. getBestUrlDimen
 * first converts dimension resources to pixels. NONE, or a URL that does not parse as HTTP,
 * returns the URL unchanged.
 */
package com.zennolix.android.ui.common

import android.content.res.Resources
import androidx.annotation.DimenRes
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import kotlin.math.abs
import kotlin.math.max

enum class ImageSize(val sizes: List<ImageSizeOption>) {
  RETAILER_LOGO(listOf(ImageSizeOption("s", 200, 200), ImageSizeOption("m", 400, 400), ImageSizeOption("l", 520, 520))),

  RETAILER_ICON(listOf(ImageSizeOption("s", 80, 80), ImageSizeOption("m", 100, 100), ImageSizeOption("l", 144, 144))),

  COVER(listOf(ImageSizeOption("s", 150, 212), ImageSizeOption("m", 300, 425), ImageSizeOption("l", 600, 850))),

  ITEM(listOf(ImageSizeOption("s", 100, 100), ImageSizeOption("m", 300, 300), ImageSizeOption("l", 600, 600))),
  SLIDES(listOf(ImageSizeOption("s", 360, 640), ImageSizeOption("m", 720, 1280), ImageSizeOption("l", 1080, 1920), ImageSizeOption("xl", 1440, 2560))),

  STORY_PREVIEW(listOf(ImageSizeOption("s", 92, 160), ImageSizeOption("m", 184, 320), ImageSizeOption("l", 276, 480), ImageSizeOption("xl", 368, 640))),

  NONE(listOf())
  ;

  class ImageSizeOption(val key: String, val width: Int, val height: Int)

  // Picks the predefined size closest to the requested one and passes its key as the "res" query parameter.
  fun getBestUrl(url: String, width: Int, height: Int): String {
    if (sizes.isNotEmpty()) {
      url.toHttpUrlOrNull()?.let { original ->
        var bestSizeIdx: Int? = null
        // Despite the names, this holds the best summed difference, and bestHeightDiff holds the
        // larger single difference used to break ties.
        var bestWidthDiff = Integer.MAX_VALUE
        var bestHeightDiff = Integer.MAX_VALUE
        sizes.forEachIndexed { i, size ->
          var widthDiff = abs(width - size.width)
          // A zero dimension is ignored when the other one is given; when both are zero, neither
          // is ignored, so the smallest option wins.
          if (width == 0 && height != 0) widthDiff = 0
          var heightDiff = abs(height - size.height)
          if (height == 0 && width != 0) heightDiff = 0

          val diff = widthDiff + heightDiff
          // A tie is broken by the smaller worst-axis difference; a full tie keeps the earlier,
          // smaller option.
          if ((diff < bestWidthDiff || (diff == bestWidthDiff && max(widthDiff, heightDiff) < bestHeightDiff))) {
            bestSizeIdx = i
            bestWidthDiff = diff
            bestHeightDiff = max(widthDiff, heightDiff)
          }
        }
        if (bestSizeIdx != null) {
          // For example, ITEM at 200x200 ties "s" and "m" at a sum of 200 and keeps "s", but 200
          // does not fit within 100, so it steps up to "m". The last option is never stepped past,
          // and 0x0 never steps.
          if (bestSizeIdx!! < sizes.size - 1 && (width > 0 || height > 0)) {
            // && binds tighter than ||, so the request fits if either given dimension is within
            // the chosen option.
            val fitsBestSize = width != 0 && width <= sizes[bestSizeIdx!!].width || height != 0 && height <= sizes[bestSizeIdx!!].height
            if (!fitsBestSize) bestSizeIdx = bestSizeIdx!!.plus(1)
          }
          bestSizeIdx?.let {
            return original.newBuilder()
              .setQueryParameter("res", sizes[it].key)
              .build()
              .toString()
          }
        }
      }
    }

    return url
  }

  fun getBestUrlDimen(url: String, res: Resources, @DimenRes widthRes: Int, @DimenRes heightRes: Int): String {
    return getBestUrl(url, res.getDimensionPixelSize(widthRes), res.getDimensionPixelSize(heightRes))
  }
}
