/*
 * Implements the credential contract as a no-op: attach does nothing, every retrieval fails with a
 * SmartLockRequestException, and every save reports false.
 */
package com.yandex.passport.internal.sloth.smartlock

import androidx.fragment.app.FragmentActivity

class StubSmartLockInterface : SmartLockInterface {
    override fun attach(activity: FragmentActivity) {

    }

    override suspend fun retrieveCredentials(): Result<SmartLockInterface.Credentials> {
        return Result.failure(SmartLockInterface.SmartLockRequestException("Stub implementation"))
    }

    override suspend fun saveCredentials(credentials: SmartLockInterface.Credentials): Boolean {
        return false
    }

}
