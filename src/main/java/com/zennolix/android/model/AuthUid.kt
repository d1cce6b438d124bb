package com.zennolix.android.model

import com.yandex.passport.api.d1_2

/**
 * A separate wrapper from SessionUid, so the two uids cannot be passed in place of each other.
 */
class AuthUid(val uid: d1_2)
