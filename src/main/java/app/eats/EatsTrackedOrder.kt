/*
 * Wraps one tracking entry as an eats order for display. Status text and subtitle are chosen from
 * the order's status and ETA. Equality and hashing use orderNr alone, so wrappers of different
 * entries with the same order number are equal. Holder lets a missing order travel as a value.
 */
package app.eats

import android.content.res.Resources
import app.order.TrackingEntry
import app.payment.ServiceType
import com.lessy.android.R

class EatsTrackedOrder(
  private val order: TrackingEntry,
  private val service: ServiceType,
  val partner: String,
  val orderNr: String,
  val status: TrackingEntry.OrderStatus
) {
  data class Holder(val order: EatsTrackedOrder?)

  fun getStatusText(resources: Resources): String {
    return when (status) {
      TrackingEntry.OrderStatus.CREATED -> resources.getString(R.string.eatsOrderStatusCreated)
      TrackingEntry.OrderStatus.COOKING -> resources.getString(R.string.eatsOrderStatusCooking)
      TrackingEntry.OrderStatus.DELIVERING -> resources.getString(R.string.eatsOrderStatusDelivering)
      else -> ""
    }
  }

  /**
   * A CREATED entry shows the partner even when an ETA is known. Other statuses show the ETA
   * subtitle only when eta is set.
   */
  fun getSubtitle(resources: Resources): String {
    val eta = order.eta
    return when {
      order.status == TrackingEntry.OrderStatus.CREATED -> partner
      eta != null -> resources.getString(R.string.eatsOrderStatusDeliveringSubtitle, eta)
      else -> partner
    }
  }

  override fun equals(other: Any?): Boolean {
    return (this === other) || ((other is EatsTrackedOrder) && (orderNr == other.orderNr))
  }

  override fun hashCode(): Int {
    return orderNr.hashCode()
  }

  /**
   * Taken from the entry's createdAt. OrderTracker compares these strings to pick the newest
   * in-progress order.
   */
  val orderId: String? get() = order.createdAt

  val isInProgress: Boolean get() = TrackingEntry.OrderStatus.isActive(status)

  /**
   * DELIVERED also counts as on the way, although getStatusText returns an empty string for it.
   */
  val isOnTheWay: Boolean get() = (status == TrackingEntry.OrderStatus.DELIVERING) || (status == TrackingEntry.OrderStatus.DELIVERED)
}
