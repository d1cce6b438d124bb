/*
 * Signals that phone confirmation is needed, carrying an account uid that may be null.
 */
package com.zennolix.android.model.eats

import com.yandex.passport.api.AccountUid

class EatsPhoneRequiredException(val uid: AccountUid?) : RuntimeException("Phone confirmation required")
