/*
 * A private function object that ignores its Bundle and always returns the
 * GetUidsForPushSubscriptionMethod instance.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.GetUidsForPushSubscriptionMethod

private object StateTagSelector : (Bundle) -> ApiMethod<*> {
    override fun invoke(bundle: Bundle): ApiMethod<*> =
        GetUidsForPushSubscriptionMethod
}
