/*
 * Describes the rows of the payment method picker and builds them from payment options.
 * SelectMethodProps holds the row list, the selected method id and whether checkboxes are hidden.
 * Each CellProps carries an id, a title, two icons and a style that sets how the row is drawn.
 * fromPaymentOption sends a PaymentOption through a visitor with one lambda per option kind. Its
 * icons come from the two helpers below, which map a bank or card brand to a theme attribute and
 * resolve it in the given context's theme.
 */
package com.yandex.payment.sdk.ui.common

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import androidx.annotation.DrawableRes
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.ui.GlobalTheme
import com.yandex.payment.sdk.utils.resolveResourceId
import com.yandex.xplat.payment.sdk.BankName2 as BankName
import com.yandex.xplat.payment.sdk.CardBrand
import com.yandex.xplat.payment.sdk.DiaryEventReporter
import com.yandex.xplat.payment.sdk.PaymentMethodIds
import com.yandex.xplat.payment.sdk.PaymentOption
import com.yandex.xplat.payment.sdk.CardBrand as PaymentSystem
import com.yandex.xplat.payment.sdk.PaymentSystemDetector
import com.yandex.xplat.payment.sdk.parseCardSystem

class SelectMethodProps(
    val items: List<CellProps>,
    val selectedMethodId: String?,
    val hideCheckboxes: Boolean
) {

    companion object {
        /**
         * No rows, no selected method, and hideCheckboxes false.
         */
        val EMPTY = SelectMethodProps(
            emptyList(),
            null,
            false
        )
    }

    /**
     * The icon fields hold drawable resource ids. rightIconResId is null by default and when the
     * card brand has no icon.
     */
    class CellProps(
        val id: String,
        val title: String,
        @DrawableRes val leftIconResId: Int,
        @DrawableRes val rightIconResId: Int? = null,
        val style: Style
    ) {

        /**
         * This empty companion exists so that fromPaymentOption can be declared as an extension on
         * it and called as CellProps.fromPaymentOption.
         */
        companion object {}

        /**
         * fromPaymentOption uses Cvn for stored cards that require CVV, passing the parsed brand.
         * It uses Expanded for the new card and Spasibo rows and Regular for the rest. Unbind is
         * not produced there.
         */
        sealed class Style {

            object Regular : Style()

            class Cvn(val paymentSystem: CardBrand) : Style()

            object Expanded : Style()

            object Unbind : Style()
        }
    }
}

@DrawableRes
fun bankIconFromCardBank(bankName: BankName, context: Context): Int {
    return context.theme.resolveResourceId(
            when (bankName) {
                BankName.AlfaBank -> R.attr.paymentsdk_alfabankLogo
                BankName.SberBank -> R.attr.paymentsdk_sberbankLogo
                BankName.Tinkoff -> R.attr.paymentsdk_tinkoffbankLogo
                BankName.Vtb -> R.attr.paymentsdk_vtbbankLogo
                BankName.GazpromBank -> R.attr.paymentsdk_gazprombankLogo
                BankName.OpenBank -> R.attr.paymentsdk_openbankLogo
                BankName.PromsvyazBank -> R.attr.paymentsdk_psbLogo
                BankName.RosBank -> R.attr.paymentsdk_rosbankLogo
                BankName.UnicreditBank -> R.attr.paymentsdk_unicreditLogo
                BankName.RaiffeisenBank -> R.attr.paymentsdk_raiffeisenLogo
                else -> R.attr.paymentsdk_unknownBankLogo
            }
    )
}

@DrawableRes
fun cardIcon(paymentSystem: PaymentSystem, context: Context): Int? =
        when (paymentSystem) {
            PaymentSystem.AmericanExpress -> R.attr.paymentsdk_american_express
            PaymentSystem.DiscoverCard -> R.attr.paymentsdk_discover_card
            PaymentSystem.JCB -> R.attr.paymentsdk_jcb
            PaymentSystem.Maestro -> R.attr.paymentsdk_maestro
            PaymentSystem.MasterCard -> R.attr.paymentsdk_mastercard
            PaymentSystem.MIR -> R.attr.paymentsdk_mir
            PaymentSystem.UnionPay -> R.attr.paymentsdk_union_pay
            PaymentSystem.VISA -> R.attr.paymentsdk_visa
            PaymentSystem.VISA_ELECTRON -> R.attr.paymentsdk_visa_electron
            PaymentSystem.DinersClub -> R.attr.paymentsdk_diners_club
            PaymentSystem.Uzcard -> R.attr.paymentsdk_uzcard
            PaymentSystem.UNKNOWN -> null
        }?.let { context.theme.resolveResourceId(it) }

fun SelectMethodProps.CellProps.Companion.fromPaymentOption(
    paymentOption: PaymentOption,
    application: Application
) = run {
    // Wraps the application in the global theme, so theme attribute lookups and strings resolve
    // against that theme rather than the application's own.
    val context = ContextThemeWrapper(application, GlobalTheme.resolveResourceId(application))
    // Each lambda returns the row for one option kind. An Apple payment option throws
    // RuntimeException. Google Pay and Tinkoff credit rows use fixed titles, and the Tinkoff
    // credit row has left icon 0.
    paymentOption.accept(DiaryEventReporter(
            newCardPaymentOptionVisitor = {
                SelectMethodProps.CellProps(
                        id = PaymentMethodIds.FACTORY.getNewCardMethodId(),
                        title = context.getString(R.string.paymentsdk_another_card),
                        leftIconResId = context.theme.resolveResourceId(R.attr.paymentsdk_newCardLogo),
                        style = SelectMethodProps.CellProps.Style.Expanded
                )
            },
            spasiboPaymentOptionVisitor = {
                SelectMethodProps.CellProps(
                        id = PaymentMethodIds.FACTORY.getSpasiboMethodId(),
                        title = context.getString(R.string.paymentsdk_spasibo_title),
                        leftIconResId = R.drawable.paymentsdk_ic_card_spasibo,
                        style = SelectMethodProps.CellProps.Style.Expanded
                )
            },
            storedCardPaymentOptionVisitor = {
                val cardSystem = parseCardSystem(it.method.system)
                SelectMethodProps.CellProps(
                        id = it.method.identifier,
                        title = it.method.system + "  ••••" + " ${it.method.account.takeLast(4)}",
                        style = if (it.method.verifyCvv) {
                            // Stored cards take their brand from the system string. The title is
                            // that string, two spaces, dots and the last four account characters,
                            // for example a system "VISA" with an account ending in 1234 gives
                            // "VISA  •••• 1234". takeLast also works for shorter accounts.
                            SelectMethodProps.CellProps.Style.Cvn(cardSystem)
                        } else {
                            SelectMethodProps.CellProps.Style.Regular
                        },
                        leftIconResId = bankIconFromCardBank(it.method.bank, context),
                        rightIconResId = cardIcon(cardSystem, context)
                )
            },
            addedCardPaymentOptionVisitor = {
                val system = PaymentSystemDetector.instance.detect(it.card.cardNumber)
                val systemName = if (system == PaymentSystem.UNKNOWN) {
                    // For added cards the brand is detected from the full number. An unknown brand
                    // gets the generic title string and no right icon. The title's substring needs
                    // at least four digits in the number, or it throws.
                    context.getString(R.string.paymentsdk_any_card_title)
                } else {
                    system.toString()
                }
                SelectMethodProps.CellProps(
                        id = it.id,
                        title = "$systemName  ••••" + " ${it.card.cardNumber.substring(it.card.cardNumber.length - 4)}",
                        leftIconResId = bankIconFromCardBank(it.card.bankName, context),
                        rightIconResId = cardIcon(system, context),
                        style = SelectMethodProps.CellProps.Style.Regular
                )
            },
            googlePaymentOptionVisitor = {
                SelectMethodProps.CellProps(
                        id = PaymentMethodIds.FACTORY.getGooglePayMethodId(),
                        title = "Google Pay",
                        leftIconResId = R.drawable.paymentsdk_ic_card_google_pay,
                        style = SelectMethodProps.CellProps.Style.Regular
                )
            },
            applePaymentOptionVisitor = {
                throw RuntimeException("ApplePaymentOption is not supported")
            },
            sbpPaymentOptionVisitor = {
                SelectMethodProps.CellProps(
                        id = PaymentMethodIds.FACTORY.getSbpMethodId(),
                        title = context.getString(R.string.paymentsdk_sbp_title),
                        leftIconResId = context.theme.resolveResourceId(R.attr.paymentsdk_sbpLogo),
                        style = SelectMethodProps.CellProps.Style.Regular
                )
            },
            cashPaymentOptionVisitor = {
                SelectMethodProps.CellProps(
                    id = PaymentMethodIds.FACTORY.getCashMethodId(),
                    title = context.getString(R.string.paymentsdk_cash_title),
                    leftIconResId = R.drawable.paymentsdk_ic_card_cash,
                    style = SelectMethodProps.CellProps.Style.Regular
                )
            },
            tinkoffCreditOptionsVisitor = {
                SelectMethodProps.CellProps(
                    id = PaymentMethodIds.FACTORY.getTinkoffCreditMethodId(),
                    title = "Tinkoff credit",
                    leftIconResId = 0,
                    style = SelectMethodProps.CellProps.Style.Regular
                )
            }
    ))
}
