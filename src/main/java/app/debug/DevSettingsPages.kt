/*
 * Builds a developer settings screen with two headed sections of text inputs. Each input reads its
 * current value through the activity's app component when shown, and writes the edited text back
 * in its focus-lost callback. The first section binds to two prefs properties, and the second to
 * two properties of the user store's main store. Every lookup resolves the component at call time,
 * so the function itself keeps no state.
 */
package app.debug

import app.dev.DevScreen
import app.image.getAppComponent

/**
 * Returns only a screen description; no prefs or stores are touched until the input lambdas run.
 */
fun createDevSettings(): DevScreen {
    return DevScreen.create(
        block = {
            addHeader("Настройка query-параметров Schemata") {
                // The revision and hide values go to prefs, while the filters below go to the
                // schemata controller's filter settings.
                addBlock {
                    addInput("Revision",
                        value = { ctx ->
                            ctx.parentUi.activity.getAppComponent().prefs.schemataRevision
                        },
                        onFocusLost = { ctx, it ->
                            ctx.parentUi.activity.getAppComponent().prefs.schemataRevision = it
                        }
                    )
                    addInput("Hide",
                        value = { ctx ->
                            ctx.parentUi.activity.getAppComponent().prefs.schemataHide
                        },
                        onFocusLost = { ctx, it ->
                            ctx.parentUi.activity.getAppComponent().prefs.schemataHide = it
                        }
                    )
                }
            }
            addHeader("Фильтры событий/атрибутов") {
                addBlock {
                    // The section filter is passed through as typed, with no trimming or empty
                    // check here.
                    addInput("Фильтр событий",
                        value = { ctx ->
                            ctx.parentUi.activity.getAppComponent().userStore.mainStore.section
                        },
                        onFocusLost = { ctx, it ->
                            ctx.parentUi.activity.getAppComponent().userStore.mainStore.section = it
                        }
                    )
                    // The text is saved as typed; nothing here checks that it is valid JSON.
                    addInput("Фильтр атрибутов. В формате JSON",
                        value = { ctx ->
                            ctx.parentUi.activity.getAppComponent().userStore.mainStore.attrsJson
                        },
                        onFocusLost = { ctx, it ->
                            ctx.parentUi.activity.getAppComponent().userStore.mainStore.attrsJson = it
                        }
                    )
                }
            }
        }
    )
}
