/*
 * Holds at most one active rule at a time and starts a feedback timer with that rule's timeout.
 * The synchronized methods keep the rule, the match count and the timer in step.
 */
package app.events

class EventMatchTracker(private val timer: QuickFeedbackTimer) {

  @Volatile
  var current: EventMatchRule? = null
    private set

  /**
   * Counts matches of the current rule when it is a navigation rule. It is reset when a different
   * rule starts or when tracking stops.
   */
  private var matchCount = 0

  @Synchronized
  fun onEventMatched() {
    val current = this.current ?: return

    // navigation events stop tracking on their second match
    if(current.isNavigationEvent) {
      matchCount += 1
      if(2 == matchCount) {
        stopTracking(current)
      }
    }
  }

  @Synchronized
  fun startTracking(eventPair: EventMatchRule) {
    // Starting an equal rule again keeps its count, but the timer is still started anew.
    if(current != eventPair) {
      matchCount = 0
    }

    current = eventPair

    timer.start(eventPair.timeoutSeconds)
  }

  @Synchronized
  fun stopTracking(eventPair: EventMatchRule) {
    if(current == eventPair) {
      current = null

      timer.reset()

      matchCount = 0
    }
  }

  @Synchronized
  fun reset() {
    current?.let { stopTracking(it) }
  }
}
