/*
 * A private function object that builds an IsMasterTokenValidMethod by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.IsMasterTokenValidMethod

private object LinkageResponseFactory : (Bundle) -> IsMasterTokenValidMethod {
    override fun invoke(bundle: Bundle): IsMasterTokenValidMethod =
        IsMasterTokenValidMethod(bundle)
}
