package com.yandex.passport.internal.helper

import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.database.DatabaseHelper

/**
 * Built by DatabaseAndCommonFactory for the process graph; no code in the build calls a member, so
 * it holds only what the factory passes.
 */
class AccountLastActionHelper(databaseHelper: DatabaseHelper, clock: TimeProvider)
