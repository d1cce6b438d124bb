/*
 * Wraps an AccountUid in its own type, holding nothing else.
 */
package com.zennolix.android.model

import com.yandex.passport.api.AccountUid

class AuthUid(val uid: AccountUid)
