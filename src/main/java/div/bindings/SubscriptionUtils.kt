package div.bindings

import com.yandex.div.core.Disposable

object SubscriptionUtils {
    @JvmStatic
    fun addSubscription(holder: SubscriptionHolder, subscription: Disposable) {
        // Disposable.NULL is matched by identity and never stored, so it is never closed.
        if(subscription !== Disposable.NULL)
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
