/*
 * Builds the Welrora dev screen with two buttons. Each button resets the dev menu, then passes a
 * fixed deep link URI to the bottom bar's handleUri.
 */
package app.debug

import app.dev.DevScreen
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri

fun redirectTrigger() = DevScreen.create("Welrora") {
    addHeader("") {
        addButton({ "Ссылка с редиректом" }) {
            resetDevMenu()
            parentUi.bottomBar.handleUri(DeepLinkUri("https://redirect.test.example/t/5f2c9a10-3b7e-4d61-8c0a-2e9f4b7d1a63", false), false, null, null)
        }
        addButton({ "Ссылка с ошибкой" }) {
            resetDevMenu()
            parentUi.bottomBar.handleUri(DeepLinkUri("https://redirect.test.example/t/00000000-0000-0000-0000-000000000000", false), false, null, null)
        }
    }
}
