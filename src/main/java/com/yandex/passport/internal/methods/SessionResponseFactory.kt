/*
 * A private function object that builds a GetAccountManagementUrlMethod from a Bundle by passing
 * it to its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetAccountManagementUrlMethod

private object SessionResponseFactory : (Bundle) -> GetAccountManagementUrlMethod {
    override fun invoke(bundle: Bundle): GetAccountManagementUrlMethod =
        GetAccountManagementUrlMethod(bundle)
}
