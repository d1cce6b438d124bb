/*
 * A private function object that builds a GetTurboAppUserInfoMethod from a Bundle by passing it to
 * its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetTurboAppUserInfoMethod

private object GetTokenResponseFactory : (Bundle) -> GetTurboAppUserInfoMethod {
    override fun invoke(bundle: Bundle): GetTurboAppUserInfoMethod =
        GetTurboAppUserInfoMethod(bundle)
}
