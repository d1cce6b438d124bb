/*
 * Contract for counting attempts and asking whether another one is still allowed.
 */
package app.catalog.location

interface AttemptLimiter {
  fun hasAttemptsLeft(): Boolean

  fun recordAttempt()
}
