package app.capture;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

import pro.userx.UserXConfig;

/**
 * Blacks out sensitive regions of one tracked WebView in captured frames. Injected JavaScript
 * reports element rectangles, and they are drawn as black boxes on the capture canvas. All state
 * is static, so only one WebView is tracked at a time.
 */
public class WebViewCapture {
    /**
     * Serves two purposes: the grace period in getWebView for a hidden or foreign-context WebView,
     * and the age after which a cached rectangle is dropped in collectViews.
     */
    public static long maxAgeMillis = 110;
    private static final String TAG = "u0";
    public static final AtomicBoolean enabled = new AtomicBoolean(true);

    private static WeakReference<WebView> webViewRef;

    private static AtomicLong lastCheckTime = new AtomicLong(0);

    private static String[] allowedSelectors;
    private static String[] excludedSelectors;
    private static CountDownLatch renderLatch;
    private static float scaleRatio = 1;
    private static float scale = 0;

    private static int contentHeight = 0;
    private static float scaleFactor = 0;

    /**
     * Rectangles from the latest script run, keyed by BitmapBuffer hashCode; cleared before each
     * new injection.
     */
    private static Map<Integer, BitmapBuffer> pendingViews = new ConcurrentHashMap<>();
    /**
     * Rectangles already drawn, stored with the WebView position and time of drawing, so masks
     * persist across frames until they age out.
     */
    private static Map<Integer, TouchSnapshot> cachedViews = new ConcurrentHashMap<>();

    private static String currentUrl = null;
    public static final AtomicBoolean captureEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean pageReady = new AtomicBoolean(true);

    public static void reset() {
        webViewRef = null;
        clearViews();
        clearCachedViews();
    }

    public static class WebBridge {
        public void addHiddenRect(int left, int top, int width, int height) {
            float density = UserXConfig.getDensity();

            int newLeft = (int) (left * density);
            int newTop = (int) (top * density);
            int newWidth = (int) (width * density);
            int newHeight = (int) (height * density);
            if (scaleFactor == 0) {
                setScaleFactor(scaleRatio);
            }

            scale = 1;

            newLeft *= scale;
            newTop *= scale;
            newHeight *= scale;
            newWidth *= scale;

            addView(newLeft, newTop, newWidth, newHeight);
        }

        @android.webkit.JavascriptInterface
        public void hideViews(String[] views) {
            try {
                if (views != null && views.length != 0) {
                    for (String viewJson : views) {
                        // The script emits single-quoted keys, which the org.json parser accepts.
                        JSONObject jsonObject = new JSONObject(viewJson);

                        int width = (int) jsonObject.optDouble("rectWidth", 0);
                        int height = (int) jsonObject.optDouble("rectHeight", 0);

                        if (width > 0 && height > 0) {
                            int left = (int) jsonObject.optDouble("rectLeft", 0);
                            int top = (int) jsonObject.optDouble("rectTop", 0);

                            addHiddenRect(left, top, width, height);
                        }
                    }
                }
                renderLatch.countDown();
            } catch (Throwable e) {
                renderLatch.countDown();
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onDocumentScroll(float scrollX, float scrollY) {
            // While the page is not ready, each scroll moves the next capture to 350 ms from now.
            if (!pageReady.get()) {
                UserXImpl.getInstance().getRecorder().startCapture( TimeUtils.elapsedRealtime() + 350);
            }
        }

        @JavascriptInterface
        public void onKeyDown() {
            Logger.debugInfo(TAG, "onKeyDown in WebView detected!");
            KeyboardInputWatcher.sendKeyboardEvent();
        }
    }

    static float setScaleFactor(float value) {
        scaleFactor = value;
        return scaleFactor;
    }

    /**
     * Returns the tracked WebView when it belongs to the given activity and is visible. Otherwise
     * it is still returned for maxAgeMillis after the first mismatch, then dropped. For example,
     * with a first mismatch at t, it is returned until t+109 and cleared from t+110. A null
     * activity drops it at once.
     */
    public static android.webkit.WebView getWebView(Activity activity) {
        if (webViewRef != null && webViewRef.get() != null) {
            WebView webView = webViewRef.get();

            if (activity == null) {
                webViewRef = null;
                return null;
            }

            if (webView.getContext() == activity && webView.getVisibility() == View.VISIBLE) {
                lastCheckTime.set(0);
                return webView;
            } else {
                if (lastCheckTime.get() == 0) {
                    lastCheckTime.set(System.currentTimeMillis());
                    return webView;
                }
                if (System.currentTimeMillis() - lastCheckTime.get() < maxAgeMillis) {
                    return webView;
                } else {
                    lastCheckTime.set(0);
                    webViewRef = null;
                }
            }
        }
        return null;
    }

    static String setCurrentUrl(String value) {
        currentUrl = value;
        return currentUrl;
    }

    private static List<TouchSnapshot> collectViews(WebView webView ,long currentTimeMs) {
        List<Integer> toRemove = new ArrayList<>();
        List<TouchSnapshot> allViews = new ArrayList<>();

        // Despite the name, this is true while the page is still loading, or when the progress
        // probe timed out.
        boolean isPageLoaded = isPageLoaded(webView);

        for (Integer key: cachedViews.keySet()) {
            TouchSnapshot bufferData = cachedViews.get(key);
            if (bufferData != null) {
                // && binds tighter than ||. A rectangle is kept if it is younger than
                // maxAgeMillis, or if the page is loading and enabled is set; otherwise it is
                // removed.
                if (currentTimeMs - bufferData.getTimestamp() < maxAgeMillis || isPageLoaded && enabled.get()) {
                    allViews.add(bufferData);
                }
                else {
                    toRemove.add(key);
                }
            }
        }

        for (Integer key: toRemove) {
            cachedViews.remove(key);
        }

        return allViews;
    }

    public static void draw(Activity currentActivity, boolean isScene, int[] coordinatesInWindow, Canvas canvas) {
        WebView webView = getWebView(currentActivity);
        if (webView != null) {
            Rect webViewBounds = new Rect();
            webView.getGlobalVisibleRect(webViewBounds);
            long now = System.currentTimeMillis();

            // In a scene frame with fresh rectangles, each one is drawn at the WebView's current
            // position and cached. Older cached rectangles are drawn as well.
            if (isScene && !pendingViews.isEmpty()) {
                List<TouchSnapshot> allViews = collectViews(webView, now);

                int[] webViewCoordinatesInActivity = new int[2];
                webView.getLocationInWindow(webViewCoordinatesInActivity);

                for (Integer key: pendingViews.keySet()) {
                    BitmapBuffer value = pendingViews.get(key);
                    if (value != null) {
                        cachedViews.put(value.hashCode(), new TouchSnapshot(webViewCoordinatesInActivity, now, value));

                        drawView(webViewBounds, value, coordinatesInWindow, webViewCoordinatesInActivity, canvas);
                    }
                }

                for (TouchSnapshot viewData: allViews) {
                    if (!pendingViews.containsKey(viewData.hashCode())) {
                        drawView(webViewBounds, viewData.getTarget(), coordinatesInWindow, webViewCoordinatesInActivity, canvas);
                    }
                }
            } else {
                // With no fresh rectangles, cached ones are drawn at the WebView position recorded
                // when they were cached.
                List<TouchSnapshot> allViews = collectViews(webView, now);

                for (TouchSnapshot viewData: allViews) {
                    drawView(webViewBounds, viewData.getTarget(), coordinatesInWindow, viewData.getCoordinates(), canvas);
                }
            }
        }
    }

    /**
     * Only the vertical position is offset by window and WebView coordinates. For example, with
     * origin (100,200), size 50x30, coordinatesInWindow[1]=0 and WebView y=80, the box is
     * (85,265)-(165,325). It is clipped to the WebView's visible rect, and nothing is drawn if
     * they do not overlap.
     */
    private static void drawView(Rect chartBounds, BitmapBuffer bitmapBuffer, int[] coordinatesInWindow, int[] webViewCoordinatesInActivity, Canvas canvas) {
        int[] coordinates = bitmapBuffer.pixels;

        int bitmapWidth = bitmapBuffer.width;
        int bitmapHeight = bitmapBuffer.height;

        float windowX = -coordinatesInWindow[1];
        float scrollY = windowX;
        int originLeft = coordinates[0];
        int originTop = coordinates[1];
        // The masked area is padded by 15px on every side
        int left = (int) (originLeft - 15f);
        int top = (int) (originTop + scrollY + webViewCoordinatesInActivity[1] - 15);
        int right = (int) (originLeft + bitmapWidth + 15f);
        int bottom = (int) (originTop + bitmapHeight + scrollY +  webViewCoordinatesInActivity[1] + 15);
        Rect viewRect = new Rect(left, top, right, bottom);
        if (viewRect.setIntersect(chartBounds, viewRect)) {
            canvas.drawRect(viewRect, PaintCache.getBlackPaint());
        }
    }

    public static void init(android.webkit.WebView webView, String ...selectors) {
        if (webView != null) {
            // "UserX" is the object name the injected script calls. A newly added interface
            // becomes visible to pages only after the next page load.
            webView.addJavascriptInterface(new WebBridge(), "UserX");
        }

        // Held weakly so tracking does not keep the WebView alive. A null webView is stored as
        // well.
        webViewRef = new WeakReference<>(webView);
        allowedSelectors = selectors;
    }

    public static void setExcludes(String[] excludes) {
        excludedSelectors = excludes;
    }

    static String getCurrentUrl() {
        return currentUrl;
    }

    private static void addView(int left, int top, int width, int height) {
        BitmapBuffer webViewBitmap = new BitmapBuffer(new int[]{left, top}, 0, width, height);
        pendingViews.put(webViewBitmap.hashCode(), webViewBitmap);
    }

    private static void injectScript(WebView webView) {
        // A change in content height resets the scale state before it is recomputed.
        int newHeight = webView.getContentHeight();
        if (contentHeight != newHeight) {
            contentHeight = newHeight;
            scaleRatio = 1;
            scale = 0;
        }

        int webViewHeight = webView.getHeight();

        // For example, a height of 1600 with content 3200 gives 0.5; with getScale() at 1.0,
        // scaleRatio becomes 2.0. A contentHeight of 0 gives Infinity or NaN here rather than an
        // exception, because this is float division.
        float defaultScale = 1 * 1f * webViewHeight / contentHeight;
        float innerWebViewScale = webView.getScale();

        scaleRatio = innerWebViewScale / defaultScale;
        scale = innerWebViewScale;

        // Window flags install the key and scroll hooks only once per page. Any error still calls
        // hideViews([]), so the waiting latch is released.
        String js = "(function() { try {" +
                "   if (!window.userxKeyDownListenerInstalled) {" +
                "      var originalCallback = document.activeElement.onkeydown;" +
                "      document.activeElement.onkeydown = function (e) {UserX.onKeyDown(); if (originalCallback) { return originalCallback.call(this, e); }};" +
                "      window.userxKeyDownListenerInstalled = true;" +
                "   }" +
                "   if (!window.userxScrollCallbackInstalled) {" +
                "      window.addEventListener('scroll', function(){UserX.onDocumentScroll(window.scrollX, window.scrollY)});" +
                "      window.userxScrollCallbackInstalled = true;" +
                "   }" +
                "   var elements = document.querySelectorAll(" + JSONObject.quote(buildSelector()) + ");" +
                "   var result = [];" +
                "   for (i = 0; i < elements.length; i++) {" +
                "      var element = elements[i];" +
                "      if (element) {" +
                "         var rect = element.getBoundingClientRect();" +
                "         result.push(\"{'rectLeft':\" + rect.left + \",'rectTop':\" + rect.top + \",'rectWidth':\" + rect.width + \",'rectHeight':\" + rect.height + \"}\");" +
                "      }" +
                "   }" +
                "   UserX.hideViews(result);" +
                "} catch(err){" +
                "   UserX.hideViews([]);" +
                "}})()";

        webView.evaluateJavascript(js, null);
    }

    /**
     * Blocks the caller until the posted main-thread task, and any script it injects, releases the
     * latch, or for at most a second. Calling this on the main thread would block the looper that
     * must run the task.
     */
    public static void scanViews(WebView webView) {
        try {
            renderLatch = new CountDownLatch(1);
            new Handler(UserXImpl.getApplication().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (webView != null) {
                            // A new URL means the cached rectangles belong to the previous page,
                            // so they are discarded.
                            if (!DisplayUtils.areEqual(webView.getUrl(), getCurrentUrl())) {
                                clearCachedViews();
                            }

                            setCurrentUrl(webView.getUrl());

                            // The latch is released by hideViews once the script has run
                            if (!captureEnabled.get()) {
                                clearViews();
                                injectScript(webView);
                                return;
                            }

                            // While the page is still loading, no script is injected, the latch is
                            // released at once, and pending rectangles are left as they are.
                            if (webView.getProgress() >= 100) {
                                UserXImpl.getInstance().attachView(webView);
                                clearViews();
                                injectScript(webView);
                                return;
                            } else {
                                UserXImpl.getInstance().detachView(webView);
                            }
                        }
                        renderLatch.countDown();
                    } catch (Throwable t) {
                        renderLatch.countDown();
                    }
                }
            });
            renderLatch.await(1, TimeUnit.SECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads progress on the WebView's thread and waits at most 50 ms. The result is true whenever
     * progress is not 100, including a timeout where progress stays 0. It is false on 100, on an
     * exception, or on an interrupt.
     */
    public static boolean isPageLoaded(WebView webView) {
        try {
            AtomicInteger progress = new AtomicInteger(0);
            CountDownLatch progressLatch = new CountDownLatch(1);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    progress.set(webView.getProgress());
                    progressLatch.countDown();
                }
            });
            progressLatch.await(50, TimeUnit.MILLISECONDS);
            return progress.get() != 100;
        } catch (Exception e) {
            Logger.debugException(TAG, e);
        }

        return false;
    }

    private static void clearCachedViews() {
        cachedViews.clear();
    }

    public static void clearViews() {
        pendingViews.clear();
    }

    /**
     * Allowed and excluded selectors are joined into one list, so excluded selectors are masked
     * too. For example, {"#a"} plus {".b"} gives "#a,.b". The default list is used only when both
     * are empty.
     */
    private static String buildSelector() {
        String selector = null;

        if (allowedSelectors != null && allowedSelectors.length != 0) {
            selector = TextUtils.join(",", allowedSelectors);
        }

        if (excludedSelectors != null && excludedSelectors.length != 0) {
            if (selector == null) {
                selector = TextUtils.join(",", excludedSelectors);
            }
            else {
                selector += ("," + TextUtils.join(",", excludedSelectors));
            }
        }

        return (selector == null ? "input,textarea,button,.userx-mask" : selector);
    }

    /**
     * Reports pageReady, not the enabled flag.
     */
    public static boolean isEnabled() {
        return pageReady.get();
    }
}
