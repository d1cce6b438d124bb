/*
 * A private function object that turns a Bundle into a GetLinkageCandidateMethod by passing it to
 * the constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetLinkageCandidateMethod

private object CookieResponseFactory : (Bundle) -> GetLinkageCandidateMethod {
    override fun invoke(bundle: Bundle): GetLinkageCandidateMethod =
        GetLinkageCandidateMethod(bundle)
}
