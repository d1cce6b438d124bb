/*
 * Builds a new CoreModule on each invoke from the given lifecycle plus fourteen values pulled from
 * AppComponent2. Some come from instance accessors, others from static-style AppComponent2 helpers
 * that take the component.
 */
package app.di

/**
 * ModuleHolder is one ModuleLifecycle; with it, blocks registered before attachModule wait until
 * then.
 */
internal class MainViewModelFactory(
    private val lifecycle: ModuleLifecycle,
    private val component: AppComponent2
) : () -> CoreModule {
    override fun invoke(): CoreModule {
        // Arguments are positional, so their order must match CoreModule's constructor exactly.
        return CoreModule(
            lifecycle,
            AppComponent2.isDevBuild(component),
            component.environment(),
            component.timeProvider(),
            component.prefs,
            component.moshi(),
            AppComponent2.getAdsApi(component),
            component.metrics(),
            AppComponent2.getMiscDb(component),
            component.httpClient(),
            component.activityProvider(),
            AppComponent2.getLifecycleHandler(component),
            AppComponent2.getWebAppHost(component),
            component.experiments(),
            component.schedulerProvider()
        )
    }
}
