/*
 * Holds disposable subscriptions; SubscriptionUtils adds the non-NULL ones and closes and clears
 * them all.
 */
package div.bindings

import com.yandex.div.core.view2.z0_2
import com.yandex.div.core.Disposable

interface SubscriptionHolder: z0_2 {
    val subscriptions: MutableList<Disposable>
    fun addSubscription(subscription: Disposable)
    fun closeAllSubscription()
}
