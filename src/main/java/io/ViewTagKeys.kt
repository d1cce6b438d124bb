package io

import com.lessy.android.R

/**
 * The keys of the values the design views keep as view tags.
 */
object ViewTagKeys {
    /**
     * The theme attribute a progress bar's stroke color was bound to.
     */
    @JvmStatic
    fun strokeColor(): Int = R.id.tag_stroke_color
}
