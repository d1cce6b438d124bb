/*
 * A private function object that builds an OnPushMessageReceivedMethod from a Bundle by passing it
 * to its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.OnPushMessageReceivedMethod

private object PollResponseFactory : (Bundle) -> OnPushMessageReceivedMethod {
    override fun invoke(bundle: Bundle): OnPushMessageReceivedMethod =
        OnPushMessageReceivedMethod(bundle)
}
