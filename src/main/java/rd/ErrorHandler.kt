/*
 * Callback that receives an error message and its throwable; either may be null.
 */
package rd

interface ErrorHandler {

    fun onError(message: String?, t: Throwable?)

}
