/*
 * A private function object that builds a GetAccountByNameMethod by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetAccountByNameMethod

private object CaptchaResponseFactory : (Bundle) -> GetAccountByNameMethod {
    override fun invoke(bundle: Bundle): GetAccountByNameMethod =
        GetAccountByNameMethod(bundle)
}
