package app.log

/**
 * The internal logger under the name its callers import: the same object as [logging.Logger].
 */
typealias Logger2 = logging.Logger
