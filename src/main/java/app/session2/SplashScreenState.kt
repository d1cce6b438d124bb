/*
 * Wraps the splash finished flag sent on LaunchState's state stream.
 */
package app.session2

@JvmInline
value class SplashScreenState(
    val isFinished: Boolean
)
