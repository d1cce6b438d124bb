@file:JvmName("ThemeExtKt")

package ui.common

import android.content.res.Resources
import androidx.annotation.AttrRes
import ui.theme.AttributeBinder

//current theme - receiver type
/**
 * Получить значение ресурса, используя Theme Attribute Id
 */
fun Resources.Theme.getThemeAttrValue(@AttrRes attrId: Int): Int =
    AttributeBinder.getAttrValue(this, attrId)
