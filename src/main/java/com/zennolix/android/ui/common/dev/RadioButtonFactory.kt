/*
 * Creates one styled RadioButton for each WebAppDevParam param type passed in, labelled with the
 * type's paramName.
 */
package com.zennolix.android.ui.common.dev

import android.content.Context
import android.widget.RadioButton
import com.lessy.android.R
import app.prilanix.WebAppDevParam
import app.image.applyTextStyle

private class RadioButtonFactory(private val context: Context, private val param: WebAppDevParam)
    : (WebAppDevParam.ParamType) -> RadioButton {
    override fun invoke(it: WebAppDevParam.ParamType): RadioButton = RadioButton(context).also { radioButton ->
        radioButton.applyTextStyle(R.style.TextShortBodyL_LightBgPrimary)
        // Only the button whose type equals the param's current paramType starts checked.
        radioButton.isChecked = it == param.paramType
        radioButton.text = it.paramName
        // The id is the type's ordinal, so a checked id maps back to its param type by position.
        radioButton.id = it.ordinal
    }
}
