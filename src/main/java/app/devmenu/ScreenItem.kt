/*
 * Item whose action opens the given DevScreen through the app component's prices provider when it
 * is triggered with a context.
 */
package app.devmenu

import app.dev.DevScreen
import app.dev.openDevScreen
import app.image.getAppComponent

class ScreenItem(val title: String, private val screen: DevScreen) :
    ActionDevItem({ devContext ->
        devContext.parentUi.activity.getAppComponent().pricesProvider.openDevScreen(screen)
    })
