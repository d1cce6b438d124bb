/*
 * Binds a DefaultAccount to an AccountItemView row. performBind wires a tap to post a
 * SelectAccount wish and a long press to open the delete dialog, fills the title and a
 * variant-dependent subtitle, builds the accessibility description from them, picks a constraint
 * set and starts an asynchronous avatar load. The load chains PlusAvatarTransform before
 * AccountAvatarTransform, so the badge is drawn onto the already cropped and ringed avatar.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil.imageLoader
import coil.request.ImageRequest
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.dsl.views.onLongClick
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.common.resources.StringResource
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.AccountAvatarTransform
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.PlusAvatarTransform

internal class AccountSlab(
    private val activity: Activity,
    private val wishSource: BouncerWishSource,
    private val accountDeleteDialogProvider: DeleteAccountDialog
) : BindableSlab<ConstraintLayout, AccountItemView, DefaultAccount>() {

    override val ui = AccountItemView(activity)

    /**
     * Layout params the view already has are kept; only when none are set does it fall back to
     * full width and content height.
     */
    override fun ConstraintLayout.overrideLayoutParams() =
        this.layoutParams ?: ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

    override suspend fun performBind(d: DefaultAccount) {
        ui.run {
            root.onClick {
                wishSource.postWish(BouncerAction2.SelectAccount(d.masterAccount))
            }

            root.onLongClick {
                accountDeleteDialogProvider.showDeleteDialog(d.masterAccount, d.deleteMessageOverride)
            }

            title.text = d.primaryDisplayName

            // The subtitle must be set before the description and the blank check below, since
            // both read it back from the view.
            subtitle.text = when (d.variant) {
                RoundaboutItem.Simple -> d.secondaryDisplayName
                RoundaboutItem.Phonish -> {
                    // For example, displayLogin "kid" gives the child label followed by " • kid";
                    // with no login only the label remains.
                    activity.getString(R.string.passport_child_label) + if (d.displayLogin != null) " \u2022 ${d.displayLogin}" else ""
                }
                is RoundaboutItem.Social -> d.variant.name
            }
            val contentDescriptionTemplate =
                activity.resources.getString(R.string.passport_recyclerview_item_description)

            root.contentDescription = "${ui.title.text} ${ui.subtitle.text}. $contentDescriptionTemplate."

            ui.subscription.isVisible = d.hasPlus

            clearChildConstraints()

            // A blank subtitle (null, empty or whitespace only) selects the constraint set with
            // margins; any visible text selects the plain set.
            if (ui.subtitle.text.isNullOrBlank()) {
                applyConstraintsWithMargins()
            } else {
                applyConstraints()
            }

            d.avatarUrl.let { avatarUrl ->
                val imageLoader = avatar.context.imageLoader

                // Coil applies transformations in list order, and AccountAvatarTransform sizes its
                // output around the baseSize bitmap PlusAvatarTransform returns, so the two must
                // stay in this order.
                imageLoader.enqueue(
                    ImageRequest.Builder(avatar.context).data(avatarUrl).target(avatar)
                        .apply {
                            crossfade(true)
                            // Coil shows this fallback when avatarUrl is null.
                            fallback(R.drawable.passport_icon_user_unknown)
                        }.transformations(
                            PlusAvatarTransform(d.hasPlus), AccountAvatarTransform(activity, d.variant)
                        ).build()
                )
            }


        }
    }

    /**
     * Member extension, usable only inside this slab; its when has no else branch, so each new
     * SocialNetwork entry needs a string mapped here.
     */
    internal val RoundaboutItem.Social.name: String
        get() = StringResource(
            when (provider) {
                SocialNetwork.FACEBOOK -> R.string.passport_am_social_fb
                SocialNetwork.GOOGLE -> R.string.passport_am_social_google
                SocialNetwork.MAILRU -> R.string.passport_am_social_mailru
                SocialNetwork.ODNOKLASSNIKI -> R.string.passport_am_social_ok
                SocialNetwork.TWITTER -> R.string.passport_am_social_twitter
                SocialNetwork.VKONTAKTE -> R.string.passport_am_social_vk
                SocialNetwork.ESIA -> R.string.passport_am_social_esia
            }
        ).resolveText()

}
