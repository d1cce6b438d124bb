/*
 * A private function object that builds an AuthorizeByRawJsonMethod by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.AuthorizeByRawJsonMethod

private object GrantResponseFactory : (Bundle) -> AuthorizeByRawJsonMethod {
    override fun invoke(bundle: Bundle): AuthorizeByRawJsonMethod =
        AuthorizeByRawJsonMethod(bundle)
}
