/*
 * Handles a declined account upgrade by passing the method's uid to SkipUpgradeUseCase, blocking
 * until that suspend call completes.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.upgrader.SkipUpgradeUseCase

internal class OnAccountUpgradeDeclinedPerformer(
    private val accountUpgradeRefuseUseCase: SkipUpgradeUseCase,
) : MethodPerformer<Unit, ApiMethod.OnAccountUpgradeDeclinedMethod> {
    override fun perform(method: ApiMethod.OnAccountUpgradeDeclinedMethod): Result<Unit> {
        return CoroutineUtils.runSuspend {
            accountUpgradeRefuseUseCase.execute(method.uid)
            // Success is returned once execute returns, and any value it returns is ignored.
            Result.success(Unit)
        }
    }
}
