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
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.b.BOTTOM
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.b.END
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.b.START
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.b.TOP
import com.dorvivex.darkside.dsl.views.layouts.constraint.d_2
import com.dorvivex.darkside.dsl.views.layouts.constraint.e_2
import com.dorvivex.darkside.dsl.views.n_2
import com.dorvivex.darkside.dsl.views.r_2
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutDimens
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutTextStyles
import ktx.dpToPx
import ktx.dpToPxFloat
import ktx.roundDpToPx

/**
 * Account row whose children are declared as properties. Each is built with both style arguments
 * 0, so every factory takes its unstyled branch. c() holds the full layout and
 * applyConstraintsWithMargins the compact one.
 */
class AccountItemView(context: Context) : d_2(context) {
    val avatar: ImageView = AvatarViewFactory(n_2.a(ctx, 0), 0, 0).also { addToParent(it) }.apply {
        setImageResource(R.drawable.passport_icon_user_unknown)
    }

    /**
     * A single line with an end ellipsis keeps the title one line high, so the views constrained
     * below it don't shift with long text.
     */
    val title: TextView = TitleViewFactory(n_2.a(ctx, 0), 0, 0).also { addToParent(it) }.apply {
        id = R.id.passport_roundabout_account_title
        RoundaboutTextStyles.primaryTextStyle(this)
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        applyTextGravity(this)
    }

    val subtitle: TextView = SubtitleViewFactory(n_2.a(ctx, 0), 0, 0).also { addToParent(it) }.apply {
        id = R.id.passport_roundabout_account_subtitle
        RoundaboutTextStyles.secondaryTextStyle(this)
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        applyTextGravity(this)
    }

    val subscription: TextView = SubscriptionViewFactory(n_2.a(ctx, 0), 0, 0).also { addToParent(it) }.apply {
        r_2.n(this, R.string.passport_plus_subscription)
        textSize = 12F
        // Each padding call reads the current values back, so the three calls add up: start 22dp,
        // end 10dp, top 3.2dp.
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
        // 3.2 is not whole, so the Float overload is used and the pixel value is rounded to an
        // Int.
        val paddingTopDp = 3.2f.dpToPx()
        setPadding(paddingLeft, paddingTopDp, paddingRight, paddingBottom)
        r_2.m(this, R.color.passport_roundabout_text_primary)
        r_2.j(this, R.font.ya_regular)
        r_2.k(this, -1.dpToPxFloat())
        visibility = View.GONE

        // PlusLogoDrawable takes the view's pixel size when it is built, so it is only created
        // once width and height are known.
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
                    // The listener is removed before the drawable is built, so it runs once. Later
                    // size changes keep the first drawable and the size it was built with.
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

    val spacer: Space = SpacerViewFactory(n_2.a(ctx, 0), 0, 0).also { addToParent(it) }

    private fun applyTextGravity(view: TextView) {
        // Absolute LEFT or RIGHT is picked from the layout direction at creation time. A later
        // direction change does not update it.
        view.gravity = Gravity.CENTER_VERTICAL or if (view.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            Gravity.RIGHT
        } else {
            Gravity.LEFT
        }
    }

    fun applyConstraints() {
        e_2.a(root) {
            c()
        }
    }

    // Compact layout: title centered beside the avatar, subtitle hidden
    fun applyConstraintsWithMargins() {
        e_2.a(root) {
            invoke(avatar) {
                g(RoundaboutDimens.paddedSize)
                e(RoundaboutDimens.paddedSize)
                connect(
                    margin(c(TOP to TOP, b()), 16.dpToPx()),
                    margin(c(START to START, b()), RoundaboutDimens.bottomPadding)
                )
            }

            // The title is tied to the avatar's top and bottom, so the 4dp bottom margin against 0
            // at the top lifts its centre by 2dp.
            invoke(title) {
                g(0)
                e(ViewGroup.LayoutParams.WRAP_CONTENT)
                connect(
                    margin(d(TOP to TOP, avatar), 0),
                    margin(d(BOTTOM to BOTTOM, avatar), 4.dpToPx()),
                    margin(d(START to END, avatar), 16.dpToPx()),
                    margin(c(END to END, b()), 16.dpToPx())
                )
            }

            invoke(subtitle) {
                f(View.GONE)
            }

            // The offset is measured from the avatar's top, since the subtitle is gone in this
            // layout.
            invoke(subscription) {
                g(ViewGroup.LayoutParams.WRAP_CONTENT)
                e(22.dpToPx())
                connect(
                    margin(d(TOP to TOP, avatar), RoundaboutDimens.baseSize),
                    d(START to START, title)
                )
            }

            invoke(spacer) {
                g(0)
                e(0)
                connect(
                    margin(d(TOP to BOTTOM, subscription), 16.dpToPx())
                )
            }
        }
    }

    /**
     * The receiver type picks the overload: 22.dpToPx() goes to dpToPx, while 3.2f.dpToPx() goes
     * to roundDpToPx.
     */
    private fun Int.dpToPxFloat() = dpToPxFloat(this)
    private fun Int.dpToPx() = dpToPx(this)
    private fun Float.dpToPx() = roundDpToPx(this)

    fun clearChildConstraints() {
        e_2.a(root) {
            for (view in this@AccountItemView.root.children) {
                invoke(view) {
                    a()
                }
            }
        }
    }

    /**
     * Vertical chain of the full layout: title 18dp below the top, subtitle 2dp under the title,
     * subscription 6dp under the subtitle, spacer 16dp under the subscription.
     */
    override fun ConstraintSetBuilder.c() {
        invoke(avatar) {
            g(RoundaboutDimens.paddedSize)
            e(RoundaboutDimens.paddedSize)
            connect(
                margin(c(TOP to TOP, b()), 16.dpToPx()),
                margin(c(START to START, b()), RoundaboutDimens.bottomPadding)
            )
        }

        invoke(title) {
            g(0)
            e(ViewGroup.LayoutParams.WRAP_CONTENT)
            connect(
                margin(c(TOP to TOP, b()), 18.dpToPx()),
                margin(d(START to END, avatar), 16.dpToPx()),
                margin(c(END to END, b()), 16.dpToPx())
            )
        }

        invoke(subtitle) {
            g(0)
            e(ViewGroup.LayoutParams.WRAP_CONTENT)
            // The compact layout passes View.GONE for the subtitle. Passing View.VISIBLE here
            // restores it when switching back.
            f(View.VISIBLE)
            connect(
                margin(d(TOP to BOTTOM, title), 2.dpToPx()),
                d(START to START, title),
                d(END to END, title)
            )
        }

        invoke(subscription) {
            g(ViewGroup.LayoutParams.WRAP_CONTENT)
            e(22.dpToPx())
            connect(
                margin(d(TOP to BOTTOM, subtitle), 6.dpToPx()),
                d(START to START, subtitle)
            )
        }

        invoke(spacer) {
            g(0)
            e(0)
            connect(
                margin(d(TOP to BOTTOM, subscription), 16.dpToPx())
            )
        }
    }

    override fun ConstraintLayout.f() {
        isClickable = true
        r_2.i(this, R.drawable.passport_roundabout_ripple)
        clipToPadding = true
    }
}
