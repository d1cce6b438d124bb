package com.yandex.payment.sdk.ui.common

import androidx.annotation.DrawableRes

import com.yandex.xplat.payment.sdk.CardBrand

class SelectMethodProps(
    val items: List<CellProps>,
    val selectedMethodId: String?,
    val hideCheckboxes: Boolean
) {

    companion object {
        /**
         * No items, no selection, checkboxes shown.
         */
        val EMPTY = SelectMethodProps(
            emptyList(),
            null,
            false
        )
    }

    class CellProps(
        val id: String,
        val title: String,
        @DrawableRes val leftIconResId: Int,
        @DrawableRes val rightIconResId: Int?,
        val style: Style
    ) {

        companion object

        sealed class Style {

            object Regular : Style()

            /**
             * Carries the card brand for the CVN entry cell.
             */
            class Cvn(val paymentSystem: CardBrand) : Style()

            object Expanded : Style()

            object Unbind : Style()
        }
    }
}
