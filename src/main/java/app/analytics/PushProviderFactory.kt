/*
 * Creates, for a context, the push service controller providers handed to push initialization.
 */
package app.analytics

import android.content.Context
import com.yandex.metrica.push.common.core.PushServiceControllerProvider

interface PushProviderFactory {
    fun createPushProviders(ctx: Context): Array<PushServiceControllerProvider>
}
