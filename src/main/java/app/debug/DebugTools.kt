/*
 * Assembles a debug tools dev screen from six group objects, each a Function1 that receives the
 * screen's DevMenuScope and adds links, switches or a button to it. Switch and button entries are
 * also Function1 objects over DevContext: a title, a reader for the current value, an optional
 * third predicate and a toggle action. Every reader and toggle reaches app state through
 * ctx.parentUi.activity.getAppComponent(), so the flags shown are read from userStore.mainStore or
 * prefs rather than kept here. Toggles write those flags and then call a context method such as
 * closePresenter, showRestartNotice or resetDevMenu.
 */
package app.debug

import app.dev.DevScreen
import app.devmenu.DevContext
import app.devmenu2.DevMenuScope
import app.image.getAppComponent

/**
 * The builder block invokes each group in turn with the same scope, so entries are added group by
 * group in this order.
 */
fun create() = DevScreen.create("Инструменты отладки") {
    GeneralDebugGroup(this)
    AnalyticsDebugGroup(this)
    WelroraDebugGroup(this)
    PulseDebugGroup(this)
    AppBarHintDebugGroup(this)
    AppGalleryUpdateDebugGroup(this)
}

/**
 * Link targets are built eagerly: each create or item function is called while this group runs,
 * not when the link is tapped.
 */
private object GeneralDebugGroup : Function1<DevMenuScope, Unit> {
    override fun invoke(group: DevMenuScope): Unit = with(group) {
        addScreenLink("A/B-эксперименты", createExperimentsGroup())
        addScreenLink("Mosaic", createDebugItem())
        // No file gives the in-app dev items, so the link opens the empty dev screen.
        addScreenLink("Инаппы", DevScreen.createEmpty())
        addScreenLink("Разрешения", permissionsItem())
        addScreenLink("Открыть экран", openScreenItem())
    }
}

private object AnalyticsDebugGroup : Function1<DevMenuScope, Unit> {
    override fun invoke(group: DevMenuScope): Unit = with(group) {
        // The arguments are title, current value, third slot and toggle; null here leaves this
        // switch without the predicate that the scroll switch receives.
        addSwitch(AnalyticsDebugTitle, AnalyticsDebugEnabled, null, AnalyticsDebugToggle)
        // Scrolling of the event list can only be switched while analytics debugging is on
        addSwitch(ScrollEventsTitle, ScrollEventsEnabled, AnalyticsToggleEnabled, ScrollEventsToggle)
        addScreenLink("Дополнительные настройки аналитики", createDevSettings())
    }

    private object AnalyticsDebugTitle : Function1<DevContext, String> {
        override fun invoke(ctx: DevContext) = "Отладка аналитики"
    }

    private object AnalyticsDebugEnabled : Function1<DevContext, Boolean> {
        override fun invoke(ctx: DevContext) = ctx.parentUi.activity.getAppComponent().userStore.mainStore.isActive
    }

    private object AnalyticsDebugToggle : Function1<DevContext, Unit> {
        override fun invoke(ctx: DevContext): Unit = with(ctx.parentUi.activity.getAppComponent().userStore.mainStore) {
            // isActive is read again after this call, so the check below sees the new state.
            // Moving the check above the assignment would invert its condition.
            isActive = !isActive
            // Turning analytics debugging off also turns off event list scrolling
            if (!isActive) {
                isScrollEnabled = false
            }
            // closePresenter runs only after both flags have been written.
            ctx.closePresenter()
        }
    }

    private object ScrollEventsTitle : Function1<DevContext, String> {
        override fun invoke(ctx: DevContext) = "Прокрутка списка событий"
    }

    private object ScrollEventsEnabled : Function1<DevContext, Boolean> {
        override fun invoke(ctx: DevContext) = ctx.parentUi.activity.getAppComponent().userStore.mainStore.isScrollEnabled
    }

    /**
     * Reads the same isActive flag as AnalyticsDebugEnabled and is passed as the scroll switch's
     * third argument, so turning analytics off through AnalyticsDebugToggle changes it too.
     */
    private object AnalyticsToggleEnabled : Function1<DevContext, Boolean> {
        override fun invoke(ctx: DevContext) = ctx.parentUi.activity.getAppComponent().userStore.mainStore.isActive
    }

    private object ScrollEventsToggle : Function1<DevContext, Unit> {
        override fun invoke(ctx: DevContext): Unit = with(ctx.parentUi.activity.getAppComponent().userStore.mainStore) {
            // Flips only isScrollEnabled and leaves isActive as it is.
            isScrollEnabled = !isScrollEnabled
        }
    }
}

private object WelroraDebugGroup : Function1<DevMenuScope, Unit> {
    override fun invoke(group: DevMenuScope): Unit = with(group) {
        addScreenLink("Welrora", redirectTrigger())
    }
}

private object PulseDebugGroup : Function1<DevMenuScope, Unit> {
    override fun invoke(group: DevMenuScope): Unit = with(group) {
        addSwitch(PulseInitTitle, PulseInitEnabled, null, PulseInitToggle)
    }

    private object PulseInitTitle : Function1<DevContext, String> {
        override fun invoke(ctx: DevContext) = "Инициализировать Pulse"
    }

    private object PulseInitEnabled : Function1<DevContext, Boolean> {
        override fun invoke(ctx: DevContext) = ctx.parentUi.activity.getAppComponent().prefs.isInitPulseInDebug
    }

    private object PulseInitToggle : Function1<DevContext, Unit> {
        override fun invoke(ctx: DevContext) {
            val prefs = ctx.parentUi.activity.getAppComponent().prefs
            // The prefs reference is fetched once and used for both the read and the write of
            // isInitPulseInDebug, and the restart notice follows every flip.
            prefs.isInitPulseInDebug = !prefs.isInitPulseInDebug
            ctx.showRestartNotice()
        }
    }
}

private object AppBarHintDebugGroup : Function1<DevMenuScope, Unit> {
    override fun invoke(group: DevMenuScope): Unit = with(group) {
        // This is a button rather than a switch, so it takes only a title and an action, with no
        // value reader.
        addButton(AppBarHintTitle, AppBarHintAction)
    }

    private object AppBarHintTitle : Function1<DevContext, String> {
        override fun invoke(ctx: DevContext) = "Показать AppBar hint"
    }

    private object AppBarHintAction : Function1<DevContext, Unit> {
        override fun invoke(ctx: DevContext) {
            ctx.parentUi.activity.getAppComponent().shoppingListStore.showAppBarHint()
            // resetDevMenu runs after showAppBarHint returns.
            ctx.resetDevMenu()
        }
    }
}

private object AppGalleryUpdateDebugGroup : Function1<DevMenuScope, Unit> {
    override fun invoke(group: DevMenuScope): Unit = with(group) {
        addSwitch(AppGalleryUpdateTitle, AppGalleryUpdateEnabled, null, AppGalleryUpdateToggle)
    }

    private object AppGalleryUpdateTitle : Function1<DevContext, String> {
        override fun invoke(ctx: DevContext) = "Использовать обновление из AppGallery"
    }

    private object AppGalleryUpdateEnabled : Function1<DevContext, Boolean> {
        override fun invoke(ctx: DevContext) = ctx.parentUi.activity.getAppComponent().prefs.useHmsAppUpdater
    }

    private object AppGalleryUpdateToggle : Function1<DevContext, Unit> {
        override fun invoke(ctx: DevContext) {
            // Fetches the app component twice, once to read useHmsAppUpdater and once to write its
            // inverse; then, as with Pulse, a restart notice is shown.
            ctx.parentUi.activity.getAppComponent().prefs.useHmsAppUpdater = !ctx.parentUi.activity.getAppComponent().prefs.useHmsAppUpdater
            ctx.showRestartNotice()
        }
    }
}
