/*
 * Gives the message, a newline, then the count of args, not their values.
 */
package com.zennolix.android.ui.common.dev

class MessageWithArgCount(
    private val message: String,
    private val args: Array<Any?>
) : Function0<String> {
    override fun invoke(): String {
        return message + "\n" + args.size
    }
}
