package app.debug

import app.dev.DevScreen
import app.image.getAppComponent

/**
 * Every provide and changed lambda looks up the app component through the current activity. This
 * screen caches nothing and reads or writes the stored values directly.
 */
fun createDevSettings(): DevScreen {
    return DevScreen.build(
        configure = {
            group("Настройка query-параметров Schemata") {
                // The revision and hide values go to prefs, while the filters below go to the dev
                // settings filter store.
                input {
                    edit("Revision",
                        provide = {
                            parentUi.activity.getAppComponent().prefs.revision()
                        },
                        changed = {
                            parentUi.activity.getAppComponent().prefs.putRevision(it)
                        }
                    )
                    edit("Hide",
                        provide = {
                            parentUi.activity.getAppComponent().prefs.hideFlag()
                        },
                        changed = {
                            parentUi.activity.getAppComponent().prefs.putHideFlag(it)
                        }
                    )
                }
            }
            group("Фильтры событий/атрибутов") {
                input {
                    edit("Фильтр событий",
                        provide = {
                            parentUi.activity.getAppComponent().devSettings().filterSettings().filterEvents()
                        },
                        changed = {
                            parentUi.activity.getAppComponent().devSettings().filterSettings()
                                .putFilterEvents(it)
                        }
                    )
                    // The text is stored as entered. Nothing here checks that it is valid JSON.
                    edit("Фильтр атрибутов. В формате JSON",
                        provide = {
                            parentUi.activity.getAppComponent().devSettings().filterSettings()
                                .filterAttributes()
                        },
                        changed = {
                            parentUi.activity.getAppComponent().devSettings().filterSettings()
                                .putFilterAttributes(it)
                        }
                    )
                }
            }
        }
    )
}
