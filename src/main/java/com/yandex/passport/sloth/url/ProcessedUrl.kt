package com.yandex.passport.sloth.url

/**
 * What became of a url the page opened.
 */
sealed interface ProcessedUrl {

    object WrongWay : ProcessedUrl

    data class Error(val errors: String?) : ProcessedUrl

    object ErrorShownToUser : ProcessedUrl
}
