/*
 * A private function object that builds a GetAnonymizedUserInfoMethod from a Bundle by passing it
 * to its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetAnonymizedUserInfoMethod

private object ValidationResponseFactory : (Bundle) -> GetAnonymizedUserInfoMethod {
    override fun invoke(bundle: Bundle): GetAnonymizedUserInfoMethod =
        GetAnonymizedUserInfoMethod(bundle)
}
