/*
 * A private function object that turns a Bundle into an OnAccountUpgradeDeclinedMethod by passing
 * it to that constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.OnAccountUpgradeDeclinedMethod

private object NotificationResponseFactory : (Bundle) -> OnAccountUpgradeDeclinedMethod {
    override fun invoke(bundle: Bundle): OnAccountUpgradeDeclinedMethod =
        OnAccountUpgradeDeclinedMethod(bundle)
}
