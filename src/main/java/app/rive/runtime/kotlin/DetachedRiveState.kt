/*
 * Holds the animation and state machine names recorded as playing.
 */
package app.rive.runtime.kotlin

data class DetachedRiveState(
    val playingAnimationsNames: List<String>,
    val playingStateMachineNames: List<String>,
)
