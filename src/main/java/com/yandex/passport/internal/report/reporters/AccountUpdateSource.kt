package com.yandex.passport.internal.report.reporters

enum class AccountUpdateSource {
    AUTH_SDK_NATIVE,
    BIND_PHONE_COMMIT,
    BIND_PHONE_SUBMIT,
    GET_CLIENT_TOKEN,
    GET_CODE_BY_UID_PERFORMER,
    LINKAGE_ACCOUNT_PERFORMER,
    OLD_PUSH_SUBSCRIBE,
    OLD_PUSH_UNSUBSCRIBE,
    REFRESH_MODERN_ACCOUNT,
    ;

    /**
     * The reason of a token-dropped report (PlaceReporter.reportPlace), in the form of
     * MasterTokenRevokeSource.get(), followed by the drop's message when one is given.
     */
    fun get(message: String? = null): String = "Master token dropped. Place: $name." + (message?.let { " $it" } ?: "")
}
