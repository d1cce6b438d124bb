/*
 * On each call, supplies the push layer with a single provider, the Firebase one, built from the
 * given context.
 */
package app.analytics

import android.content.Context
import com.yandex.appmetrica.push.firebase.FirebasePushServiceControllerProvider
import com.yandex.metrica.push.common.core.PushServiceControllerProvider

class PushServiceProviders : PushProviderFactory {
    override fun createPushProviders(ctx: Context): Array<PushServiceControllerProvider> {
        return arrayOf(FirebasePushServiceControllerProvider(ctx))
    }
}
