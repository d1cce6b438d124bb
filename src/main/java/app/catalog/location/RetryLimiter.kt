/*
 * Allows three attempts; after three recordAttempt calls none remain until reset clears the count.
 */
package app.catalog.location

class RetryLimiter : AttemptLimiter {

  private var attempts = 0
  private val maxAttempts = 3

  fun reset() {
    attempts = 0
  }

  override fun hasAttemptsLeft(): Boolean = attempts < maxAttempts

  override fun recordAttempt() {
    attempts++
  }
}
