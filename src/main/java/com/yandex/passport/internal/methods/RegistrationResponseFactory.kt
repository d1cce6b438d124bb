/*
 * A private function object that builds a PerformLinkageForceMethod from a Bundle by passing it to
 * its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.PerformLinkageForceMethod

private object RegistrationResponseFactory : (Bundle) -> PerformLinkageForceMethod {
    override fun invoke(bundle: Bundle): PerformLinkageForceMethod =
        PerformLinkageForceMethod(bundle)
}
