/*
 * Holds one console message with value equality over all four fields and a one-line log form.
 */
package app.webview

import com.zennolix.platform.WebAppConsoleMessageLevel

class ConsoleMessage2(
    private val message: String,
    private val lineNumber: Int,
    private val sourceId: String,
    val messageLevel: WebAppConsoleMessageLevel
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsoleMessage2) return false

        if (message != other.message) return false
        if (lineNumber != other.lineNumber) return false
        if (sourceId != other.sourceId) return false
        if (messageLevel != other.messageLevel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        // Uses the 31-multiplier hash over the same fields that equals compares, so equal messages
        // hash alike.
        result = 31 * result + lineNumber
        result = 31 * result + sourceId.hashCode()
        result = 31 * result + messageLevel.hashCode()
        return result
    }

    override fun toString(): String {
        return "[${messageLevel.name.lowercase()}] $message line=$lineNumber source=$sourceId"
    }

}
