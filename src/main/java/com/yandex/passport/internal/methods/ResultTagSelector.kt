/*
 * A private function object that ignores its Bundle and always returns the GetDebugJsonMethod
 * instance.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetDebugJsonMethod

private object ResultTagSelector : (Bundle) -> ApiMethod<*> {
    override fun invoke(bundle: Bundle): ApiMethod<*> =
        GetDebugJsonMethod
}
