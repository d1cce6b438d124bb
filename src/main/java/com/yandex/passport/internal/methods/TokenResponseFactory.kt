/*
 * A private function object that builds a GetAccountUpgradeStatusMethod from a Bundle by passing
 * it to its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetAccountUpgradeStatusMethod

private object TokenResponseFactory : (Bundle) -> GetAccountUpgradeStatusMethod {
    override fun invoke(bundle: Bundle): GetAccountUpgradeStatusMethod =
        GetAccountUpgradeStatusMethod(bundle)
}
