/*
 * Builds one account row on a ConstraintLayout root. It holds an avatar image, a title and a
 * subtitle text, a subscription label that starts hidden, and a zero-size spacer, each created and
 * handed to addToParent as the properties initialize. Two constraint sets position these same
 * views. The full set makes the subtitle VISIBLE and the compact set makes it GONE, so switching
 * between applyConstraints and applyConstraintsWithMargins toggles the subtitle.
 * clearChildConstraints strips every child's constraints, leaving them unplaced until one of those
 * two sets is applied again.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.BOTTOM
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.END
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.START
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.TOP
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintLayoutDsl
import com.dorvivex.darkside.dsl.views.layouts.constraint.applyConstraints
import com.dorvivex.darkside.dsl.views.backgroundResource
import com.dorvivex.darkside.dsl.views.setFontResource
import com.dorvivex.darkside.dsl.views.setLineSpacingAdd
import com.dorvivex.darkside.dsl.views.setTextColorResource
import com.dorvivex.darkside.dsl.views.textResource
import com.dorvivex.darkside.dsl.views.withTheme
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutDimens
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutTextStyles
import ktx.dpToPx
import ktx.dpToPxFloat
import ktx.roundDpToPx

/**
 * Account row whose children are declared as properties. Each is built with both style arguments
 * 0, so every factory takes its unstyled branch. constrain() holds the full layout and
 * applyConstraintsWithMargins the compact one.
 */
class AccountItemView(context: Context) : ConstraintLayoutDsl(context) {
    /**
     * Starts with the unknown-user drawable; nothing in this class replaces it.
     */
    val avatar: ImageView = AvatarViewFactory(ctx.withTheme(0), 0, 0).also { addToParent(it) }.apply {
        setImageResource(R.drawable.passport_icon_user_unknown)
    }

    /**
     * addToParent runs in also, before apply configures the view, so the child is attached first
     * and styled after.
     */
    val title: TextView = TitleViewFactory(ctx.withTheme(0), 0, 0).also { addToParent(it) }.apply {
        // Only title and subtitle get fixed ids in this class.
        id = R.id.passport_roundabout_account_title
        // The shared primary style runs before ellipsize and single-line, so those two settings
        // win if the style sets them as well.
        RoundaboutTextStyles.primaryTextStyle.accept(this)
        // Both layouts give the title width 0, bounded by the avatar and the parent end, so a long
        // title is cut to one line ending in an ellipsis.
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        applyTextGravity(this)
    }

    /**
     * Same setup as the title but with the secondary style; the compact layout sets it GONE and
     * the full layout sets it VISIBLE again.
     */
    val subtitle: TextView = SubtitleViewFactory(ctx.withTheme(0), 0, 0).also { addToParent(it) }.apply {
        id = R.id.passport_roundabout_account_subtitle
        RoundaboutTextStyles.secondaryTextStyle.accept(this)
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        applyTextGravity(this)
    }

    val subscription: TextView = SubscriptionViewFactory(ctx.withTheme(0), 0, 0).also { addToParent(it) }.apply {
        textResource = R.string.passport_plus_subscription
        textSize = 12F
        // The first call sets start padding to 22dp. The second reads paddingStart back and sets
        // end padding to 10dp.
        setPaddingRelative(
            22.dpToPx(),
            paddingTop,
            paddingEnd,
            paddingBottom
        )
        setPaddingRelative(
            paddingStart,
            paddingTop,
            10.dpToPx(),
            paddingBottom
        )
        // 3.2f is a Float, so it goes through the private Float.dpToPx, which is roundDpToPx, to
        // give the Int that setPadding takes for the top.
        val paddingTopDp = 3.2f.dpToPx()
        setPadding(paddingLeft, paddingTopDp, paddingRight, paddingBottom)
        setTextColorResource(R.color.passport_roundabout_text_primary)
        setFontResource(R.font.ya_regular)
        setLineSpacingAdd(-1.dpToPxFloat())
        // Hidden from the start; neither constraint set in this class sets its visibility.
        visibility = View.GONE

        // PlusLogoDrawable is sized from width and height, which only hold real values after
        // layout, so it is built either now or on the first layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // Already laid out: the size is known, set the background now
            background = PlusLogoDrawable(context, width, height)
        } else {
            // Set up a one-time listener
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself before building the drawable, so it runs once;
                    // later size changes keep the first drawable and its size.
                    v.removeOnLayoutChangeListener(this)
                    v.background = PlusLogoDrawable(
                        v.context,
                        v.width,
                        v.height
                    )
                }
            })
        }
    }

    /**
     * Zero-size Space that both layouts hang 16dp under subscription, making it the lowest point
     * the constraints reach.
     */
    val spacer: Space = SpacerViewFactory(ctx.withTheme(0), 0, 0).also { addToParent(it) }

    /**
     * Picks absolute LEFT or RIGHT from the configuration's direction, for example RTL gives
     * CENTER_VERTICAL or RIGHT and LTR gives CENTER_VERTICAL or LEFT. Only the initializers call
     * it, so a later direction change is not picked up.
     */
    private fun applyTextGravity(view: TextView) {
        view.gravity = Gravity.CENTER_VERTICAL or if (view.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            Gravity.RIGHT
        } else {
            Gravity.LEFT
        }
    }

    /**
     * Reapplies the full layout, which also returns the subtitle to VISIBLE after the compact
     * layout hid it.
     */
    fun applyConstraints() {
        root.applyConstraints {
            constrain()
        }
    }

    // Compact layout: title centered beside the avatar, subtitle hidden
    fun applyConstraintsWithMargins() {
        root.applyConstraints {
            avatar {
                // The avatar's size and margins match the full layout, so only the text views move
                // between the two sets.
                width = RoundaboutDimens.paddedSize
                height = RoundaboutDimens.paddedSize
                connect(
                    (TOP to TOP).connect(parent) margin 16.dpToPx(),
                    (START to START).connect(parent) margin RoundaboutDimens.bottomPadding
                )
            }

            title {
                width = 0
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The title's top and bottom are tied to the avatar with a 4dp bottom margin. With
                // the default bias it centers in the avatar's height less 4dp, which puts it 2dp
                // above the avatar's center.
                connect(
                    (TOP to TOP).connectView(avatar) margin 0,
                    (BOTTOM to BOTTOM).connectView(avatar) margin 4.dpToPx(),
                    (START to END).connectView(avatar) margin 16.dpToPx(),
                    (END to END).connect(parent) margin 16.dpToPx()
                )
            }

            subtitle {
                setVisibility(View.GONE)
            }

            subscription {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = 22.dpToPx()
                // With the subtitle gone, subscription is placed baseSize below the avatar's top
                // and aligned to the title's start.
                connect(
                    (TOP to TOP).connectView(avatar) margin RoundaboutDimens.baseSize,
                    (START to START).connectView(title)
                )
            }

            spacer {
                width = 0
                height = 0
                connect(
                    (TOP to BOTTOM).connectView(subscription) margin 16.dpToPx()
                )
            }
        }
    }

    private fun Int.dpToPxFloat() = dpToPxFloat(this)
    private fun Int.dpToPx() = dpToPx(this)
    private fun Float.dpToPx() = roundDpToPx(this)

    /**
     * Covers every child of root, not only the five declared here.
     */
    fun clearChildConstraints() {
        root.applyConstraints {
            // The label pins root to this AccountItemView inside the builder lambda.
            for (view in this@AccountItemView.root.children) {
                view {
                    clearConstraints()
                }
            }
        }
    }

    /**
     * Full layout, stacked top to bottom. The avatar sits 16dp below the top, the title 18dp below
     * the top beside it, the subtitle 2dp under the title, subscription 6dp under the subtitle,
     * and the spacer 16dp under subscription.
     */
    override fun ConstraintSetBuilder.constrain() {
        avatar {
            width = RoundaboutDimens.paddedSize
            height = RoundaboutDimens.paddedSize
            connect(
                (TOP to TOP).connect(parent) margin 16.dpToPx(),
                (START to START).connect(parent) margin RoundaboutDimens.bottomPadding
            )
        }

        title {
            width = 0
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            connect(
                (TOP to TOP).connect(parent) margin 18.dpToPx(),
                (START to END).connectView(avatar) margin 16.dpToPx(),
                (END to END).connect(parent) margin 16.dpToPx()
            )
        }

        subtitle {
            width = 0
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setVisibility(View.VISIBLE)
            // Start and end follow the title, so the subtitle shares the title's width between the
            // avatar and the parent end.
            connect(
                (TOP to BOTTOM).connectView(title) margin 2.dpToPx(),
                (START to START).connectView(title),
                (END to END).connectView(title)
            )
        }

        subscription {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = 22.dpToPx()
            connect(
                (TOP to BOTTOM).connectView(subtitle) margin 6.dpToPx(),
                (START to START).connectView(subtitle)
            )
        }

        spacer {
            width = 0
            height = 0
            connect(
                (TOP to BOTTOM).connectView(subscription) margin 16.dpToPx()
            )
        }
    }

    /**
     * isClickable lets the root take presses, whose pressed state the ripple background draws;
     * clipToPadding keeps children drawn inside the padding.
     */
    override fun ConstraintLayout.configureRoot() {
        isClickable = true
        backgroundResource = R.drawable.passport_roundabout_ripple
        clipToPadding = true
    }
}
