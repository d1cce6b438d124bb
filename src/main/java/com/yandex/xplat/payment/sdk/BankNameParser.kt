/*
 * Maps a bank name string to a BankName2 constant by comparing it with each known constant's
 * toString() value. A null or unmatched input falls back to BankName2.UnknownBank instead of
 * failing.
 */
package com.yandex.xplat.payment.sdk

internal fun parseBankName(strName: String?): BankName2 {
    // Null is handled here so that the comparisons below never meet a null input.
    if (strName == null) return BankName2.UnknownBank
    when {
        // The match is exact and case-sensitive. A name that differs from a constant's toString()
        // only in letter case or spacing falls through to UnknownBank.
        strName == BankName2.AlfaBank.toString() -> {
            return BankName2.AlfaBank
        }

        strName == BankName2.SberBank.toString() -> {
            return BankName2.SberBank
        }

        strName == BankName2.Tinkoff.toString() -> {
            return BankName2.Tinkoff
        }

        strName == BankName2.Vtb.toString() -> {
            return BankName2.Vtb
        }

        strName == BankName2.GazpromBank.toString() -> {
            return BankName2.GazpromBank
        }

        strName == BankName2.BankOfMoscow.toString() -> {
            return BankName2.BankOfMoscow
        }

        strName == BankName2.OpenBank.toString() -> {
            return BankName2.OpenBank
        }

        strName == BankName2.PromsvyazBank.toString() -> {
            return BankName2.PromsvyazBank
        }

        strName == BankName2.RosBank.toString() -> {
            return BankName2.RosBank
        }

        strName == BankName2.Qiwi.toString() -> {
            return BankName2.Qiwi
        }

        strName == BankName2.CitiBank.toString() -> {
            return BankName2.CitiBank
        }

        strName == BankName2.UnicreditBank.toString() -> {
            return BankName2.UnicreditBank
        }

        strName == BankName2.RaiffeisenBank.toString() -> {
            return BankName2.RaiffeisenBank
        }

        else -> return BankName2.UnknownBank
    }
}
