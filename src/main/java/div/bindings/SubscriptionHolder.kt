package div.bindings

import com.yandex.div.core.view2.z0_2
import ye.e_2

/**
 * SubscriptionUtils adds to and clears this mutable list directly.
 */
interface SubscriptionHolder: z0_2 {
    val subscriptions: MutableList<e_2>
    fun addSubscription(subscription: e_2)
    fun closeAllSubscription()
}
