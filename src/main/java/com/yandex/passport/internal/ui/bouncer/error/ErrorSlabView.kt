/*
 * Lays out an error panel as a ConstraintLayout. The panel holds an icon pinned to the top-right
 * and a hint line beside it. Below them is a column of date/time, app id, details and device id
 * rows. init builds each child through its factory, gives it an id, adds it and applies a text
 * style. constrain() then positions every child relative to the parent or to the row above, and
 * configureRoot() sets padding and background. Only hint gets text here; the other rows are public
 * for callers to fill.
 */
package com.yandex.passport.internal.ui.bouncer.error

import android.app.Activity
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintLayoutDsl
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.BOTTOM
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.END
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.START
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.TOP
import com.dorvivex.darkside.dsl.views.backgroundResource
import com.dorvivex.darkside.dsl.views.textResource
import com.dorvivex.darkside.dsl.views.withTheme
import com.yandex.passport.R
import ktx.dpToPx

internal class ErrorSlabView(
    activity: Activity
) : ConstraintLayoutDsl(activity) {

    /**
     * The four data rows are exposed so callers can set their text after construction.
     */
    val details: TextView

    val icon: ImageView

    val datetime: TextView

    val deviceId: TextView

    val appId: TextView

    val hint: TextView

    /**
     * Each child is built with ctx.withTheme(0) and zero style ids, so every factory takes its
     * context-only branch. The text rows become AppCompatTextView and the icon becomes
     * AppCompatImageView. Children are added in this order, and in a ViewGroup later children are
     * drawn over earlier ones.
     */
    init {
        icon = IconViewFactory.createView(ctx.withTheme(0), 0, 0).apply {
            addToParent(this)
            setImageResource(R.drawable.passport_error_slab_copy)
        }

        hint = HintViewFactory.createView(ctx.withTheme(0), 0, 0).apply {
            id = R.id.passport_error_slab_hint
            addToParent(this)
            textResource = R.string.passport_error_slab_hint_text
            // hint uses the secondary text style, while the four data rows share the primary one.
            ErrorTextStyles.secondaryTextStyle.accept(this)
        }
        datetime = DatetimeViewFactory.createView(ctx.withTheme(0), 0, 0).apply {
            id = R.id.passport_error_slab_datetime
            addToParent(this)
            ErrorTextStyles.primaryTextStyle.accept(this)
        }
        appId = AppIdViewFactory.createView(ctx.withTheme(0), 0, 0).apply {
            id = R.id.passport_error_slab_app_id
            addToParent(this)
            ErrorTextStyles.primaryTextStyle.accept(this)
        }
        details = DetailsViewFactory.createView(ctx.withTheme(0), 0, 0).apply {
            id = R.id.passport_error_slab_details
            addToParent(this)
            ErrorTextStyles.primaryTextStyle.accept(this)
            // Long details text stops after three lines and ends with an ellipsis, so the rows
            // below it keep their position.
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
        }
        deviceId = DeviceIdViewFactory.createView(ctx.withTheme(0), 0, 0).apply {
            id = R.id.passport_error_slab_device_id
            addToParent(this)
            ErrorTextStyles.primaryTextStyle.accept(this)
        }

    }

    override fun ConstraintSetBuilder.constrain() {
        // Icon margins of 3 dp apply inside the 16 dp root padding set in configureRoot.
        icon {
            width = WRAP_CONTENT
            height = WRAP_CONTENT
            connect(
                TOP to TOP of parent margin dpToPx(3),
                END to END of parent margin dpToPx(3),
            )
        }

        hint {
            width = MATCH_CONSTRAINT
            height = WRAP_CONTENT

            // hint ends 15 dp before the icon's start, so its text never runs beneath the icon.
            connect(
                TOP to TOP of parent,
                START to START of parent,
                END to START of icon margin dpToPx(15),
            )
        }

        datetime {
            width = MATCH_CONSTRAINT
            height = WRAP_CONTENT
            widthDefault = 0

            // Each row below hangs off the row above: 16 dp under hint for this row, then 8 dp
            // steps. Each row shares the start edge of the row above, so all rows align with
            // hint's start while stretching to the parent's end.
            connect(
                TOP to BOTTOM of hint margin dpToPx(16),
                START to START of hint,
                END to END of parent,
            )
        }

        appId {
            width = MATCH_CONSTRAINT
            height = WRAP_CONTENT

            connect(
                TOP to BOTTOM of datetime margin dpToPx(8),
                START to START of datetime,
                END to END of parent,
            )
        }

        details {
            width = MATCH_CONSTRAINT
            height = WRAP_CONTENT

            connect(
                TOP to BOTTOM of appId margin dpToPx(8),
                START to START of appId,
                END to END of parent,
            )
        }


        deviceId {
            width = MATCH_CONSTRAINT
            height = WRAP_CONTENT

            connect(
                TOP to BOTTOM of details margin dpToPx(8),
                START to START of details,
                END to END of parent,
            )
        }
    }

    override fun ConstraintLayout.configureRoot() {
        val padding = dpToPx(16)
        // The same 16 dp padding on all four sides frames every child.
        setPadding(padding, padding, padding, padding)
        backgroundResource = R.drawable.passport_error_slab_details_background
    }
}
