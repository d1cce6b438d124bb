package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.withTheme
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutDimens
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutTextStyles
import darkside.views.DslLinearLayout
import ktx.dpToPx

/**
 * Roundabout row of one icon and one title line, as a phonish account shows its phone number.
 */
open class PhoneItemView(
    context: Context,
    @DrawableRes iconRes: Int = R.drawable.passport_icon_user_unknown
) : ViewWrapper<LinearLayout>(context) {

    val icon: ImageView = ImageView(ctx).apply { setImageResource(iconRes) }

    val title: TextView = TextView(ctx).apply {
        RoundaboutTextStyles.primaryTextStyle.accept(this)
        isSingleLine = true
    }

    override fun ContextOwner.createView(): LinearLayout = DslLinearLayout(ctx.withTheme(0), 0, 0).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(RoundaboutDimens.bottomPadding, dpToPx(16), dpToPx(16), dpToPx(16))
        addView(icon, LinearLayout.LayoutParams(RoundaboutDimens.paddedSize, RoundaboutDimens.paddedSize))
        addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = dpToPx(16)
        })
    }
}
