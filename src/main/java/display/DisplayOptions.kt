package display

/**
 * How a tracked ad is shown. No file sets an option, so the empty set is the only one there is.
 */
class DisplayOptions private constructor() {
    companion object {
        private val EMPTY = DisplayOptions()

        fun empty(): DisplayOptions = EMPTY
    }
}
