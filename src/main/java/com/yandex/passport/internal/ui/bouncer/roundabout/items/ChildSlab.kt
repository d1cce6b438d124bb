/*
 * Renders one child account row. performBind fills the AccountItemView, built once per slab, with
 * the names, plus badge and avatar. A tap posts a SelectChild wish with the child account and its
 * login properties to the shared BouncerWishSource.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil.load
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.AccountAvatarTransform
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.PlusAvatarTransform

internal class ChildSlab(
    private val activity: Activity,
    private val wishSource: BouncerWishSource,
) : BindableSlab<ConstraintLayout, AccountItemView, ChildInfoAccount>() {

    override val ui = AccountItemView(activity)

    /**
     * Keeps any layout params the root already has; only a root without them gets full width and
     * content height.
     */
    override fun ConstraintLayout.overrideLayoutParams(): ViewGroup.LayoutParams =
        layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override suspend fun performBind(d: ChildInfoAccount) {
        with(ui) {
            // The listener is set again on every bind, so a tap always posts the item bound last.
            root.onClick {
                wishSource.postWish(BouncerAction2.SelectChild(d.childAccount, d.loginProperties))
            }

            title.text = d.primaryDisplayName
            subtitle.text = d.displayLogin
            val description = activity.resources.getString(R.string.passport_recyclerview_item_description)
            // Reads back the text just set, so name "Anna" with login "anna" is spoken as "Anna
            // anna." followed by the description.
            root.contentDescription = "${ui.title.text} ${ui.subtitle.text}. $description."
            subscription.isVisible = d.hasPlus
            // Constraints are cleared and then one of two variants is applied on every bind.
            clearChildConstraints()
            // Pick the layout variant depending on whether the subtitle has text
            if (subtitle.text.isNullOrBlank()) {
                applyConstraintsWithMargins()
            } else {
                applyConstraints()
            }

            d.avatarUrl.let {
                // Coil shows the fallback icon when the URL is null, and the plus transform runs
                // before the account avatar transform.
                avatar.load(it) {
                    crossfade(true)
                    fallback(R.drawable.passport_icon_user_unknown)
                    transformations(
                        PlusAvatarTransform(d.hasPlus),
                        AccountAvatarTransform(activity, RoundaboutItem.Phonish)
                    )
                }
            }
        }
    }
}
