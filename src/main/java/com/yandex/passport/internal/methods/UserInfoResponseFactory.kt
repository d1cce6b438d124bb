/*
 * A private function object that turns a Bundle into a RemoveLegacyExtraDataUidMethod by passing
 * it to that constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.RemoveLegacyExtraDataUidMethod

private object UserInfoResponseFactory : (Bundle) -> RemoveLegacyExtraDataUidMethod {
    override fun invoke(bundle: Bundle): RemoveLegacyExtraDataUidMethod =
        RemoveLegacyExtraDataUidMethod(bundle)
}
