package app.payment

import va.c_2

@Suppress("SpellCheckingInspection")
enum class PaymentMethodType {
    @c_2("cash") CASH,
    @c_2("card") CARD,
    @c_2("corp") CORP,
    @c_2("googlepay") GOOGLE_PAY,
    @c_2("personal_wallet") PERSONAL_WALLET,
}
