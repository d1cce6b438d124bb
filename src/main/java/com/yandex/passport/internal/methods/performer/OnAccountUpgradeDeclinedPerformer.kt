package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.blockingCall
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.upgrader.SkipUpgradeUseCase

internal class OnAccountUpgradeDeclinedPerformer(
    private val accountUpgradeRefuseUseCase: SkipUpgradeUseCase,
) : MethodPerformer<Unit, ApiMethod.OnAccountUpgradeDeclinedMethod> {
    override fun performMethod(method: ApiMethod.OnAccountUpgradeDeclinedMethod): Result<Unit> {
        return blockingCall {
            accountUpgradeRefuseUseCase.execute(method.uid)
            Result.success(Unit)
        }
    }
}
