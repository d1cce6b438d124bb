/*
 * Binds an AddNewItemView row whose tap posts BouncerAction2.Back to the wish source and whose
 * accessibility description joins the row's title with the same list-item template AccountSlab
 * uses. Default layout params follow the same rule as AccountSlab.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2

internal class AddNewSlab(
    activity: Activity,
    private val wishSource: BouncerWishSource
) : BindableSlab<LinearLayout, AddNewItemView, RoundaboutItemsHolder>() {

    override val ui = AddNewItemView(activity)

    /**
     * Existing layout params win; otherwise the row takes full width and content height.
     */
    override fun LinearLayout.overrideLayoutParams(): ViewGroup.LayoutParams {
        return this.layoutParams ?: ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    override suspend fun performBind(data: RoundaboutItemsHolder) {
        ui.run {
            root.onClick {
                wishSource.postWish(BouncerAction2.Back)
            }
            val contentDescriptionTemplate =
                ctx.resources.getString(R.string.passport_recyclerview_item_description)
            // The title is read from the view as AddNewItemView built it, since this bind never
            // sets it.
            root.contentDescription = "${ui.title.text}. $contentDescriptionTemplate."
        }
    }

}
