package indicator

/**
 * Marks a view that shows progress; no member is called through it.
 */
interface ProgressIndicator
