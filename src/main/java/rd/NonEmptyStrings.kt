/*
 * isNullOrEmpty also treats whitespace-only strings as empty, while ifNotEmpty only skips null or
 * zero-length strings.
 */
package rd

object NonEmptyStrings {
    @JvmStatic
    fun isNullOrEmpty(string: String?): Boolean {
        return string == null || string.isBlank()
    }

    fun ifNotEmpty(string: String?, consumer: (String) -> Unit) {
        if (string != null && string.length > 0) {
            consumer(string)
        }
    }
}
