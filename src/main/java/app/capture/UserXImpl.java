/*
 * Implements the SessionControl API as one shared controller for screen capture, touch collection
 * and session upload. initialize checks the API key and stored account state, then builds the
 * uploader and capture controller. It then starts the tracking session, lifecycle tracking, config
 * download and the battery and connectivity receivers. Most public setters forward a value to
 * RecordingConfig, PreferencesStore or a static helper, and many return early until the shared
 * initialized flag is set. A memory-trim callback drives background handling, which stops capture
 * and queues the finished stream for upload. Touch records go through a bounded queue that a
 * worker thread drains; the instance comes from ApiHolder, so getInstance is null until getApi
 * loads it.
 */
package app.capture;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import pro.userx.server.model.request.ClientParamsRequest;
import pro.userx.server.model.request.ThirdPartyId;
import pro.userx.server.model.response.VideoQuality;
import pro.userx.userattributes.Attribute;

public class UserXImpl implements SessionControl {
  /**
   * Set by createInstance when ApiHolder is first loaded; static methods that dereference
   * getInstance() throw NullPointerException before that.
   */
  private static UserXImpl instance = null;
  /**
   * Weak, so the Application is not held here; set only at the end of a successful initialize, and
   * getApplication falls back to reflection while it is null or cleared.
   */
  private static WeakReference<Application> applicationRef = null;

  /**
   * Raised by startScreenRecording and lowered by stopScreenRecording; other classes read it
   * through getScreenRecordingFlag.
   */
  private static final AtomicBoolean screenRecordingActive = new AtomicBoolean(false);
  private static final AtomicBoolean initialized = new AtomicBoolean(false);
  /**
   * Weak references added by detachView and unmaskViews; attachView prunes entries whose view was
   * collected or equals the given view, and clearQueue empties it.
   */
  private static Vector<WeakReference<View>> viewRefs = new Vector<>();
  private CaptureController recorder = null;
  private RecordingConfig settings = RecordingConfig.getInstance();
  /**
   * Set when a manual stop is applied and cleared by a manual start; forceManualStop acts only
   * while it is set.
   */
  private AtomicBoolean manualStopRequested = new AtomicBoolean(false);
  private final ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
  private final RecordingState sessionState = new RecordingState();
  private Thread workerThread;
  private ApiScheduler uploader;
  /**
   * Raw-typed bounded queue of touch records, created with capacity 1000 by startWorkerThread and
   * set to null by stopWorkerThread; enqueueTouch drops touches while it is null.
   */
  private ArrayBlockingQueue frameQueue;
  /**
   * Pool used here only for the session upload started in onGoToBackground.
   */
  private final TaskExecutor backgroundExecutor =
      new TaskExecutor(10);

  static {
    // Runs at class load, before applicationRef is set, so both calls get the Application found by
    // the reflection lookup; any failure is printed and swallowed so class loading still
    // completes.
    try {
      PreferencesStore.getInstance(getApplication());
      pro.userx.UserXConfig.init(getApplication());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private UserXImpl() {
  }

  /**
   * Suspends the tracker first, then unregisters it if the Application can be resolved; otherwise
   * the tracker stays registered but suspended.
   */
  private void stopLifecycleTracking() {
    lifecycleCallbacks.suspendTracking();
    Application app = currentApplication();
    if (app != null) {
      app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
  }

  /**
   * Interrupts the touch worker and discards queued records; the thread field is kept, and
   * startWorkerThread replaces it later because it is then interrupted or dead. With no worker
   * ever started, nothing happens even if a queue exists.
   */
  private void stopWorkerThread() {
    Thread thread = this.workerThread;
    if (thread != null) {
      thread.interrupt();
      ArrayBlockingQueue queue = this.frameQueue;
      if (queue != null) {
        queue.clear();
        this.frameQueue = null;
      }
    }
  }

  /**
   * Reads the settings' debug-mode flag through the singleton; like the static settings accessors
   * below, it throws NullPointerException before getApi has created the instance.
   */
  public static boolean isScreenRecordingEnabled() {
    return getInstance().settings.isDebugMode();
  }

  public static boolean isVideoRecordingEnabled() {
    return getInstance().settings.isOfflineMode();
  }

  /**
   * Releases capture and stops the touch worker; removeLogger also detaches lifecycle tracking.
   * onGoToBackground passes false so the tracker stays registered, while the manual session stop
   * in resume passes true.
   */
  public static void stopRecording(boolean removeLogger) {
    Logger.debugInfo("UserX", "stopRecording requested");
    UserXImpl instance = getInstance();
    if (instance != null) {
      instance.getRecorder().releaseCapture();
      instance.stopWorkerThread();
      if (removeLogger) {
        instance.stopLifecycleTracking();
      }
    }
  }

  /**
   * With reset-on-update configured and a stored version code that differs from the installed one,
   * stored permissions are reset; the installed version code is then stored so the next run
   * compares against it.
   */
  private static void syncAccountState() {

    if (pro.userx.UserXConfig.isResetOnUpdateEnabled() && PreferencesStore.getVersionCode() != EntryState.getAppVersionCode(getApplication())) {
      PreferencesStore.resetPermissions();
    }
    PreferencesStore.setVersionCode(EntryState.getAppVersionCode(getApplication()));
  }

  public static int getFrameRate() {
    return getInstance().settings.getQualityLevel();
  }

  public static UserXImpl getInstance() {
    return instance;
  }

  public static void clearPendingSessions() {
    StreamingService.deleteCurrentStream();
  }

  /**
   * The first call loads ApiHolder, which creates the instance and installs the crash handler.
   */
  public static SessionControl getApi() {
    return UserXImpl.ApiHolder.sessionControl;
  }

  /**
   * Calls the hidden ActivityThread.currentApplication through reflection, so no Context is
   * needed; any reflection failure yields null.
   */
  private static Application currentApplication() {
    Application app = null;
    try {
      Class<?> activityThread = ReflectionCache.forName("android.app.ActivityThread");
      Method method = activityThread.getMethod("currentApplication");
      app = (Application) method.invoke(null, (Object[]) null);
    } catch (Exception ignored) {
    }
    return app;
  }

  public static int getSdkVersion() {
    return android.os.Build.VERSION.SDK_INT;
  }

  public static AtomicBoolean getScreenRecordingFlag() {
    return screenRecordingActive;
  }

  public static AtomicBoolean getInitializedFlag() {
    return initialized;
  }

  /**
   * Prefers the Application stored by initialize and falls back to the reflection lookup when none
   * was stored or it has been collected.
   */
  public static Application getApplication() {
    if (applicationRef != null && applicationRef.get() != null) {
      return applicationRef.get();
    } else {
      return currentApplication();
    }
  }

  public static AtomicBoolean getManualStopFlag() {
    return getInstance().manualStopRequested;
  }

  public static long getSessionId2() {
    return getInstance().settings.getMaxFileSize();
  }

  public static String getDeviceId2() {
    return CrashHandler.getTag();
  }

  public static Vector<WeakReference<View>> getViewRefs() {
    return viewRefs;
  }

  public static long getSampleInterval() {
    return getInstance().settings.getLastEventTime();
  }

  public static long getBitrate() {
    return getInstance().settings.getUploadIntervalMillis();
  }

  public static String currentSessionId() {
    return getInstance().settings.getSessionId();
  }

  public static VideoQuality getVideoQuality() {
    return getInstance().settings.getVideoQuality();
  }

  /**
   * Also installs the crash handler; called from ApiHolder's static initializer.
   */
  private static UserXImpl createInstance() {

    instance = new UserXImpl();
    CrashHandler.install();
    return instance;
  }

  public static boolean isInitialized() {
    return initialized.get();
  }

  public static boolean isUploadEnabled() {
    return getInstance().settings.isVideoEnabled();
  }

  public static boolean isTrackingEnabled() {
    return getInstance().settings.isSessionActive();
  }

  public static boolean isAnalyticsEnabled() {
    return instance.settings.isScreenshotsEnabled();
  }

  public static boolean isTouchTrackingEnabled() {
    return getInstance().settings.isAutoUpload();
  }

  public static boolean isLogEnabled() {
    return getInstance().settings.isScreenOff();
  }

  public static boolean isNetworkEnabled() {
    return getInstance().settings.isGestureEnabled();
  }

  public static boolean isCrashReportingEnabled() {
    return getInstance().settings.isAudioEnabled();
  }

  public static boolean isDebugEnabled() {
    return getInstance().settings.isUploadEnabled();
  }

  public static boolean isPerformanceEnabled() {
    return getInstance().settings.isWifiOnly();
  }

  /**
   * When default configs are enabled, overwrites the stored allow-save-video and
   * manual-video-record flags with the configured defaults on each successful initialize.
   */
  private static void applyDefaultConfigs() {
    if (!pro.userx.UserXConfig.isDefaultConfigEnabled()) return;
    Logger.debugInfo("UserX", "apply default configs");
    PreferencesStore.setAllowSaveVideo(pro.userx.UserXConfig.isAllowSaveVideoDefault());
    PreferencesStore.setManualVideoRecordEnabled(pro.userx.UserXConfig.isManualVideoRecordDefault());
  }

  /**
   * Active means session recording is allowed and the stored inactive time is exactly zero; any
   * nonzero stored period makes this false, whether or not it has elapsed.
   */
  public static boolean isAccountActive() {
    if (!PreferencesStore.isAllowRecordSession()) return false;
    else
      return PreferencesStore.getAccountInactiveTime() == 0L;
  }



  /**
   * Starts the tracking session and video capture, then registers a memory callback whose
   * onTrimMemory marks a pending background transition and delegates to onGoToBackground.
   * Configuration changes and low-memory calls are ignored, and each call registers a new callback
   * object.
   */
  private void registerCallbacks(Application application) {
    startTrackingSession();
    startVideoRecording();
    application.registerComponentCallbacks(
        new ComponentCallbacks2() {
          @Override
          public void onTrimMemory(int level) {
            lifecycleCallbacks.setBackgroundPending(true);
            Logger.debugInfo("UserX", "onTrimMemory level: " + level);
            UserXImpl.this.onGoToBackground(level);
          }

          @Override
          public void onConfigurationChanged(Configuration configuration) {
          }

          @Override
          public void onLowMemory() {
          }
        });
  }

  /**
   * The uploader and recorder are created before registerCallbacks, flushUploader and
   * registerReceivers use them. getInstance() must be non-null here, which holds because start and
   * setLabel are instance methods and the only instance comes from createInstance. Each rejected
   * case logs one error and returns without changing state.
   */
  protected static void initialize(
      Application application, String apiKey, boolean isManual, boolean isTrigger) {
    Logger.info("Start initialization" + (isManual ? ", manual mode" : "") + (isTrigger ? ", trigger mode" : ""));
    if (!EntryState.isValidApiKey(apiKey)) {
      Logger.info("ApiKey is not valid");
      return;
    }
    String error;
    if (TextUtils.isEmpty(apiKey)) {
      error = "ApiKey is empty";
    } else if (!(PreferencesStore.getAccountInactiveTime() <= 0L) && PreferencesStore.getVersionCode() == EntryState.getAppVersionCode(getApplication()) && !(PreferencesStore.getAccountInactiveStartTime() + PreferencesStore.getAccountInactiveTime() <= TimeUtils.systemTime())) {
      // Rejected while a positive inactivity period is stored, the app version code is unchanged,
      // and the period has not elapsed. Example: start 1000 and period 500 block until system time
      // reaches 1500, when 1000 + 500 <= 1500 passes. A changed version code skips this block.
      error = "The account is not active";
    } else if (!initialized.get()) {
      // A null application, as setLabel passes, is resolved through reflection.
      if (application == null) {
        application = currentApplication();
      }
      UserXImpl impl = getInstance();
      impl.uploader = new ApiScheduler(application);
      impl.recorder = new CaptureController();

      // Manual mode is kept as sessionState's recording flag. startTrackingSession and
      // startVideoRecording then also require an active session, and the manual screen-recording
      // start and stop refuse.
      impl.sessionState.setRecording(isManual);
      PreferencesStore.setLastInitInManualMode(isManual);
      impl.sessionState.setTriggerEnabled(isTrigger);
      // Set before the remaining steps, so a second call reports already initialized even if a
      // later step throws.
      initialized.set(true);
      syncAccountState();
      applyDefaultConfigs();
      impl.registerCallbacks(application);
      getInstance().flushUploader();
      // Stored only now, so the steps above resolve the Application through getApplication's
      // reflection fallback.
      applicationRef = new WeakReference<>(application);
      SyncTimer.syncTime(true);
      registerReceivers(apiKey);
      return;
    } else {
      error = "UserX already initialized";
    }
    Logger.logError(error);
  }


  /**
   * Uploads the app icon first when preferences say it is still needed, then finalizes and queues
   * the current stream; runs on backgroundExecutor from onGoToBackground.
   */
  private void uploadSessionData(Context context) {
    Logger.debugInfo("UserX", "initiated data upload");
    if (PreferencesStore.needToUploadAppIcon()) {
      flushUploads();
    }

    uploadPendingSessions(context);
  }

  /**
   * Drops the request while the account is inactive. Otherwise it pushes the request into the live
   * stream only when initialized with a current activity, and writes it as a background event in
   * every other case.
   */
  private static void sendClientParams(ClientParamsRequest params) {
    if (!isAccountActive()) {
      Logger.debugInfo("UserX", "addClientParams not allowed!");
    } else {
      Logger.debugInfo("UserX", "addClientParams: " + params.getFirstArg());
      Activity currentActivity = ActivityService.getCurrentActivity();
      if (initialized.get() && currentActivity != null) {
        StreamingService.pushLimitedUserEvent(params.getFirstArg(), params.getSecondArg());
      } else {
        UserEventsService.writeBackgroundEvent(params);
      }
    }
  }

  private static void flushUploads() {
    getInstance().uploader.uploadAppIcon();
  }

  /**
   * Unregistering before registering keeps repeated calls from adding the tracker twice. When an
   * activity is already in front and the tracker has not seen a resume, the resume is replayed for
   * it, so tracking does not wait for the next lifecycle event.
   */
  private void startLifecycleTracking(Application application) {
    application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    this.lifecycleCallbacks.resumeTracking();
    application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    lifecycleCallbacks.enableFrameMetricsListener(settings.isLogEnabled());
    Activity currentActivity = ActivityService.getCurrentActivity();
    if (!this.lifecycleCallbacks.isResumed() && currentActivity != null) {
      this.lifecycleCallbacks.onActivityResumed(currentActivity);
    }
  }

  /**
   * In trigger mode the current stream is kept only if finish() marked it; otherwise it is deleted
   * before finalizing, so only earlier sessions are queued. Queueing failures are logged, not
   * thrown.
   */
  public static void uploadPendingSessions(Context context) {
    ApiScheduler.setShouldContinue(true);
    UserEventsService.clearFlushScheduled();
    UserXImpl impl = getInstance();
    boolean triggerMode = impl.sessionState.shouldStartTrigger();
    if (triggerMode) {
      Logger.debugInfo("UserX", "is in trigger mode");
      if (impl.sessionState.isInForeground()) {
        Logger.debugInfo("UserX", "session marked to upload");
      } else {
        Logger.debugInfo("UserX", "not marked to upload, delete session and try to upload previous sessions");
        StreamingService.deleteCurrentStream();
      }
    }

    String folder = StreamingService.finalizeStream(context, triggerMode);
    // Cleared after finalizing, so the next session must be marked again by finish.
    impl.sessionState.setInForeground(false);

    try {
      impl.uploader.queueFolderUpload(folder);
    } catch (Exception e) {
      Logger.debugException("UserX", e);
    }
  }


  /**
   * Applies only outside manual session mode, after initialization, and when manual video
   * recording is enabled in preferences. It clears the manual-stop mark and raises the shared
   * recording flag before starting capture.
   */
  private void startScreenRecording() {
    Logger.debugInfo("UserX", "startScreenRecording requested");
    if (sessionState.isRecording()) {
      Logger.debugInfo("UserX", "Manual video recording not allowed in manual session mode");
      return;
    }
    if (!initialized.get())
      return;
    if (getInstance() == null) return;
    if (PreferencesStore.isManualVideoRecordEnabled()) {
      BatteryStore.markRecordingStarted();
      Logger.debugInfo("UserX", "startScreenRecording applied");
      manualStopRequested.set(false);
      screenRecordingActive.set(true);
      startVideoRecording();
    }
  }

  /**
   * Reuses an existing queue and replaces the worker only when there is none, it was interrupted,
   * or it has finished, so calls while a worker is alive start nothing new.
   */
  private void startWorkerThread() {

    if (frameQueue == null) {
      frameQueue = new ArrayBlockingQueue<>(1000);
    }

    if (workerThread == null
        || workerThread.isInterrupted()
        || !workerThread.isAlive()) {
      workerThread = new Thread(new SaveTouchesTask(frameQueue));
      workerThread.start();
    }
  }

  /**
   * Stores the API key, cancels pending uploader jobs, then registers battery and connectivity
   * receivers on the Application context. Any failure is logged and swallowed, which also skips
   * the end-of-initialization logs.
   */
  private static void registerReceivers(String apiKey) {
    try {
      Context context = UserXImpl.getApplication();
      PreferencesStore.getInstance(context);
      PreferencesStore.setApiKey(apiKey);
      UserXImpl.getInstance().uploader.cancelJobs();

      IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
      context.registerReceiver(new BatteryReceiver(), filter);
      filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
      context.registerReceiver(new ConnectivityReceiver(), filter);
      Logger.info("End initialization");
      StreamingService.pushLog("UserX.init end");
    } catch (Exception e) {
      Logger.debugException("UserX", e);
    }
  }

  @Override
  public void setWifiOnly(boolean flag) {
    getInstance().settings.setScreenOff(flag);
  }

  @Override
  public void sendEvent(String name, HashMap<String, String> params) {
    sendClientParams(new ClientParamsRequest(EntryState.current(getApplication()), 0F, null, name, params));
  }

  @Override
  public void setDebugMode(boolean value) {
    ScreenObserver.setModalDetectionEnabled(value);
  }

  @Override
  public void logEvent(int type, Object event, long eventTime) {
    if (!initialized.get()) return;
    MapSnapshotRenderer.setGoogleMap(type, event, eventTime);
  }

  @Override
  public void maskViews(View... views) {
    if (!initialized.get()) {
      return;
    }
    for (View view : views) {
      attachView(view);
    }
  }

  @Override
  public void recordEvent(Object request, long delay, boolean skipMap) {
    MapSnapshotRenderer.setYandexMapView(request, delay, skipMap);
  }

  /**
   * Acts only after a manual stop was requested. It repeats the stop without the full-stop battery
   * mark, then marks recording stopped itself outside manual session mode.
   */
  public void forceManualStop() {

    UserXImpl instance = UserXImpl.getInstance();
    AtomicBoolean flag = instance.manualStopRequested;
    if (flag != null && flag.get()) {
      Logger.debugInfo("UserX", "force manual stop");

      instance.stopScreenRecording(false);
      if (!sessionState.isRecording()) {
        BatteryStore.markRecordingStopped();
      }
    }
  }

  @Override
  public void start(
      Application application, String apiKey, boolean isTrigger) {
    StreamingService.pushLog("UserX.init start");
    UserXImpl.initialize(application, apiKey, false,
        isTrigger);
  }

  @Override
  public void setUploadInterval(long value) {
    settings.setTotalBytes(value);
  }

  /**
   * Falls back to the class's simple name when no alias is given, and registers the result as a
   * screen through setUserId.
   */
  @Override
  @Deprecated
  public void trackClass(Class aClass, String alias) {
    if (alias == null) {
      alias = aClass.getSimpleName();
    }
    setUserId(alias);
  }

  /**
   * Same guards as startScreenRecording. fullStop also marks recording stopped in BatteryStore;
   * stop() passes true and forceManualStop passes false.
   */
  public void stopScreenRecording(boolean fullStop) {
    Logger.debugInfo("UserX", "stopScreenRecording requested");
    if (sessionState.isRecording()) {
      Logger.debugInfo("UserX", "Manual video recording not allowed in manual session mode");
      return;
    }
    if (!UserXImpl.initialized.get())
      return;
    if (getInstance() == null) return;
    if (PreferencesStore.isManualVideoRecordEnabled()) {
      recorder.releaseCapture();
      manualStopRequested.set(true);
      screenRecordingActive.set(false);

      Logger.debugInfo("UserX", "stopScreenRecording applied");
      if (fullStop) {
        BatteryStore.markRecordingStopped();
      }
    }
  }

  public void flushTouchEvents() {
    if (!initialized.get()) {
      return;
    }
    WebViewCapture.reset();
  }

  public ActivityLifecycleTracker getLifecycleCallbacks() {
    return this.lifecycleCallbacks;
  }

  public CaptureController getRecorder() {
    return this.recorder;
  }

  @Override
  public void stop() {
    stopScreenRecording(true);
  }

  @Override
  public void setQuality(int value) {
    // The int is widened to long and written both to the in-memory settings and to preferences.
    long size = value;
    getInstance().settings.setMaxFileSize(size);
    PreferencesStore.setMaxSpaceSize(size);
  }

  @Override
  public void addEntry(int type, Object event) {
    if (!UserXImpl.initialized.get()) return;
    logEvent(type, event, 1000);
  }

  @Override
  public void setTimeout(long delay) {
    settings.setUploadIntervalMillis(delay);
  }

  @Override
  public void attachSurface(SurfaceView surfaceView) {
    if (surfaceView != null) {
      ScreenshotUtils.addSurfaceView(surfaceView);
    }
  }

  /**
   * Removes from viewRefs every reference whose view was collected or is the given view; removal
   * goes through the iterator, which avoids a ConcurrentModificationException during the loop.
   */
  @Override
  public void attachView(View view) {
    if (!initialized.get()) {
      return;
    }

    Iterator<WeakReference<View>> iterator = getViewRefs().iterator();
    while (iterator.hasNext()) {
      WeakReference<View> weakRef = iterator.next();
      View ref = weakRef.get();
      if (ref == null || ref == view) {
        iterator.remove();
      }
    }
  }

  @Override
  @Deprecated
  public void excludeClass(Class zClass) {
    setUserId(zClass.getSimpleName());
  }

  @Override
  public void trackObject(Object view) {
    if (!initialized.get()) return;
    trackTime(view, 1000);
  }

  @Override
  public void trackPair(Object value1, Object value2) {
    if (!initialized.get()) return;
    trackInterval(value1, value2, 1000);
  }

  @Override
  @Deprecated
  public void trackNamed(Object o, String s) {
    setUserId(TextUtils.isEmpty(s) ? o.getClass().getSimpleName() : s);
  }

  @Override
  public void trackWithCount(Object value, int amount) {
    AnalyticsHelper.initGoogleAnalytics(value, amount);
  }

  @Override
  public void trackDuration(Object snapshot, long delay) {
    if (!UserXImpl.initialized.get()) return;
    recordEvent(snapshot, delay, MapSnapshotRenderer.enabled);
  }

  /**
   * Before initialization the title is held by ScreenObserver instead of registered; afterwards it
   * is registered as a manual screen at once.
   */
  @Override
  public void setUserId(String userId) {
    if (!initialized.get()) {
      Logger.debugInfo("UserX", "Screen registration holded, UserX not initialed or " +
          "no valid activity. Title: " + userId);
      ScreenObserver.holdScreen(userId);
    } else {
      ScreenObserver.registerManualScreen(userId);
    }
  }

  @Override
  public void setAttribute(String param1, String param2, String param3) {
    sendClientParams(new ClientParamsRequest(EntryState.current(getApplication()), 0F, null, param1, param2, param3));
  }

  @Override
  public void setTracking(boolean v) {
    if (!initialized.get()) return;
    getInstance().settings.reserved(v);
  }

  @Override
  public void pause() {
    settings.setOfflineMode(true);
  }

  @Override
  public void setBufferSize(int size) {
    getInstance().settings.setLastEventTime(size);
  }

  @Override
  public void setDuration(long delay) {
    FragmentTracker.defaultDuration = delay;
  }

  /**
   * Stores the value in settings and pushes it into the stream; after initialization it also
   * triggers a config download through flushUploader.
   */
  @Override
  public void setSessionTag(String value) {
    getInstance().settings.setUserId(value);
    StreamingService.pushUserId(value);
    if (initialized.get()) flushUploader();
  }

  @Override
  public void setCustomAttribute(String param1, String param2, String param3) {
    sendClientParams(new ClientParamsRequest(EntryState.current(getApplication()), 0F, null, param1, param2, param3));
  }

  /**
   * Removes the view and any cleared references first, then appends one new weak reference, so a
   * non-null view ends up listed once.
   */
  @Override
  public void detachView(View view) {
    if (!initialized.get()) {
      return;
    }

    attachView(view);
    if (view != null) {
      viewRefs.add(new WeakReference<>(view));
    }
  }

  @Override
  public void setScreenCapture(boolean flag) {
    settings.setGestureEnabled(flag);
  }

  @Override
  @Deprecated
  public void untrack(Object o) {
    trackNamed(o, null);
  }

  @Override
  public String getSessionId() {
    // Builds a console URL from the configured base URL and the stored external id.
    return pro.userx.UserXConfig.getBaseUrl() + "console/videosessions/byDevice?externalId=" + PreferencesStore.getExternalId();
  }

  @Override
  public void setFrameRate(int value) {
    settings.setQualityLevel(value);
  }

  @Override
  public void ignoreObject(Object request) {
    if (!initialized.get()) return;
    recordEvent(request, 1000, MapSnapshotRenderer.enabled);
  }

  @Override
  public void setEndpoint(String endpoint) {
    sendClientParams(new ClientParamsRequest(EntryState.current(getApplication()), 0F, null, endpoint));
  }

  @Override
  public void maskView(View rootView) {
    View surface = ViewsUtils.findFirstOfType(rootView, SurfaceView.class);
    if (surface != null) {
      ScreenshotUtils.addSurfaceView((SurfaceView) surface);
    }
  }

  @Override
  public void setVideoEnabled(boolean flag) {
    WebViewCapture.pageReady.set(flag);
  }

  @Override
  public void setStartDelay(long value) {
    WebViewCapture.maxAgeMillis = value;
  }

  /**
   * Manual session stop, refused unless sessionState allows it. It marks the stop, suspends the
   * session, and stops capture, the worker and lifecycle tracking. It then finalizes the stream
   * with trigger mode off and clears the ready flag, so startVideoRecording refuses until a new
   * tracking session starts.
   */
  @Override
  public void resume() {
    Logger.debugInfo("UserX", "manual session stop requested");
    if (!sessionState.canRecord()) {
      Logger.debugInfo("UserX", "stopSession not allowed");
      return;
    }

    BatteryStore.markSessionStopped();
    sessionState.suspend();
    stopRecording(true);
    StreamingService.finalizeStream(getApplication(), false);
    StreamingService.incrementEventCount();
    sessionState.setReady(false);
  }

  @Override
  public void setGestureEnabled(boolean flag) {
    if (!initialized.get()) return;
    getInstance().settings.setWifiOnly(flag);
  }

  @Override
  public void flush() {
    // Starts screen recording, optionally after the configured delay on the main thread
    long delay = settings.getTotalBytes();
    // The delay is the value stored by setUploadInterval. Example: 2000 posts startScreenRecording
    // to the main looper to run about two seconds later, while zero or a negative value starts it
    // at once on the calling thread.
    if (delay > 0L) {
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          UserXImpl.this.startScreenRecording();
        }
      }, delay);
    } else {
      startScreenRecording();
    }
  }

  @Override
  public void setAutoUpload(boolean flag) {
    getInstance().settings.setVideoEnabled(flag);
  }

  @Override
  public void upload() {
    AnalyticsHelper.initCrashlytics();
  }

  @Override
  public void setLogEnabled(boolean flag) {
    if (!initialized.get()) return;
    getInstance().settings.setAudioEnabled(flag);
  }

  @Override
  public String getDeviceId() {
    return getInstance().settings.getSessionId();
  }

  @Override
  public void addAttributes(Attribute... attrs) {
    if (attrs == null || attrs.length == 0) {
      Logger.debugInfo("UserX", "received empty user attributes");
      return;
    }
    Logger.debugInfo("UserX", "received user attributes");
    StreamingService.pushUserAttributes(attrs);
  }

  public RecordingState getSessionManager() {
    return sessionState;
  }

  @Override
  public void reset() {
    // reset, prepare and refresh set LOW, MEDIUM and HIGH quality both in settings and, by numeric
    // value, in preferences.
    getInstance().settings.setVideoQuality(VideoQuality.LOW);
    PreferencesStore.setVideoQuality(VideoQuality.LOW.getValue());
  }

  @Override
  public void setScreenOff(boolean flag) {
    WebViewCapture.enabled.set(flag);
  }

  @Override
  public String getSessionUrl() {
    // Returns null only when no activity is current but an activity id exists; with no id, string
    // concatenation appends the text null to the URL.
    if (ActivityService.getCurrentActivity() == null && ActivityService.getActivityId() != null)
      return null;
    return pro.userx.UserXConfig.getBaseUrlFor(null) + "console/videosessions/singleSession?activityId=" + ActivityService.getActivityId();
  }

  @Override
  @Deprecated
  public void trackTransition(Class originalClass, String trackingMessage, Class destinationClass,
                             String destinationMessage) {
    if (trackingMessage == null) {
      trackingMessage = originalClass.getSimpleName();
    }
    setUserId(trackingMessage);
  }

  public void flushUploader() {
    // uploader is null until initialize creates it, so this throws NullPointerException if called
    // earlier.
    uploader.downloadConfigs();
  }

  @Override
  public Bitmap captureBitmap() {
    return DrawableConverter.toBitmap();
  }

  @Override
  public void setOfflineMode(boolean offline) {
    getInstance().settings.setUploadEnabled(offline);
  }

  @Override
  public void clearQueue() {
    if (!initialized.get()) {
      return;
    }
    viewRefs.clear();
  }

  @Override
  public void excludeClasses(Class... classes) {
    ScreenObserver.ignoreScreenClasses(classes);
  }

  @Override
  public void finish() {
    Logger.debugInfo("UserX", "mark session to upload");
    // Marks the current session for upload; uploadPendingSessions reads this in trigger mode and
    // then clears it.
    sessionState.setInForeground(true);
  }

  @Override
  public void setScreenshotsEnabled(boolean enabled) {
    ScreenObserver.setFallbackDetectionEnabled(enabled);
  }

  @Override
  public void setIdentity(ThirdPartyId mode, String id) {
    PreferencesStore.setThirdPartyId(mode, id);
  }

  @Override
  public boolean isRecording() {
    return PreferencesStore.isAllowSaveVideo();
  }

  @Override
  public void refresh() {
    getInstance().settings.setVideoQuality(VideoQuality.HIGH);
    PreferencesStore.setVideoQuality(VideoQuality.HIGH.getValue());
  }

  @Override
  public void watchWebView(WebView webView, String... skipList) {
    if (!UserXImpl.initialized.get())
      return;
    WebViewCapture.init(webView, skipList);
  }

  /**
   * Manual session start, refused unless sessionState allows it. It starts the session state
   * first, because startTrackingSession and startVideoRecording check that state in manual mode,
   * then records the start in BatteryStore.
   */
  @Override
  public void close() {
    Logger.debugInfo("UserX", "manual session start requested");
    if (!sessionState.canRecord()) {
      Logger.debugInfo("UserX", "startSession not allowed");
      return;
    }

    sessionState.start();
    startTrackingSession();
    startVideoRecording();
    BatteryStore.markSessionStarted();
  }

  @Override
  public void trackInterval(Object snapshot, Object request, long delay) {
    if (!UserXImpl.initialized.get()) return;
    MapSnapshotRenderer.setSupportMapFragment(snapshot, request, delay);
  }

  public void enqueueTouch(ScreenGroup touch, NativeViewInfo screen, GestureType target) throws InterruptedException {
    // Reads the field once, so a concurrent stopWorkerThread setting it to null cannot cause a
    // NullPointerException between the check and the put. put blocks while 1000 records are
    // waiting, until the worker takes one.
    ArrayBlockingQueue queue = frameQueue;
    if (queue != null) {
      queue.put(new pro.userx.TouchRecord(pro.userx.EventType.TOUCH, target, touch, screen));
    }
  }

  @Override
  public void prepare() {
    getInstance().settings.setVideoQuality(VideoQuality.MEDIUM);
    PreferencesStore.setVideoQuality(VideoQuality.MEDIUM.getValue());
  }

  @Override
  public void setSessionRecording(boolean enabled) {
    if (!initialized.get()) {
      return;
    }
    getInstance().settings.setSessionActive(enabled);
  }

  @Override
  public void setPrivacyMode(boolean flag) {
    getInstance().settings.setDebugMode(flag);
  }

  @Override
  public void setMaskedInputs(String... dataList) {
    WebViewCapture.setExcludes(dataList);
  }

  @Override
  public void setCrashReporting(boolean flag) {
    settings.setAutoUpload(flag);
  }

  @Override
  public void setHeatmapEnabled(boolean flag) {
    WebViewCapture.captureEnabled.set(flag);
  }

  @Override
  public void setNetworkLogging(boolean flag) {
    getInstance().settings.setLogEnabled(flag);
  }

  @Override
  public void setServerUrl(String endpoint) {
    sendClientParams(new ClientParamsRequest(EntryState.current(getApplication()), 0F, null, endpoint));
  }

  @Override
  public void unmaskViews(View... views) {
    if (!initialized.get()) {
      return;
    }

    maskViews(views);
    for (View view : views) {
      viewRefs.add(new WeakReference<>(view));
    }
  }

  /**
   * BatteryStore decides from the trim level whether a session upload is due. Teardown runs only
   * with an Application and a level of at least 20, ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;
   * lifecycle tracking stays registered. Example: level 20 with an upload due runs
   * uploadSessionData on backgroundExecutor. Level 20 with none due calls uploadAllSessions(true)
   * on the calling thread, and level 15 does nothing here.
   */
  public void onGoToBackground(int trimLevel) {
    Logger.debugInfo("UserX", "onGoToBackground, memoryLevel: " + trimLevel);
    boolean shouldUpload = BatteryStore.handleTrimMemory(trimLevel);

    final Context context = getApplication();
    if (context != null && trimLevel >= 20) {
      stopRecording(false);
      ScreenshotUtils.reset();
      MapSnapshotRenderer.reset();
      ActivityService.clearWindowState();
      ScreenObserver.clearCurrentScreen();

      if (shouldUpload) {
        backgroundExecutor.execute(new Runnable() {

          @Override
          public void run() {
            uploadSessionData(context);
          }
        });
      } else {
        Logger.debugInfo("UserX", "trimMemory with empty stream, upload session ignored");
        Logger.debugInfo("UserX", "trying to upload video only");
        try {
          uploader.uploadAllSessions(true);
        } catch (Exception e) {
          Logger.debugException("UserX", e);
        }
      }
    }
  }

  @Override
  public void trackTime(Object object, long delay) {
    if (!UserXImpl.initialized.get()) return;
    MapSnapshotRenderer.setGoogleMapView(object, delay);
  }

  /**
   * The condition reduces to isAccountActive() && (!isRecording() || isActive()). On success the
   * session is marked ready, which startVideoRecording requires, and the touch worker and
   * lifecycle tracking are started.
   */
  public boolean startTrackingSession() {
    if (!sessionState.isRecording() && isAccountActive() || isAccountActive() && sessionState.isRecording() && sessionState.isActive()) {
      sessionState.setReady(true);
      startWorkerThread();
      startLifecycleTracking(currentApplication());
      Logger.debugInfo("UserX", "tracking session started");
      return true;
    } else {
      Logger.debugInfo("UserX", "tracking session not allowed");
      return false;
    }
  }

  @Override
  public void setMicEnabled(boolean flag) {
    getInstance().settings.setScreenshotsEnabled(flag);
  }

  /**
   * Requires a ready session from startTrackingSession, the same account and mode condition, and
   * shouldRecord. On success it calls recorder.stopCapture and returns true; otherwise it logs the
   * reason and returns false.
   */
  public boolean startVideoRecording() {
    String message;
    if (!sessionState.isReady()) {
      message = "Unable to start video recording without session recording!";
    } else if (!sessionState.isRecording() && isAccountActive() || isAccountActive() && sessionState.isRecording() && sessionState.isActive()) {
      if (sessionState.shouldRecord()) {
        recorder.stopCapture();
        Logger.debugInfo("UserX", "video recording started");
        return true;
      } else {
        message = "video recording not allowed: allowScreenRecording is false";
      }
    } else {
      message = "video recording not allowed: session recording not allowed or manual start" +
          " event not accepted";
    }
    Logger.debugInfo("UserX", message);
    return false;
  }

  @Override
  public void setLabel(String apiKey) {
    StreamingService.pushLog("UserX.init start (manual mode)");
    UserXImpl.initialize(null, apiKey, true, false);
  }

  /**
   * The JVM initializes this class, and so creates the instance, once and thread-safely, on first
   * access to sessionControl.
   */
  public static class ApiHolder {
    static final SessionControl sessionControl = UserXImpl.createInstance();
  }
}
