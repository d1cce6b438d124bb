package app.debug

import app.dev.DevScreen
import app.devmenu.DevContext
import app.devmenu2.DevMenuScope
import app.interpolation.component

fun create() = DevScreen.build("Инструменты отладки") {
    group(block = GeneralDebugGroup)
    group(block = AnalyticsDebugGroup)
    group(block = WelroraDebugGroup)
    group(block = PulseDebugGroup)
    group(block = AppBarHintDebugGroup)
    group(block = AppGalleryUpdateDebugGroup)
}

private object GeneralDebugGroup : Function1<DevMenuScope, Unit> {
    override fun invoke(group: DevMenuScope): Unit = with(group) {
        addScreenLink("A/B-эксперименты", createExperimentsGroup())
        addScreenLink("Mosaic", createDebugItem())
        addScreenLink("Инаппы", DevScreen.createInapps())
        addScreenLink("Разрешения", permissionsItem())
        addScreenLink("Открыть экран", openScreenItem())
    }
}

/**
 * Titles, states and click handlers here are stateless singletons. All state lives in the schemata
 * controller, reached through the DevContext on each call.
 */
private object AnalyticsDebugGroup : Function1<DevMenuScope, Unit> {
    override fun invoke(group: DevMenuScope): Unit = with(group) {
        toggle(AnalyticsDebugTitle, AnalyticsDebugEnabled, onClick = AnalyticsDebugToggle)
        // Scrolling of the event list can only be switched while analytics debugging is on
        toggle(ScrollEventsTitle, ScrollEventsEnabled, AnalyticsToggleEnabled, ScrollEventsToggle)
        addScreenLink("Дополнительные настройки аналитики", createDevSettings())
    }

    private object AnalyticsDebugTitle : Function1<DevContext, String> {
        override fun invoke(ctx: DevContext) = "Отладка аналитики"
    }

    private object AnalyticsDebugEnabled : Function1<DevContext, Boolean> {
        /**
         * Evaluated on every call rather than cached, so the toggle reflects the controller's
         * current state, including changes made from elsewhere.
         */
        override fun invoke(ctx: DevContext) = ctx.parentUi.activity.component.mainComponent.schemataController.isActive
    }

    private object AnalyticsDebugToggle : Function1<DevContext, Unit> {
        override fun invoke(ctx: DevContext): Unit = with(ctx.parentUi.activity.component.mainComponent.schemataController) {
            // isActive is read again after this call, so the check below sees the new state.
            // Moving the check above setActive would invert its condition.
            setActive(!isActive)
            // Turning analytics debugging off also turns off event list scrolling
            if (!isActive) {
                setScrollEnabled(false)
            }
            ctx.closePresenter()
        }
    }

    private object ScrollEventsTitle : Function1<DevContext, String> {
        override fun invoke(ctx: DevContext) = "Прокрутка списка событий"
    }

    private object ScrollEventsEnabled : Function1<DevContext, Boolean> {
        override fun invoke(ctx: DevContext) = ctx.parentUi.activity.component.mainComponent.schemataController.isScrollEnabled
    }

    /**
     * Reads the same flag as AnalyticsDebugEnabled. It is passed as the scroll toggle's enabled
     * condition, so that toggle follows the analytics debugging state.
     */
    private object AnalyticsToggleEnabled : Function1<DevContext, Boolean> {
        override fun invoke(ctx: DevContext) = ctx.parentUi.activity.component.mainComponent.schemataController.isActive
    }

    private object ScrollEventsToggle : Function1<DevContext, Unit> {
        override fun invoke(ctx: DevContext): Unit = with(ctx.parentUi.activity.component.mainComponent.schemataController) {
            setScrollEnabled(!isScrollEnabled)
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
        toggle(PulseInitTitle, PulseInitEnabled, onClick = PulseInitToggle)
    }

    private object PulseInitTitle : Function1<DevContext, String> {
        override fun invoke(ctx: DevContext) = "Инициализировать Pulse"
    }

    private object PulseInitEnabled : Function1<DevContext, Boolean> {
        override fun invoke(ctx: DevContext) = ctx.parentUi.activity.component.prefs.isInitPulseInDebug
    }

    private object PulseInitToggle : Function1<DevContext, Unit> {
        override fun invoke(ctx: DevContext) {
            val prefs = ctx.parentUi.activity.component.prefs
            // The new value is taken from the current prefs value, not from what the toggle last
            // showed. The restart notice is shown only after the write.
            prefs.isInitPulseInDebug = !prefs.isInitPulseInDebug
            ctx.showRestartNotice()
        }
    }
}

private object AppBarHintDebugGroup : Function1<DevMenuScope, Unit> {
    override fun invoke(group: DevMenuScope): Unit = with(group) {
        action(AppBarHintTitle, AppBarHintAction)
    }

    private object AppBarHintTitle : Function1<DevContext, String> {
        override fun invoke(ctx: DevContext) = "Показать AppBar hint"
    }

    private object AppBarHintAction : Function1<DevContext, Unit> {
        override fun invoke(ctx: DevContext) {
            ctx.parentUi.activity.component.hintController.showAppBarHint()
            // The dev menu is reset only after the hint has been requested.
            ctx.resetDevMenu()
        }
    }
}

private object AppGalleryUpdateDebugGroup : Function1<DevMenuScope, Unit> {
    override fun invoke(group: DevMenuScope): Unit = with(group) {
        toggle(AppGalleryUpdateTitle, AppGalleryUpdateEnabled, onClick = AppGalleryUpdateToggle)
    }

    private object AppGalleryUpdateTitle : Function1<DevContext, String> {
        override fun invoke(ctx: DevContext) = "Использовать обновление из AppGallery"
    }

    private object AppGalleryUpdateEnabled : Function1<DevContext, Boolean> {
        override fun invoke(ctx: DevContext) = ctx.parentUi.activity.component.prefs.useHmsAppUpdater
    }

    private object AppGalleryUpdateToggle : Function1<DevContext, Unit> {
        override fun invoke(ctx: DevContext) {
            // This follows the same pattern as the Pulse toggle: invert the prefs flag, then show
            // the restart notice.
            ctx.parentUi.activity.component.prefs.useHmsAppUpdater = !ctx.parentUi.activity.component.prefs.useHmsAppUpdater
            ctx.showRestartNotice()
        }
    }
}
