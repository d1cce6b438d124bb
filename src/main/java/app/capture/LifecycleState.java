/*
 * Names two lifecycle states, resume and pause, as enum constants.
 */
package app.capture;

public enum LifecycleState {
    RESUME,
    PAUSE
}
