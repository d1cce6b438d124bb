package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import com.dorvivex.darkside.dsl.views.textResource
import com.yandex.passport.R

/**
 * The roundabout's "another account" row: the row of PhoneItemView with a plus and its own title.
 */
class AddNewItemView(context: Context) : PhoneItemView(context, R.drawable.passport_ic_plus) {
    init {
        title.textResource = R.string.passport_am_choose_another_account
    }
}
