package com.yandex.xplat.payment.sdk

/**
 * The banks the SDK tells apart; parseBankName matches a backend name against each constant's
 * toString().
 */
enum class BankName2 {
    AlfaBank,
    SberBank,
    Tinkoff,
    Vtb,
    GazpromBank,
    BankOfMoscow,
    OpenBank,
    PromsvyazBank,
    RosBank,
    Qiwi,
    CitiBank,
    UnicreditBank,
    RaiffeisenBank,
    UnknownBank,
}
