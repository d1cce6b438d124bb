/*
 * Value holder with an optional return deep link and two boolean flags; equality and copy come
 * from the data class.
 */
package com.zennolix.android.model

import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri

data class PassportErrorState(
    val returnUri: DeepLinkUri?,
    val isLoginFromScanner: Boolean,
    val isNeedShowCheckNotSentDialog: Boolean,
)
