/*
 * A distinct wrapper type around a single AccountUid value.
 */
package com.zennolix.android.model

import com.yandex.passport.api.AccountUid

class SessionUid(val uid: AccountUid)
