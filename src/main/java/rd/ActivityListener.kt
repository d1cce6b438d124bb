package rd

/**
 * The answer to one upload: the body that came back, if any.
 */
open class ActivityListener(val body: String?)
