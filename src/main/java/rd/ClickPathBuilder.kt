package rd

object ClickPathBuilder {
    private val validPattern: Regex

    @JvmStatic
    fun buildPath(event: Map<String, String>): String {
        val buffer = StringBuilder()
        for ((key, value) in event) {
            // A failed check only goes to Assertions, and the entry is still appended.
            Assertions.checkCondition("Invalid Click Daemon event key $key", isValid(key))
            Assertions.checkCondition("Invalid Click Daemon event value $value", isValid(value))
            buffer.append("/")
                .append(key)
                .append("=")
                .append(value)
        }
        return buffer.append("/*").toString()
    }

    private fun isValid(str: String): Boolean {
        return validPattern.matches(str)
    }

    init {
        // Allows letters, digits, the characters _=,;.-+ and percent escapes with two hex digits;
        // the empty string also matches.
        validPattern = Regex("^(?:[0-9A-Za-z_=,;.\\-+]|%[0-9A-Fa-f]{2})*\$")
    }
}
