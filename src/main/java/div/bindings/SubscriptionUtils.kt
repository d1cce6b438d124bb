package div.bindings

import ye.e_2

object SubscriptionUtils {
    @JvmStatic
    fun addSubscription(holder: SubscriptionHolder, subscription: e_2) {
        // e_2.N1 is matched by identity and never stored, so it is never closed.
        if(subscription !== e_2.N1)
            holder.subscriptions.add(subscription)
    }

    @JvmStatic
    fun closeAllSubscriptions(holder: SubscriptionHolder) {
        // Each subscription is closed before the list is cleared, so none stays registered after
        // this call.
        for (entry in holder.subscriptions) {
            entry.close()
        }
        holder.subscriptions.clear()
    }

    @JvmStatic
    fun closeAllSubscription(holder: SubscriptionHolder) {
        holder.closeAllSubscription()
    }
}
