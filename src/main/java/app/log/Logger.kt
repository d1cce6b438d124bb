/*
 * Logging contract with an enabled flag; NoOp reports disabled and drops every message.
 */
package app.log

interface Logger {
    fun log(message: String?, throwable: Throwable?)

    val isEnabled: Boolean

    object NoOp : Logger {
        override val isEnabled = false
        override fun log(message: String?, throwable: Throwable?) {}
    }
}
