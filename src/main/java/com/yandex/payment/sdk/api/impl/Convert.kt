/*
 * Maps the cross-platform card brand and bank enums onto the SDK's public types, one case per
 * value. Both when expressions return a value and have no else branch, so they must list every
 * case, and any newly added value must be mapped here before the code compiles. Unknown brands and
 * banks map to the public unknown values instead of failing.
 */
package com.yandex.payment.sdk.api.impl

import com.yandex.payment.sdk.api.types.BankName
import com.yandex.payment.sdk.api.types.CardPaymentSystem
import com.yandex.xplat.payment.sdk.BankName2
import com.yandex.xplat.payment.sdk.CardBrand

/**
 * Gives a card's payment system in public terms. VISA_ELECTRON keeps its own value and is not
 * merged into Visa.
 */
internal fun CardBrand.toPublic(): CardPaymentSystem {
    return when (this) {
        CardBrand.VISA -> CardPaymentSystem.Visa
        CardBrand.VISA_ELECTRON -> CardPaymentSystem.VisaElectron
        CardBrand.MIR -> CardPaymentSystem.MIR
        CardBrand.Maestro -> CardPaymentSystem.Maestro
        CardBrand.MasterCard -> CardPaymentSystem.MasterCard
        CardBrand.DinersClub -> CardPaymentSystem.DinersClub
        CardBrand.JCB -> CardPaymentSystem.JCB
        CardBrand.UnionPay -> CardPaymentSystem.UnionPay
        CardBrand.AmericanExpress -> CardPaymentSystem.AmericanExpress
        CardBrand.Uzcard -> CardPaymentSystem.Uzcard
        CardBrand.DiscoverCard -> CardPaymentSystem.DiscoverCard
        CardBrand.UNKNOWN -> CardPaymentSystem.Unknown
    }
}

/**
 * Each BankName2 value maps to the BankName entry of the same name, and UnknownBank maps to
 * UnknownBank.
 */
internal fun BankName2.toPublic(): BankName {
    return when (this) {
        BankName2.AlfaBank -> BankName.AlfaBank
        BankName2.SberBank -> BankName.SberBank
        BankName2.Tinkoff -> BankName.Tinkoff
        BankName2.Vtb -> BankName.Vtb
        BankName2.GazpromBank -> BankName.GazpromBank
        BankName2.BankOfMoscow -> BankName.BankOfMoscow
        BankName2.OpenBank -> BankName.OpenBank
        BankName2.PromsvyazBank -> BankName.PromsvyazBank
        BankName2.RosBank -> BankName.RosBank
        BankName2.Qiwi -> BankName.Qiwi
        BankName2.CitiBank -> BankName.CitiBank
        BankName2.UnicreditBank -> BankName.UnicreditBank
        BankName2.RaiffeisenBank -> BankName.RaiffeisenBank
        BankName2.UnknownBank -> BankName.UnknownBank
    }
}
