package app.di

import android.content.Context
import com.zennolix.android.model.devconfig.DevConfig

public class AppModuleFactory : AppComponentFactory {
    override fun createComponent(context: Context, config: DevConfig?): AppComponent3 {
        val moduleHolder = app.di.ModuleHolder()
        // The application context lives as long as the process, so the component never holds an
        // Activity.
        val appContext = context.applicationContext
        // The holder must exist before the core, because blocks the core registers wait in it
        // until attachment.
        val core = AppComponent2(config, moduleHolder, appContext)
        val delegate = createModuleImpl(core)
        // The graph is built lazily: building the analytics chain now lets the blocks it registers
        // (network state metrics) queue until attachment instead of re-entering it.
        delegate.metrics
        // Runs the queued blocks with the finished delegate. This must happen after the delegate
        // is built.
        moduleHolder.attachModule(delegate)
        return delegate
    }

    private fun createModuleImpl(appComponent: AppComponent2): AppComponent3 =
        AppModuleDelegate(appComponent)
}
