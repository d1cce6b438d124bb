/*
 * Describes one error screen with string ids for a title, a description and up to two optional
 * actions, each with its own title id. Subclasses supply the icon by overriding loadDrawable, and
 * getDrawable keeps whatever it returns. ErrorViews names the views that a binder fills from an
 * item.
 */
package com.zennolix.android.ui.common.bindings

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes

open class ErrorItem(
    @StringRes val titleId: Int,
    @StringRes val descriptionId: Int,
    val primaryAction: (() -> Unit)? = null,
    @StringRes val primaryActionTitleId: Int = 0,
    val secondaryAction: (() -> Unit)? = null,
    @StringRes val secondaryActionTitleId: Int = 0
) {
    /**
     * A separate flag, not a null check, marks loading as done, so a null drawable is cached too
     * and loadDrawable is not called again.
     */
    private var needsDrawable: Boolean = true
    private var drawable: Drawable? = null

    // Loads the drawable on first request and reuses it afterwards.
    fun getDrawable(resources: Resources): Drawable? {
        return if (needsDrawable) {
            loadDrawable(resources).also { drawable = it }
                .also { needsDrawable = false }
        } else {
            drawable
        }
    }

    /**
     * Subclasses override this to return their icon, and getDrawable is its only caller here.
     */
    protected open fun loadDrawable(resources: Resources): Drawable? {
        throw NullPointerException()
    }

    interface ErrorViews {
        val titleView: TextView
        val descriptionView: TextView
        val primaryActionView: TextView
        val secondaryActionView: TextView
        /**
         * Nullable so that an implementation with no image view can leave the icon out.
         */
        val iconView: ImageView?
    }
}
