/*
 * Renders one phone-only account row whose title is the phone number. A tap posts a SelectAccount
 * wish for the master account. A long press opens the delete dialog instead.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.dsl.views.onLongClick
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog

internal class PhonishSlab(
    activity: Activity,
    private val wishSource: BouncerWishSource,
    private val accountDeleteDialogProvider: DeleteAccountDialog
) : BindableSlab<LinearLayout, PhoneItemView, Phonish>() {

    override val ui = PhoneItemView(activity)

    override fun LinearLayout.overrideLayoutParams(): ViewGroup.LayoutParams =
        layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override suspend fun performBind(d: Phonish) {
        with(ui) {
            root.onClick {
                wishSource.postWish(BouncerAction2.SelectAccount(d.masterAccount))
            }
            // deleteMessageOverride is passed to the dialog as it is.
            root.onLongClick {
                accountDeleteDialogProvider.showDeleteDialog(d.masterAccount, d.deleteMessageOverride)
            }

            title.text = d.phone
            val description = ui.ctx.resources.getString(R.string.passport_recyclerview_item_description)
            // With no subtitle, the spoken text is the phone, a period, then the item description.
            root.contentDescription = "${ui.title.text}. $description."
        }
    }

}
