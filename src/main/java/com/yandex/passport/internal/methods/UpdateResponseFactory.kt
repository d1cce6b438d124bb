/*
 * A private function object that builds a GetAccountsListMethod by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetAccountsListMethod

private object UpdateResponseFactory : (Bundle) -> GetAccountsListMethod {
    override fun invoke(bundle: Bundle): GetAccountsListMethod =
        GetAccountsListMethod(bundle)
}
