package app.debug

import app.deeplink.navigate
import app.dev.DevScreen
import app.devmenu2.group
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri

/**
 * Both actions pass false as the second DeepLinkUri argument. Only the trailing path id differs
 * between them.
 */
fun redirectTrigger() = DevScreen.build("Welrora") {
    group {
        action({ "Ссылка с редиректом" }) {
            resetDevMenu()
            ui.router.navigate(DeepLinkUri("https://redirect.test.example/t/5f2c9a10-3b7e-4d61-8c0a-2e9f4b7d1a63", false))
        }
        action({ "Ссылка с ошибкой" }) {
            resetDevMenu()
            ui.router.navigate(DeepLinkUri("https://redirect.test.example/t/00000000-0000-0000-0000-000000000000", false))
        }
    }
}
