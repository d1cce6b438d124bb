/*
 * Wires a three-level object graph for div rendering. builder() creates the outer component, which
 * needs a Context and an AppModule and owns app-wide providers. createViewComponentBuilder yields
 * view components that read those provider fields directly from the outer instance, so each
 * memoized app-level object is shared by all of them. Each view component in turn creates
 * per-Div2View scopes through createViewScopeBuilder, and these reach into both outer levels. Each
 * initialize method assigns providers in dependency order, and objects are only built when a
 * getter first asks for them.
 */
package app.dorrarix.di;

import android.content.Context;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.b1_2;
import com.yandex.div.core.view2.divs.DivPagerBinder;
import com.yandex.div.core.view2.divs.gallery.DivGalleryBinder;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder_Factory;
import com.yandex.div.core.view2.s0_2;
import com.yandex.div.core.view2.v0_2;
import com.yandex.div.internal.widget.tabs.TabTextStyleProvider;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import app.providers.ViewStateFactory;
import app.providers.EmptyStateFactory;
import binders.StateDiffer;
import app.providers.PagerBinderFactory;
import binders.Presenter;
import binders.Prefetcher;
import binders.VariableBinder;
import binders.ViewContext;
import binders.DivActionHandler;
import app.providers.RootFactory;
import binders.SnapHelper;
import binders.DivNode;

import config.AppModule;
import config.ImageBuilderModule;
import config.DivDataConfigModule;
import config.ExecutorModule;
import config.DataSourceModule;
import config.DivStorageModule;
import config.ScrollPaddingModule;
import config.UserSettingsModule;
import config.DivVariablesModule;
import config.CacheStorageModule;
import config.FocusHelper;
import config.AccessibilityModule;
import config.TabsModule;
import config.HapticModule;
import config.DataObserver;
import config.DivBorderHelper;
import config.DivDataRenderer;
import config.VisibilityHelper;
import config.KeyValueModule;
import config.DivAccessibility;

/**
 * App-level component; the provider fields below are filled once by initialize and later read by
 * the nested view components and scopes.
 */
public final class DorraRixComponent implements ScannerEvent {

  /**
   * Kept after construction because getDivStorage reads from it on every call.
   */
  private final AppModule appModule;

  /**
   * Holds the Context given to the builder; view components read this field for their profile
   * repository.
   */
  private javax.inject.Provider<Context> context;

  private javax.inject.Provider<prefs.CacheStorage> cacheStorage;

  private javax.inject.Provider<prefs.PreferenceStore> preferenceStore;

  private javax.inject.Provider<storage.UserSettings> userSettings;

  /**
   * Not wrapped in DoubleCheck, so nothing here caches it; each get goes back to DataSourceModule.
   */
  private javax.inject.Provider<storage.DataSource> dataSource;

  private javax.inject.Provider<storage.MemoryCache> memoryCache;

  /**
   * Not memoized: each get may build a new reporter, but the userSettings and memoryCache it
   * receives are memoized and therefore shared.
   */
  private javax.inject.Provider<reporting.Reporter> reporter;

  private javax.inject.Provider<ExecutorService> executorService;

  /**
   * Memoized with DoubleCheck: the first get builds the repository through DivDataProviderFactory,
   * and later calls return that same instance.
   */
  private javax.inject.Provider<storage.DivDataRepository> divDataRepository;

  private javax.inject.Provider<storage.DivDataConfig> divDataConfig;

  private javax.inject.Provider<pool.DataLoader> dataLoader;

  /**
   * Built with createNullable, so it may hold null without failing at wiring time.
   */
  private javax.inject.Provider<handlers.DivExtensionHandler> extensionHandler;

  /**
   * Consumed by each view component's downloader provider.
   */
  private javax.inject.Provider<handlers.DivExtensionHandler> secondaryExtensionHandler;

  /**
   * One of four app-level providers that each view component collects into its extension set.
   */
  private javax.inject.Provider<extensions.ExtensionProvider> defaultExtension;

  private javax.inject.Provider<extensions.ExtensionProvider> layoutExtension;

  private javax.inject.Provider<extensions.ExtensionProvider> actionExtension;

  private javax.inject.Provider<extensions.ExtensionProvider> customExtension;

  /**
   * Handed to every view component builder so the view components all share this instance's
   * provider fields.
   */
  private final DorraRixComponent selfComponent = this;

  /**
   * Reached only through DivComponentBuilder.build, after the context and app module have been
   * checked for null.
   */
  private DorraRixComponent(AppModule appModuleParam, Context contextParam, handlers.DivExtensionHandler extensionHandlerParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam, contextParam, extensionHandlerParam);
  }

  public static ScannerEvent.Builder builder() {
    return new DivComponentBuilder();
  }

  /**
   * Order matters: each create call captures the provider fields already assigned, so a field must
   * be set before any line passes it on. Moving a line above its inputs would hand a null provider
   * to the factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final Context contextParam,
      final handlers.DivExtensionHandler extensionHandlerParam) {
    // InstanceFactory.create rejects null and returns this same Context on each get.
    this.context = dagger.internal.InstanceFactory.create(contextParam);
    this.cacheStorage = CacheStorageModule.create(appModuleParam);
    // DoubleCheck makes the first get build the store and every later get return it, even across
    // threads.
    this.preferenceStore = dagger.internal.DoubleCheck.provider(PreferenceStoreFactory.create(context, cacheStorage));
    this.userSettings = dagger.internal.DoubleCheck.provider(UserSettingsModule.create(appModuleParam));
    this.dataSource = DataSourceModule.create(appModuleParam);
    this.memoryCache = dagger.internal.DoubleCheck.provider(storage.MemoryCacheFactory.create());
    this.reporter = ReporterFactory.create(dataSource, userSettings, memoryCache);
    this.executorService = ExecutorModule.create(appModuleParam);
    // Needs dataSource, reporter and executorService assigned above; the repository is then
    // created once and shared.
    this.divDataRepository = dagger.internal.DoubleCheck.provider(DivDataProviderFactory.create(dataSource, reporter, executorService));
    this.divDataConfig = dagger.internal.DoubleCheck.provider(DivDataConfigModule.create(appModuleParam));
    this.dataLoader = dagger.internal.DoubleCheck.provider(FieldValidator.create(divDataConfig));
    // Unlike create on the line above, createNullable accepts a null handler.
    this.extensionHandler = dagger.internal.InstanceFactory.createNullable(extensionHandlerParam);
    // Builds on the possibly null extensionHandler plus context, reporter and the shared
    // repository.
    this.secondaryExtensionHandler = dagger.internal.DoubleCheck.provider(SecondaryExtensionFactory.create(extensionHandler, context, reporter, divDataRepository));
    // The four extension providers are memoized, so every view component's extension set holds the
    // same four instances.
    this.defaultExtension = dagger.internal.DoubleCheck.provider(extensions.DefaultExtensionFactory.create());
    this.layoutExtension = dagger.internal.DoubleCheck.provider(extensions.LayoutExtensionFactory.create());
    this.actionExtension = dagger.internal.DoubleCheck.provider(extensions.ActionExtensionFactory.create());
    this.customExtension = dagger.internal.DoubleCheck.provider(extensions.CustomExtensionFactory.create());
  }

  /**
   * No caching: the module is asked again on each call.
   */
  @Override
  public storage.DivStorage getDivStorage() {
    return DivStorageModule.get(appModule);
  }

  /**
   * Returns a new builder on each call; each view component it builds gets its own view-level
   * singletons while sharing this component's app-level ones.
   */
  @Override
  public DivComponent.Builder createViewComponentBuilder() {
    return new ViewComponentBuilder(selfComponent);
  }

  /**
   * Collects the inputs for DorraRixComponent. Setters reject null immediately; build() rejects a
   * required setter that was never called.
   */
  private static final class DivComponentBuilder implements ScannerEvent.Builder {

    private Context context;

    private AppModule appModule;

    private handlers.DivExtensionHandler extensionHandler;

    private DivComponentBuilder() {
    }

    @Override
    public DivComponentBuilder setContext(Context builderContext) {
      this.context = dagger.internal.Preconditions.checkNotNull(builderContext);
      return this;
    }

    @Override
    public DivComponentBuilder setAppModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    @Override
    public ScannerEvent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(context, Context.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DorraRixComponent(appModule, context, extensionHandler);
    }
  }

  /**
   * View-level component; objects memoized here live as long as this instance, so each build of
   * ViewComponentBuilder yields a separate set.
   */
  private static final class ViewComponentImpl implements DivComponent {

    /**
     * Returned as is by getDivContextModule; it is not used in initialize.
     */
    private final config.DivContextModule divContextModule;

    /**
     * Passed to each view scope builder so scopes read this component's provider fields.
     */
    private final ViewComponentImpl self = this;

    private final config.DorraRixModule dorraRixModule;

    /**
     * Source of the app-level providers read during initialize, such as executorService,
     * dataLoader, preferenceStore, reporter and the four extension providers.
     */
    private final DorraRixComponent appComponent;

    /**
     * Returned directly by getDivStyleHolder; initialize also wraps the same object in
     * styleHolderInstance.
     */
    private final states.DivStyleHolder divStyleHolder;

    private javax.inject.Provider<ContextThemeWrapper> themeContext;

    private javax.inject.Provider<Integer> themeResId;

    /**
     * Flag from dorraRixModule that feeds the themed context built below.
     */
    private javax.inject.Provider<Boolean> enableDivCache;

    /**
     * Themed context derived from themeContext, themeResId and enableDivCache; distinct from the
     * app component's context.
     */
    private javax.inject.Provider<Context> context;

    private javax.inject.Provider<Boolean> enableGallery;

    private javax.inject.Provider<Boolean> enableTabs;

    private javax.inject.Provider<pool.ImageSettings.Builder> divImageProviderBuilder;

    private javax.inject.Provider<pool.DivImageProvider> divImageProvider;

    private javax.inject.Provider<pool.DivBackgroundProvider> divBackgroundProvider;

    private javax.inject.Provider<pool.DivImageCache> divImageCache;

    private javax.inject.Provider<poolsettings.ProfileRepository> profileRepository;

    private javax.inject.Provider<poolsettings.ProfileLoader> profileLoader;

    private javax.inject.Provider<poolsettings.ProfileOptimizer> profileOptimizer;

    private javax.inject.Provider<pool.ImageSettings> imageSettings;

    private javax.inject.Provider<pool.DorraRixPool> dorraRixPool;

    private javax.inject.Provider<com.yandex.div.core.view2.v_2> viewRegistry;

    private javax.inject.Provider<com.yandex.div.core.view2.o0_2> dorraRixCreator;

    private javax.inject.Provider<image.loader.ImageLoader> imageLoader;

    private javax.inject.Provider<binders.ImagePreloader> imagePreloader;

    /**
     * Set to a DelegateFactory in initialize; calling get on it before its delegate is set throws
     * IllegalStateException.
     */
    private javax.inject.Provider<com.yandex.div.core.view2.e_2> viewBuilder;

    private javax.inject.Provider<DataObserver> dataObserver;

    private javax.inject.Provider<config.DivActionListener> actionListener;

    private javax.inject.Provider<VisibilityHelper> visibilityHelper;

    private javax.inject.Provider<config.BaseActionHandler> actionHandler;

    private javax.inject.Provider<Boolean> enableAccessibility;

    private javax.inject.Provider<Boolean> enableHapticFeedback;

    private javax.inject.Provider<binders.AccessibilityStateBinder> accessibilityBinder;

    private javax.inject.Provider<s0_2> divBinder;

    private javax.inject.Provider<v0_2> dorraRixFactory;

    private javax.inject.Provider<com.yandex.div.core.view2.n_2> imageViewLoader;

    private javax.inject.Provider<DivDataRenderer> divDataRenderer;

    private javax.inject.Provider<DivBorderHelper> divBorderHelper;

    private javax.inject.Provider<List<? extends filters.DivFilter>> divFilters;

    private javax.inject.Provider<filters.FilterProcessor> divFilterProcessor;

    private javax.inject.Provider<FocusHelper> divFocusHelper;

    private javax.inject.Provider<app.errors3.ErrorCollectorRegistry> errorCollectors;

    private javax.inject.Provider<loading.Loader> divLoader;

    private javax.inject.Provider<Boolean> enableVariables;

    private javax.inject.Provider<Boolean> enableOverscroll;

    private javax.inject.Provider<Boolean> enableDebug;

    private javax.inject.Provider<binders.DivBaseBinder> baseBinder;

    private javax.inject.Provider<DivNode> divNode;

    private javax.inject.Provider<com.yandex.div.core.view2.h_2> viewDebugHelper;

    private javax.inject.Provider<binders.CommonBinder> commonBinder;

    private javax.inject.Provider<Map<String, ? extends fonts.FontLoader>> fontLoaders;

    private javax.inject.Provider<fonts.FontLoader> fontLoader;

    private javax.inject.Provider<com.yandex.div.core.view2.t_2> fontResolver;

    private javax.inject.Provider<Boolean> enableScrollPadding;

    private javax.inject.Provider<binders.TextBinder> textBinder;

    private javax.inject.Provider<variables.VariableController> variableController;

    private javax.inject.Provider<variables.VariablesHolder> variablesHolder;

    /**
     * Also a DelegateFactory: many binders capture it before it has a delegate, which works
     * because no get is made during initialize.
     */
    private javax.inject.Provider<com.yandex.div.core.view2.k_2> dispatchingBinder;

    private javax.inject.Provider<binders.ContainerBinder> containerBinder;

    private javax.inject.Provider<Prefetcher> prefetcher;

    private javax.inject.Provider<config.CustomViewAdapter> customViewAdapter;

    private javax.inject.Provider<com.yandex.div.core.view2.p_2> customViewLoader;

    private javax.inject.Provider<binders.CustomViewBinder> customViewBinder;

    private javax.inject.Provider<binders.ExternalViewBinder> externalViewBinder;

    private javax.inject.Provider<binders.StateBinder> stateBinder;

    private javax.inject.Provider<Float> cornerRadius;

    private javax.inject.Provider<DivGalleryBinder> divGalleryBinder;

    private javax.inject.Provider<binders.EmptyState> emptyState;

    private javax.inject.Provider<DivPagerBinder> divPagerBinder;

    private javax.inject.Provider<TabTextStyleProvider> tabTextStyleProvider;

    private javax.inject.Provider<DivTabsBinder> divTabsBinder;

    private javax.inject.Provider<app.kvstore.KeyValueStore> keyValueStore;

    private javax.inject.Provider<players.PlayerCache> playerCache;

    private javax.inject.Provider<states.DivStyleHolder> styleHolderInstance;

    private javax.inject.Provider<downloads.Downloader> downloader;

    private javax.inject.Provider<patches.PatchManager> patchManager;

    private javax.inject.Provider<states.StateManager> stateManager;

    private javax.inject.Provider<ViewContext> viewContext;

    private javax.inject.Provider<DivAccessibility> divAccessibility;

    private javax.inject.Provider<DivActionHandler> divActionHandler;

    private javax.inject.Provider<binders.PlaceholderBinder> placeholderBinder;

    private javax.inject.Provider<states.StateTracker> stateTracker;

    private javax.inject.Provider<Boolean> enableErrorTracking;

    private javax.inject.Provider<VariableBinder> variableBinder;

    private javax.inject.Provider<StateDiffer> stateDiffer;

    private javax.inject.Provider<Presenter> presenter;

    private javax.inject.Provider<actions.ActionQueue> actionQueue;

    private javax.inject.Provider<SnapHelper> snapHelper;

    private javax.inject.Provider<tooltips.TooltipController> tooltipController;

    private javax.inject.Provider<actions.ActionScheduler> actionScheduler;

    private javax.inject.Provider<players.PlayerProvider> playerProvider;

    private javax.inject.Provider<reporting.ReportManager> reportManager;

    private javax.inject.Provider<RenderScript> renderScript;

    private javax.inject.Provider<b1_2> divRenderHelper;

    /**
     * Rebuilt on each get from the four app-level providers; extensionRegistry memoizes only the
     * set it first receives.
     */
    private javax.inject.Provider<Set<extensions.ExtensionProvider>> extensionProviders;

    private javax.inject.Provider<extensions.ExtensionRegistry> extensionRegistry;

    private javax.inject.Provider<Boolean> enableScrollTracking;

    /**
     * Only ViewComponentBuilder.build calls this, after it has checked all five inputs for null.
     */
    private ViewComponentImpl(DorraRixComponent appComponentParam,
        config.DorraRixModule dorraRixModuleParam, ContextThemeWrapper themeContextParam,
        Integer themeResIdParam, config.DivContextModule divContextModuleParam,
        states.DivStyleHolder divStyleHolderParam) {
      this.appComponent = appComponentParam;
      this.dorraRixModule = dorraRixModuleParam;
      this.divStyleHolder = divStyleHolderParam;
      this.divContextModule = divContextModuleParam;
      initialize(dorraRixModuleParam, themeContextParam, themeResIdParam, divContextModuleParam, divStyleHolderParam);
    }

    /**
     * Same ordering rule as the app-level initialize: a provider must be assigned before it is
     * passed on, except for the two delegate placeholders, which are created early and completed
     * last.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final config.DorraRixModule dorraRixModuleParam,
        final ContextThemeWrapper themeContextParam, final Integer themeResIdParam,
        final config.DivContextModule divContextModuleParam, final states.DivStyleHolder divStyleHolderParam) {
      // Wraps the theme context checked by the builder; the themed context, renderScript and each
      // view scope's focus provider all read it.
      this.themeContext = dagger.internal.InstanceFactory.create(themeContextParam);
      this.themeResId = dagger.internal.InstanceFactory.create(themeResIdParam);
      this.enableDivCache = config.CacheModule.create(dorraRixModuleParam);
      // Memoized, so every binder that receives context sees one themed Context per view
      // component.
      this.context = dagger.internal.DoubleCheck.provider(ContextModule.create(themeContext, themeResId, enableDivCache));
      this.enableGallery = config.GalleryModule.create(dorraRixModuleParam);
      this.enableTabs = TabsModule.create(dorraRixModuleParam);
      this.divImageProviderBuilder = ImageBuilderModule.create(dorraRixModuleParam);
      this.divImageProvider = dagger.internal.DoubleCheck.provider(ImageBuilderFactory.create(enableTabs, divImageProviderBuilder));
      this.divBackgroundProvider = config.BackgroundModule.create(dorraRixModuleParam);
      this.divImageCache = dagger.internal.DoubleCheck.provider(ImageCacheFactory.create(divBackgroundProvider));
      // Uses the app component's plain Context and executor, not the themed context above.
      this.profileRepository = dagger.internal.DoubleCheck.provider(ProfileRepositoryFactory.create(appComponent.context, divImageCache));
      this.profileLoader = dagger.internal.DoubleCheck.provider(ProfileLoaderFactory.create(profileRepository, appComponent.executorService));
      this.profileOptimizer = dagger.internal.DoubleCheck.provider(ProfileOptimizerFactory.create(profileRepository, profileLoader, appComponent.executorService));
      this.imageSettings = dagger.internal.DoubleCheck.provider(ImageSettingsFactory.create(divImageProvider, profileOptimizer));
      // Combines the gallery flag, the image settings and the app-level dataLoader into one pool
      // per view component.
      this.dorraRixPool = dagger.internal.DoubleCheck.provider(ViewPoolFactory.create(enableGallery, imageSettings, appComponent.dataLoader));
      this.viewRegistry = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.w_2.a());
      this.dorraRixCreator = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.p0_2.a(context, dorraRixPool, viewRegistry, divBackgroundProvider));
      this.imageLoader = config.ImageLoaderModule.create(dorraRixModuleParam);
      this.imagePreloader = dagger.internal.DoubleCheck.provider(binders.ImagePreloaderFactory.create(imageLoader));
      // viewBuilder and dispatchingBinder depend on each other; their delegates are set at the end
      this.viewBuilder = new dagger.internal.DelegateFactory<>();
      this.dataObserver = config.DataObserverModule.create(dorraRixModuleParam);
      this.actionListener = config.ActionListenerModule.create(dorraRixModuleParam);
      this.visibilityHelper = config.VisibilityHelperModule.create(dorraRixModuleParam);
      this.actionHandler = config.TooltipModule.create(dorraRixModuleParam);
      this.enableAccessibility = AccessibilityModule.create(dorraRixModuleParam);
      this.enableHapticFeedback = HapticModule.create(dorraRixModuleParam);
      // Reads the app-level preference store together with the accessibility and haptic flags.
      this.accessibilityBinder = dagger.internal.DoubleCheck.provider(binders.AccessibilityStateBinderFactory.create(appComponent.preferenceStore, enableAccessibility, enableHapticFeedback));
      this.divBinder = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.t0_2.a(actionListener, visibilityHelper, actionHandler, accessibilityBinder));
      this.dorraRixFactory = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.w0_2.a(com.yandex.div.core.view2.h1_2.a(), divBinder));
      this.imageViewLoader = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.o_2.a(imageLoader));
      this.divDataRenderer = config.DataRendererModule.create(dorraRixModuleParam);
      this.divBorderHelper = config.BorderHelperModule.create(dorraRixModuleParam);
      this.divFilters = config.FilterModule.create(dorraRixModuleParam);
      this.divFilterProcessor = dagger.internal.DoubleCheck.provider(filters.FilterProcessorFactory.create(divFilters));
      this.divFocusHelper = dagger.internal.DoubleCheck.provider(FocusHelperFactory.create(imageViewLoader, divDataRenderer, divBorderHelper, divFilterProcessor));
      this.errorCollectors = dagger.internal.DoubleCheck.provider(errors.ErrorCollectorRegistryFactory.create());
      // Captures viewBuilder while it is still an empty delegate; the loader must not call get on
      // it before initialize finishes.
      this.divLoader = dagger.internal.DoubleCheck.provider(loading.LoaderFactory.create(viewBuilder, dataObserver, dorraRixFactory, divFocusHelper, errorCollectors));
      this.enableVariables = DivVariablesModule.create(dorraRixModuleParam);
      this.enableOverscroll = config.OverscrollModule.create(dorraRixModuleParam);
      this.enableDebug = config.DebugModule.create(dorraRixModuleParam);
      // Receives the flags built just above, so they must stay assigned before this line.
      this.baseBinder = dagger.internal.DoubleCheck.provider(binders.DivBaseBinderFactory.create(actionHandler, actionListener, accessibilityBinder, enableVariables, enableOverscroll, enableDebug));
      this.divNode = dagger.internal.DoubleCheck.provider(binders.DivNodeFactory.create(baseBinder));
      this.viewDebugHelper = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.i_2.a(enableDebug));
      this.commonBinder = dagger.internal.DoubleCheck.provider(binders.CommonBinderFactory.create(imagePreloader, divLoader, divFilterProcessor, divNode, viewDebugHelper));
      this.fontLoaders = config.FontLoadersModule.create(dorraRixModuleParam);
      this.fontLoader = config.FontLoaderModule.create(dorraRixModuleParam);
      this.fontResolver = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.u_2.a(fontLoaders, fontLoader));
      this.enableScrollPadding = ScrollPaddingModule.create(dorraRixModuleParam);
      // Depends on commonBinder, which itself needs imagePreloader, divLoader, divFilterProcessor,
      // divNode and viewDebugHelper to exist first.
      this.textBinder = dagger.internal.DoubleCheck.provider(RootFactory.create(commonBinder, fontResolver, imageLoader, enableScrollPadding));
      this.variableController = dagger.internal.DoubleCheck.provider(variables.VariableControllerFactory.create());
      // Like divLoader, captures viewBuilder before it has a delegate.
      this.variablesHolder = dagger.internal.DoubleCheck.provider(variables.VariablesHolderFactory.create(variableController, viewBuilder));
      // Created empty so that containerBinder, stateBinder, the gallery, pager and tabs binders
      // and viewContext can capture it; its delegate is set only after all of them exist.
      this.dispatchingBinder = new dagger.internal.DelegateFactory<>();
      this.containerBinder = dagger.internal.DoubleCheck.provider(binders.ContainerBinderFactory.create(commonBinder, dorraRixCreator, variablesHolder, variableController, dispatchingBinder, errorCollectors));
      this.prefetcher = dagger.internal.DoubleCheck.provider(binders.PrefetcherFactory.create(commonBinder));
      this.customViewAdapter = config.CustomViewModule.create(dorraRixModuleParam);
      this.customViewLoader = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.q_2.a(customViewAdapter, appComponent.executorService));
      this.customViewBinder = dagger.internal.DoubleCheck.provider(binders.CustomViewBinderFactory.create(commonBinder, imageLoader, customViewLoader, errorCollectors));
      this.externalViewBinder = dagger.internal.DoubleCheck.provider(binders.ExternalViewBinderFactory.create(commonBinder, imageLoader, customViewLoader, errorCollectors));
      this.stateBinder = dagger.internal.DoubleCheck.provider(binders.StateBinderFactory.create(commonBinder, variablesHolder, variableController, dispatchingBinder));
      this.cornerRadius = config.CornerRadiusModule.create(dorraRixModuleParam);
      this.divGalleryBinder = dagger.internal.DoubleCheck.provider(app.providers.GalleryBinderFactory.create(commonBinder, dorraRixCreator, dispatchingBinder, variableController, cornerRadius));
      this.emptyState = dagger.internal.DoubleCheck.provider(EmptyStateFactory.create());
      this.divPagerBinder = dagger.internal.DoubleCheck.provider(PagerBinderFactory.create(commonBinder, dorraRixCreator, dispatchingBinder, variableController, baseBinder, emptyState));
      this.tabTextStyleProvider = dagger.internal.DoubleCheck.provider(TabTextStyleProviderFactory.create(fontLoader));
      // Takes nine providers, including the shared pool and themed context, so it must follow all
      // of them.
      this.divTabsBinder = dagger.internal.DoubleCheck.provider(DivTabsBinder_Factory.create(commonBinder, dorraRixCreator, dorraRixPool, tabTextStyleProvider, baseBinder, actionListener, dorraRixFactory, variableController, context));
      this.keyValueStore = KeyValueModule.create(dorraRixModuleParam);
      this.playerCache = dagger.internal.DoubleCheck.provider(players.PlayerCacheFactory.create());
      // Wraps the same holder that getDivStyleHolder returns, for use by patchManager.
      this.styleHolderInstance = dagger.internal.InstanceFactory.create(divStyleHolderParam);
      // Built from the app component's secondary extension handler.
      this.downloader = dagger.internal.DoubleCheck.provider(downloads.DownloaderFactory.create(appComponent.secondaryExtensionHandler));
      this.patchManager = dagger.internal.DoubleCheck.provider(patches.PatchManagerFactory.create(styleHolderInstance, actionHandler, errorCollectors, actionListener, downloader));
      this.stateManager = dagger.internal.DoubleCheck.provider(states.StateManagerFactory.create(errorCollectors, patchManager));
      this.viewContext = dagger.internal.DoubleCheck.provider(binders.ViewContextFactory.create(commonBinder, dorraRixCreator, dispatchingBinder, keyValueStore, playerCache, baseBinder, accessibilityBinder, variablesHolder, variableController, actionListener, dorraRixFactory, errorCollectors, stateManager));
      this.divAccessibility = config.DivAccessibilityModule.create(dorraRixModuleParam);
      // Not memoized; a new action handler is built per get, but the memoized dispatching binder
      // asks for one only once.
      this.divActionHandler = binders.DivActionHandlerFactory.create(commonBinder, divAccessibility, divDataRenderer, divBorderHelper, divFilterProcessor);
      this.placeholderBinder = binders.PlaceholderBinderFactory.create(commonBinder, emptyState);
      this.stateTracker = dagger.internal.DoubleCheck.provider(states.StateTrackerFactory.create(errorCollectors, patchManager));
      this.enableErrorTracking = config.ErrorTrackingModule.create(dorraRixModuleParam);
      // Also not memoized, like divActionHandler and placeholderBinder.
      this.variableBinder = binders.VariableBinderFactory.create(commonBinder, actionListener, fontLoader, stateTracker, errorCollectors, enableErrorTracking);
      this.stateDiffer = dagger.internal.DoubleCheck.provider(binders.StateDifferFactory.create(commonBinder, fontResolver, stateManager, errorCollectors));
      this.presenter = dagger.internal.DoubleCheck.provider(binders.PresenterFactory.create(commonBinder, fontResolver, stateManager, errorCollectors));
      this.actionQueue = dagger.internal.DoubleCheck.provider(actions.ActionQueueFactory.create());
      this.snapHelper = dagger.internal.DoubleCheck.provider(ViewStateFactory.create(commonBinder, stateTracker, actionHandler, actionQueue));
      // Must follow every binder it lists; DelegateFactory.setDelegate throws
      // IllegalStateException if a delegate was already set.
      dagger.internal.DelegateFactory.setDelegate(dispatchingBinder,
          dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.l_2.a(viewRegistry, textBinder, containerBinder, prefetcher, customViewBinder,
          externalViewBinder, stateBinder, divGalleryBinder, divPagerBinder, divTabsBinder, viewContext, divActionHandler, placeholderBinder,
          variableBinder, stateDiffer, presenter, snapHelper, divFilterProcessor, emptyState)));
      // Closes the cycle: the view builder's delegate takes dispatchingBinder, which now has its
      // own delegate.
      dagger.internal.DelegateFactory.setDelegate(viewBuilder, dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.f_2.a(dorraRixCreator, dispatchingBinder)));
      this.tooltipController = dagger.internal.DoubleCheck.provider(tooltips.TooltipControllerFactory.create(actionHandler, errorCollectors));
      this.actionScheduler = dagger.internal.DoubleCheck.provider(actions.ActionSchedulerFactory.create(actionQueue));
      this.playerProvider = dagger.internal.DoubleCheck.provider(players.PlayerProviderFactory.create(keyValueStore, playerCache));
      this.reportManager = dagger.internal.DoubleCheck.provider(ReportManagerFactory.create(appComponent.reporter));
      // The raw cast lets the ContextThemeWrapper provider fit the factory's parameter; this is
      // the unchecked use that the annotation on initialize covers.
      this.renderScript = dagger.internal.DoubleCheck.provider(RenderScriptFactory.create((javax.inject.Provider) themeContext));
      this.divRenderHelper = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.c1_2.a());
      // SetFactory.builder(4, 0) reserves four single-value providers and no collection providers;
      // each get gathers their current values into a new set.
      this.extensionProviders = dagger.internal.SetFactory.<extensions.ExtensionProvider>builder(4, 0)
          .addProvider(appComponent.defaultExtension)
          .addProvider(appComponent.layoutExtension)
          .addProvider(appComponent.actionExtension)
          .addProvider(appComponent.customExtension)
          .build();
      // Memoized, so the registry keeps the set from its first get even though extensionProviders
      // would rebuild one each time.
      this.extensionRegistry = dagger.internal.DoubleCheck.provider(extensions.ExtensionRegistryFactory.create(extensionProviders));
      this.enableScrollTracking = config.ScrollTrackingModule.create(dorraRixModuleParam);
    }

    @Override
    public boolean isDivEnabled() {
      // Answers from the module on each call; no provider field is involved.
      return dorraRixModule.isDivEnabled();
    }

    @Override
    public actions.ActionScheduler getActionScheduler() {
      // Like most getters here, it calls get on a memoized provider, so the first call builds the
      // object and later calls return it.
      return actionScheduler.get();
    }

    @Override
    public RenderScript getRenderScript() {
      return renderScript.get();
    }

    @Override
    public com.yandex.div.core.view2.e_2 getViewBuilder() {
      // Resolves through the delegate set at the end of initialize.
      return viewBuilder.get();
    }

    @Override
    public tooltips.TooltipController getTooltipController() {
      return tooltipController.get();
    }

    @Override
    public FocusHelper getDivFocusHelper() {
      return divFocusHelper.get();
    }

    /**
     * Read from dorraRixModule on every call instead of through a provider field, as are the other
     * getters that call a Module.get method.
     */
    @Override
    public players.PlayerConfig getPlayerConfig() {
      return config.PlayerConfigModule.get(dorraRixModule);
    }

    @Override
    public extensions.ExtensionRegistry getExtensionRegistry() {
      return extensionRegistry.get();
    }

    @Override
    public variables.GlobalVariables getGlobalVariables() {
      return config.GlobalVariablesModule.get(dorraRixModule);
    }

    @Override
    public downloads.Downloader getDownloader() {
      return downloader.get();
    }

    @Override
    public players.PlayerProvider getPlayerProvider() {
      return playerProvider.get();
    }

    @Override
    public actions.ActionLogger getActionLogger() {
      return config.ActionLoggerModule.get(dorraRixModule);
    }

    @Override
    public reporting.ReportManager getReportManager() {
      return reportManager.get();
    }

    @Override
    public variables.VariablesHolder getVariablesHolder() {
      return variablesHolder.get();
    }

    @Override
    public binders.DivBaseBinder getBaseBinder() {
      return baseBinder.get();
    }

    @Override
    public s0_2 getDivBinder() {
      return divBinder.get();
    }

    @Override
    public config.DivContextModule getDivContextModule() {
      // Returns the builder-supplied instance itself; no provider wraps it.
      return divContextModule;
    }

    @Override
    public patches.PatchManager getPatchManager() {
      return patchManager.get();
    }

    @Override
    public v0_2 getDorraRixFactory() {
      return dorraRixFactory.get();
    }

    @Override
    public loading.Loader getDivLoader() {
      return divLoader.get();
    }

    @Override
    public config.DivActionListener getViewStateHolder() {
      return config.ActionListenerModule.get(dorraRixModule);
    }

    @Override
    public com.yandex.div.core.view2.k_2 getDispatchingBinder() {
      // Returns the instance built through the delegate; the same object every binder wired in
      // initialize receives.
      return dispatchingBinder.get();
    }

    @Override
    public EntryState.Builder createViewScopeBuilder() {
      // Each call gives a fresh builder, so each Div2View gets its own scope sharing this
      // component's providers.
      return new ViewScopeBuilder(appComponent, self);
    }

    @Override
    public config.BaseActionHandler getDivTooltipBuilder() {
      return config.TooltipModule.get(dorraRixModule);
    }

    @Override
    public app.callback.PatchLoader getDivDownloader() {
      return config.PatchLoaderModule.get(dorraRixModule);
    }

    @Override
    public config.DivSnapshot createDivSnapshot() {
      // Not memoized: every call creates a new snapshot.
      return new config.DivSnapshot();
    }

    @Override
    public states.DivStyleHolder getDivStyleHolder() {
      return divStyleHolder;
    }

    @Override
    public b1_2 getDivRenderHelper() {
      return divRenderHelper.get();
    }
  }

  /**
   * Collects the five view-component inputs; all are required, and build throws
   * IllegalStateException naming the first missing type.
   */
  private static final class ViewComponentBuilder implements DivComponent.Builder {

    private final DorraRixComponent appComponent;

    private ContextThemeWrapper themeContext;

    private config.DorraRixModule dorraRixModule;

    private Integer themeResId;

    private config.DivContextModule divContextModule;

    private states.DivStyleHolder divStyleHolder;

    /**
     * Holds the app component so that every view component it builds reads the same app-level
     * providers.
     */
    private ViewComponentBuilder(DorraRixComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public DivComponent.Builder setThemeContext(ContextThemeWrapper themeContext) {
      this.themeContext = dagger.internal.Preconditions.checkNotNull(themeContext);
      return this;
    }

    @Override
    public DivComponent.Builder setDorraRixModule(config.DorraRixModule dorraRixModule) {
      this.dorraRixModule = dagger.internal.Preconditions.checkNotNull(dorraRixModule);
      return this;
    }

    @Override
    public DivComponent.Builder setThemeResId(int themeResId) {
      // The int is boxed to Integer, so this check cannot fail; a missing call is caught only by
      // build.
      this.themeResId = dagger.internal.Preconditions.checkNotNull(themeResId);
      return this;
    }

    @Override
    public DivComponent.Builder setDivContextModule(config.DivContextModule divContextModule) {
      this.divContextModule = dagger.internal.Preconditions.checkNotNull(divContextModule);
      return this;
    }

    @Override
    public DivComponent.Builder setDivStyleHolder(states.DivStyleHolder divStyleHolder) {
      this.divStyleHolder = dagger.internal.Preconditions.checkNotNull(divStyleHolder);
      return this;
    }

    @Override
    public DivComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(themeContext, ContextThemeWrapper.class);
      dagger.internal.Preconditions.checkBuilderRequirement(dorraRixModule, config.DorraRixModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(themeResId, Integer.class);
      dagger.internal.Preconditions.checkBuilderRequirement(divContextModule, config.DivContextModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(divStyleHolder, states.DivStyleHolder.class);
      // Arguments are reordered to the constructor's order: module, theme context, theme resource
      // id, context module, style holder.
      return new ViewComponentImpl(appComponent, dorraRixModule, themeContext, themeResId, divContextModule, divStyleHolder);
    }
  }

  /**
   * Needs only the Div2View; the two components come from createViewScopeBuilder.
   */
  private static final class ViewScopeBuilder implements EntryState.Builder {

    private final DorraRixComponent appComponent;

    private final ViewComponentImpl viewComponent;

    private Div2View div2View;

    private ViewScopeBuilder(DorraRixComponent appComponentParam, ViewComponentImpl viewComponentParam) {
      this.appComponent = appComponentParam;
      this.viewComponent = viewComponentParam;
    }

    @Override
    public EntryState.Builder setDiv2View(Div2View div2View) {
      this.div2View = dagger.internal.Preconditions.checkNotNull(div2View);
      return this;
    }

    @Override
    public EntryState build() {
      // Throws IllegalStateException if setDiv2View was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(div2View, Div2View.class);
      return new ViewScopeImpl(appComponent, viewComponent, div2View);
    }
  }

  /**
   * Per-Div2View scope; its memoized handlers live as long as this instance, while the
   * errorCollectors registry it returns belongs to the view component.
   */
  private static final class ViewScopeImpl implements EntryState {

    private final DorraRixComponent appComponent;

    private final ViewComponentImpl viewComponent;

    private javax.inject.Provider<errors.ErrorRecorder> divErrorRecorder;

    private final ViewScopeImpl viewScope = this;

    private javax.inject.Provider<tracking.VisibilityHandler> divVisibilityHandler;

    private javax.inject.Provider<com.yandex.div.core.view2.q0_2> divStateProvider;

    private javax.inject.Provider<com.yandex.div.core.view2.r_2> divFocusProvider;

    private javax.inject.Provider<Div2View> div2ViewProvider;

    private javax.inject.Provider<com.yandex.div.core.view2.e1_2> divCustomizationHelper;

    private javax.inject.Provider<com.yandex.div.core.view2.divs.widgets.x_2> divRecyclerAdapter;

    private javax.inject.Provider<tracking.ScrollHandler> divScrollHandler;

    private javax.inject.Provider<tracking.PagerHandler> divPagerHandler;

    private javax.inject.Provider<tracking.ResourceHandler> divResourceHandler;

    /**
     * Only ViewScopeBuilder.build calls this, after checking the Div2View.
     */
    private ViewScopeImpl(DorraRixComponent appComponentParam, ViewComponentImpl viewComponentParam,
        Div2View div2View) {
      this.appComponent = appComponentParam;
      this.viewComponent = viewComponentParam;
      initialize(div2View);
    }

    /**
     * Order follows dependencies: divFocusProvider needs divStateProvider, divVisibilityHandler
     * needs both scroll and pager handlers, and divErrorRecorder needs divCustomizationHelper.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Div2View div2View) {
      this.divStateProvider = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.r0_2.a());
      // Reads the view component's raw theme context, not its derived themed context.
      this.divFocusProvider = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.s_2.a(viewComponent.themeContext, divStateProvider));
      // The Div2View is wrapped once here; the recycler adapter, scroll, pager and resource
      // handlers all capture this provider.
      this.div2ViewProvider = dagger.internal.InstanceFactory.create(div2View);
      this.divRecyclerAdapter = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.divs.widgets.y_2.a(div2ViewProvider, viewComponent.divDataRenderer, viewComponent.divBorderHelper, viewComponent.divFilterProcessor));
      // Scroll and pager handlers both take the view component's dispatching binder, whose
      // delegate is already set by then.
      this.divScrollHandler = dagger.internal.DoubleCheck.provider(tracking.ScrollHandlerFactory.create(div2ViewProvider, viewComponent.dispatchingBinder));
      this.divPagerHandler = dagger.internal.DoubleCheck.provider(tracking.PagerHandlerFactory.create(div2ViewProvider, viewComponent.dispatchingBinder));
      // Combines the view component's scroll-tracking flag with the two handlers built just above.
      this.divVisibilityHandler = dagger.internal.DoubleCheck.provider(ErrorReporter.create(viewComponent.enableScrollTracking, divScrollHandler, divPagerHandler));
      this.divResourceHandler = dagger.internal.DoubleCheck.provider(tracking.ResourceHandlerFactory.create(div2ViewProvider));
      this.divCustomizationHelper = dagger.internal.DoubleCheck.provider(com.yandex.div.core.view2.f1_2.a());
      // Reads the view component's error registry and error-tracking flag, so the recorder reports
      // into a registry shared across scopes.
      this.divErrorRecorder = dagger.internal.DoubleCheck.provider(errors.ErrorRecorderFactory.create(viewComponent.errorCollectors, viewComponent.enableErrorTracking, divCustomizationHelper));
    }

    @Override
    public tracking.VisibilityHandler getVisibilityHandler() {
      return divVisibilityHandler.get();
    }

    @Override
    public com.yandex.div.core.view2.q0_2 getStateProvider() {
      return divStateProvider.get();
    }

    @Override
    public app.errors3.ErrorCollectorRegistry getErrorCollectorRegistry() {
      // Not scoped to this view: returns the view component's memoized registry, the same object
      // for every scope it creates.
      return viewComponent.errorCollectors.get();
    }

    @Override
    public com.yandex.div.core.view2.e1_2 getCustomizationHelper() {
      return divCustomizationHelper.get();
    }

    @Override
    public com.yandex.div.core.view2.r_2 getFocusProvider() {
      return divFocusProvider.get();
    }

    @Override
    public com.yandex.div.core.view2.divs.widgets.x_2 getRecyclerAdapter() {
      return divRecyclerAdapter.get();
    }

    @Override
    public tracking.ResourceHandler getResourceHandler() {
      return divResourceHandler.get();
    }

    @Override
    public errors.ErrorRecorder getErrorRecorder() {
      // Built on first call from the error registry, the tracking flag and this scope's
      // customization helper.
      return divErrorRecorder.get();
    }
  }
}
