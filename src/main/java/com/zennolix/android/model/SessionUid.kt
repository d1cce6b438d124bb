package com.zennolix.android.model

import com.yandex.passport.api.d1_2

/**
 * A separate wrapper from AuthUid, so the two uids cannot be swapped.
 */
class SessionUid(val uid: d1_2)
