package app.payment

import ru.yandex.taxi.ixbelia.WebViewFacade

/**
 * Loads a URL into the given web view, adding whatever the loader carries (e.g. auth headers).
 */
interface UrlLoader {
    fun load(url: String, facade: WebViewFacade)
}
