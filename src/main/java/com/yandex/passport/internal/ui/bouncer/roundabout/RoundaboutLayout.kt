/*
 * Builds a constraint-based screen with a close button in the top end corner, a slot view near the
 * top centre, a centred hint line and a list below it. The list is fed by the given adapter and
 * spaced by a RoundaboutItemDecoration. closeButton, slot and hintText are public so callers can
 * reach them, while the list stays private. Positions and sizes come only from constrain(), which
 * places each view against the parent or, for the list, against the hint text.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.darkside.dsl.views.backgroundResource
import com.dorvivex.darkside.dsl.views.imageView
import com.dorvivex.darkside.dsl.views.recyclerView as createRecyclerView
import com.dorvivex.darkside.dsl.views.slotView
import com.dorvivex.darkside.dsl.views.textView
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintLayoutDsl
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side
import com.dorvivex.darkside.dsl.views.textResource
import com.dorvivex.darkside.slab.InnerSlot
import com.yandex.passport.R
import ktx.dpToPx

internal class RoundaboutLayout(activity: Activity, roundaboutAdapter: RoundaboutAdapter) :
    ConstraintLayoutDsl(activity) {

    private val recyclerView: RecyclerView = createRecyclerView {
        adapter = roundaboutAdapter
        // LinearLayoutManager built from ctx alone lays items out vertically, one per row.
        layoutManager = LinearLayoutManager(ctx)
        addItemDecoration(RoundaboutItemDecoration(ctx))
    }

    val closeButton: ImageView = imageView {
        contentDescription =
            context.resources.getString(R.string.passport_roundabout_close_button_description)
        setImageResource(R.drawable.passport_roundabout_close)
        backgroundResource = R.drawable.passport_roundabout_ripple_unbound
    }

    val slot: InnerSlot = InnerSlot(slotView {})

    val hintText: TextView = textView {
        textResource = R.string.passport_accounts_select_text_to_enter
        RoundaboutTextStyles.secondaryTextStyle.accept(this)
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // Only left and right padding become 24dp; the current top and bottom padding, including
        // any set by the style applied above, are kept.
        val horizontalPadding = dpToPx(24)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }

    override fun ConstraintSetBuilder.constrain() {
        // The close button spans 12dp to 56dp from the top, so the hint placed at 68dp stays 12dp
        // below it.
        closeButton {
            width = dpToPx(44)
            height = dpToPx(44)
            connect(
                Side.TOP to Side.TOP of parent margin dpToPx(12),
                Side.END to Side.END of parent margin dpToPx(12),
            )
        }
        slot.view {
            width = ConstraintSet.WRAP_CONTENT
            height = ConstraintSet.WRAP_CONTENT
            connect(
                Side.TOP to Side.TOP of parent margin dpToPx(16),
                Side.START to Side.START of parent,
                Side.END to Side.END of parent,
            )
        }
        hintText {
            width = ConstraintSet.WRAP_CONTENT
            height = ConstraintSet.WRAP_CONTENT
            connect(
                Side.TOP to Side.TOP of parent margin dpToPx(68),
                Side.START to Side.START of parent,
                Side.END to Side.END of parent,
            )
        }

        // The top sits 16dp under the hint and the bottom is pinned to the parent; with
        // wrap-content height and both vertical constraints, a short list is centred in that gap.
        recyclerView {
            // 0 lets the list stretch between its start and end constraints
            width = 0
            height = ConstraintSet.WRAP_CONTENT
            connect(
                Side.TOP to Side.BOTTOM of hintText margin dpToPx(16),
                Side.START to Side.START of parent,
                Side.END to Side.END of parent,
                Side.BOTTOM to Side.BOTTOM of parent,
            )
        }
    }
}
