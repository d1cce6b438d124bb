/*
 * Renders the current activity's windows into one downscaled ARGB bitmap that is reused between
 * calls. captureBitmap makes sure captureMain runs on the main thread. captureMain sizes the
 * shared bitmap from the window bounds, then either copies a Flutter surface into it with
 * PixelCopy or draws each root window through drawRoots. Each window is filled by PixelCopy into a
 * second cached bitmap or by View.draw, and then masked: secure windows turn black and registered
 * views are covered with black rectangles. A keyboard placeholder and an optional time watermark
 * go on top. All state is static and shared across captures.
 */
package app.capture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import pro.userx.server.model.response.VideoQuality;

public class ScreenshotUtils {
    /**
     * The height gap in pixels above which a keyboard counts as open. It stays zero until
     * getKeyboardInfo first computes it from 100 dp.
     */
    private static final AtomicInteger keyboardThreshold = new AtomicInteger();
    /**
     * One listener instance is shared by every EditText it is attached to.
     */
    private static final KeyboardInputWatcher textWatcher = new KeyboardInputWatcher();
    /**
     * Set once the watcher has been attached during the current keyboard showing, so the EditText
     * scan runs once per showing and not on every capture.
     */
    private static final AtomicBoolean textWatcherAttached = new AtomicBoolean(false);
    /**
     * Keyboard visibility from the latest updateKeyboardInfo call.
     */
    private static final AtomicBoolean keyboardVisible = new AtomicBoolean(false);
    /**
     * Black-out rectangles kept from the previously drawn window. They are painted again on the
     * next window and then replaced.
     */
    private static final List<Rect> drawnRects = Collections.synchronizedList(new ArrayList<>());
    /**
     * The output bitmap handed to callers. The same instance is resized and redrawn on each
     * capture.
     */
    private static Bitmap mainBitmap = null;
    /**
     * The scratch target for window PixelCopy, sized to the window and erased after each use.
     */
    private static Bitmap cachedBitmap = null;
    /**
     * SurfaceViews registered through addSurfaceView. drawSurfaceViews drops those no longer shown
     * on the activity being captured.
     */
    private static List<SurfaceView> userSurfaceViews = Collections.synchronizedList(new ArrayList<>());

    /**
     * Falls back to the current activity and returns null when there is none. Otherwise it returns
     * the shared mainBitmap, or null if captureMain set nothing.
     */
    private static Bitmap captureBitmap(final List<ViewWindowInfo> views, Activity activity, final boolean keyboardEnabled, final boolean watermarkEnabled, final VideoQuality quality, boolean isTimerThread, final boolean isRootViewsCopy) throws InterruptedException {
        if (activity == null) {
            activity = ActivityService.getCurrentActivity();
            if (activity == null) {
                return null;
            }
        }

        final Activity targetActivity = activity;
        final Bitmap[] bitmaps = {null};

        // If the activity has a WebView, WebViewCapture scans it before any drawing starts.
        final WebView view = WebViewCapture.getWebView(targetActivity);
        if (view != null) {
            WebViewCapture.scanViews(view);
        }

        // Drawing happens on the main looper. From a timer thread the work is posted there, and
        // this thread waits with no timeout. The latch is counted down even when captureMain
        // throws. The flag must be false when the caller is already on the main thread, or the
        // wait never ends.
        if (isTimerThread) {
            final CountDownLatch[] _latch = {new CountDownLatch(1)};
            new Handler(UserXImpl.getApplication().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        captureMain(views, targetActivity, bitmaps, quality, keyboardEnabled, watermarkEnabled, isRootViewsCopy);
                    } catch (Throwable ignored) {}
                    _latch[0].countDown();
                }
            });
            _latch[0].await();
        } else {
            try {
                captureMain(views, targetActivity, bitmaps, quality, keyboardEnabled, watermarkEnabled, isRootViewsCopy);
            } catch (Throwable th2) {
                Logger.debugException("ScreenshotUtils", th2);
            }
        }

        return bitmaps[0];
    }

    /**
     * Gives one registered view's black-out rect in window coordinates, or null when the view is
     * hidden, detached, or in a different window. The rect is shifted down by the root scroll
     * offset and padded on every side by the frame-rate value, so a value of 2 turns a 100x40 view
     * into 104x44.
     */
    private static Rect computeViewRect(final ViewWindowInfo window, final View view, final Canvas canvas, final Rect windowDisplayFrame, int rootScrollY) {
        if (!view.isShown()) {
            return null;
        }

        if (!view.isAttachedToWindow()) {
            return null;
        }

        final View id = window.getView();
        if (view.getWindowId() != null && id.getWindowId() != null && !view.getWindowId().equals(id.getWindowId())) {
            return null;
        }

        final int[] location = new int[2];
        view.getLocationInWindow(location);

        final Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());

        final Rect bounds = window.getBounds();
        final int diff = Math.max(bounds.top - windowDisplayFrame.top, bounds.bottom - windowDisplayFrame.bottom);

        if (diff > 100) {
            final int tmp = rect.bottom - rect.top;
            rect.top = location[1];
            rect.bottom = rect.top + tmp;
        }
        rect.top += rootScrollY;
        rect.bottom += rootScrollY;

        final int frameRate = UserXImpl.getFrameRate();

        if (frameRate > 0) {
            rect.top -= frameRate;
            rect.bottom += frameRate;
            rect.left -= frameRate;
            rect.right += frameRate;
        }

        return rect;
    }

    /**
     * Cleared weak references and views that computeViewRect rejects add nothing, so the list may
     * be empty.
     */
    private static List<Rect> getVisibleRects(final List<WeakReference<View>> obscuringViews, final ViewWindowInfo window, final Canvas canvas) {
        final List<Rect> rects = new ArrayList<>();
        final Rect windowDisplayFrame = new Rect();
        window.getView().getWindowVisibleDisplayFrame(windowDisplayFrame);

        // The root's scroll offset is read through ReflectionCache once per window and applied to
        // every rect.
        final int rootScrollY = ReflectionCache.getIntField("mRootScrollY", window.getView());

        for (final WeakReference<View> item : obscuringViews) {
            final View view = item.get();
            if (view != null) {
                final Rect rect = computeViewRect(window, view, canvas, windowDisplayFrame, rootScrollY);
                if (null != rect) {
                    rects.add(rect);
                }
            }
        }
        return rects;
    }

    /**
     * Measures the keyboard. On the first capture where it is visible, the shared watcher is
     * attached to every EditText under the content root, and removing it first keeps one
     * registration per field. When the keyboard hides, only the flag is cleared, so the next
     * showing scans again; listeners already added stay attached.
     */
    private static KeyboardInfo updateKeyboardInfo(final Activity activity, final boolean keyboardEnabled) {
        final KeyboardInfo keyboardInfo = getKeyboardInfo(activity, keyboardEnabled);

        try {
            if (keyboardInfo.isVisible() && !textWatcherAttached.get()) {
                textWatcherAttached.set(true);

                final View root = ActivityService.getRootContentView(activity);
                if (root != null) {
                    List<View> editTextViews = new ArrayList<>();
                    ViewsUtils.collectOfType(root, EditText.class, editTextViews);

                    for (final View view : editTextViews) {
                        final EditText editText = (EditText) view;
                        editText.removeTextChangedListener(textWatcher);
                        editText.addTextChangedListener(textWatcher);
                    }
                }
                Logger.debugInfo("ScreenshotUtils", "Text watcher injected");
            } else if (!keyboardInfo.isVisible() && textWatcherAttached.get()) {
                textWatcherAttached.set(false);
                Logger.debugInfo("ScreenshotUtils", "Release text watcher");
            }
        } catch (Exception ex) {
            Logger.debugErrorWithCause("ScreenshotUtils", "error in getKeyboardInfo!", ex);
        }
        // Recorded even when the watcher step fails, so isKeyboardVisible matches this capture.
        keyboardVisible.set(keyboardInfo.isVisible());
        return keyboardInfo;
    }

    @SuppressLint("NewApi")
    private static void drawSurfaceViews(final Activity activity, final Canvas canvas) {
        final List<SurfaceView> releaseUserSurfaceViews = new ArrayList<>();

        for (SurfaceView surfaceView : userSurfaceViews) {
            if (isSurfaceViewOnActivity(activity, surfaceView)) {
                try {
                    Bitmap bitmapTaked = Bitmap.createBitmap(
                            surfaceView.getWidth(),
                            surfaceView.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    AtomicBoolean isGeneratedNew = new AtomicBoolean(false);
                    // A bitmap's generation id changes when its pixels are written. Comparing
                    // against the id taken before the request shows whether the copy has landed.
                    final int curPixelCopyGenerationId = bitmapTaked.getGenerationId();

                    final CountDownLatch _latch = new CountDownLatch(1);
                    PixelCopy.request(
                            surfaceView,
                            bitmapTaked,
                            new PixelCopy.OnPixelCopyFinishedListener() {
                                @Override
                                public void onPixelCopyFinished(int copyResult) {
                                    isGeneratedNew.set(true);
                                    _latch.countDown();
                                }
                            },
                            new Handler(Looper.getMainLooper()));

                    // If the copy has not landed yet, waits at most 50 ms for the callback and
                    // then checks the generation id again. An unchanged id means this view is
                    // skipped for the frame.
                    if (bitmapTaked.getGenerationId() <= curPixelCopyGenerationId) {
                        // Bitmap was not refilled, suspend thread
                        _latch.await(50L, TimeUnit.MILLISECONDS);
                        if (bitmapTaked.getGenerationId() == curPixelCopyGenerationId) {
                            isGeneratedNew.set(false);
                        } else {
                            isGeneratedNew.set(true);
                        }
                    } else {
                        isGeneratedNew.set(true);
                    }
                    if (isGeneratedNew.get()) {
                        drawViewWithOverlays(surfaceView, bitmapTaked, canvas);
                    } else {
                        Logger.debugInfo("ScreenshotUtils", "drawUserDefinedSurfaceViews, bitmapTaked is false");
                    }

                } catch (Exception ex) {
                    Logger.debugWarning("ScreenshotUtils", "Unable to draw user defined surface view!");
                }
            } else {
                releaseUserSurfaceViews.add(surfaceView);
            }
        }

        // removeAll returns true only when at least one view was dropped.
        if (userSurfaceViews.removeAll(releaseUserSurfaceViews)) {
            Logger.debugInfo("ScreenshotUtils", "released " + releaseUserSurfaceViews.size() + " user defined surface views");
        }
    }

    /**
     * Paints a translucent gray bar with the current time across the top of the bitmap. The
     * 1/scale factor keeps coordinates in screen pixels, so with scale 4 the 50 px bar is 12.5
     * bitmap rows tall.
     */
    private static void drawWatermark(Bitmap bitmap, float scale) {
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1 / scale, 1 / scale);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setAlpha(150);

        canvas.drawRect(0, 0, DisplayUtils.getScreenWidth(), 50, paint);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40);

        String moment = TimeUtils.formatNow();
        // The text starts 250 screen pixels left of the screen's horizontal center.
        int x = DisplayUtils.getScreenWidth() / 2 - 250;

        int y = 40;
        canvas.drawText(moment, x, y, textPaint);
    }

    /**
     * Duplicates are not checked, so a view added twice is drawn twice until it is dropped.
     */
    public static void addSurfaceView(final SurfaceView surfaceView) {
        userSurfaceViews.add(surfaceView);
    }

    /**
     * Draws the captured view bitmap onto the canvas, clearing the areas
     * covered by other views on top of it.
     *
     * @param view The view to draw.
     * @param viewBitmap The captured content of the view.
     * @param canvas The canvas to draw on.
     */
    public static void drawViewWithOverlays(final View view, final Bitmap viewBitmap, final Canvas canvas) {
        // Get the visible area of the view on screen
        final Rect viewRect = new Rect();
        final Point translation = new Point();
        // translation receives the view's origin in global coordinates. Subtracting it moves the
        // other views' rects into the view bitmap's own coordinates.
        view.getGlobalVisibleRect(viewRect, translation);

        Canvas bitmapCanvas = new Canvas(viewBitmap);
        // Clear the parts covered by other children of every ancestor.
        View node = view;
        ViewParent nodeParent = node.getParent();

        // At each level, every child other than the current node is cleared where it overlaps,
        // whatever its drawing order. The walk stops at the first parent that is not a ViewGroup.
        while (nodeParent instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) nodeParent;
            int drawingIndex = 0;
            while (drawingIndex < parentViewGroup.getChildCount()) {
                View childView = parentViewGroup.getChildAt(drawingIndex);
                if (childView != node) {
                    Rect childRect = new Rect();
                    childView.getGlobalVisibleRect(childRect);
                    childRect.left -= translation.x;
                    childRect.right -= translation.x;
                    childRect.top -= translation.y;
                    childRect.bottom -= translation.y;

                    // viewRect is in global coordinates, so it gets the same offset. intersect
                    // narrows the rect in place and returns false when the two rects do not
                    // overlap.
                    Rect intersection = new Rect(viewRect);
                    intersection.offset(-translation.x, -translation.y);
                    if (intersection.intersect(childRect)) {
                        bitmapCanvas.drawRect(intersection, PaintCache.getClearPaint());
                    }
                }
                drawingIndex++;
            }
            node = parentViewGroup;
            nodeParent = node.getParent();
        }

        // Draw the captured content with the covered areas cleared out.
        canvas.drawBitmap(viewBitmap, viewRect.left, viewRect.top, null);
    }

    /**
     * Does nothing unless a keyboard was detected. A 2000 px root with a 700 px keyboard gives a
     * black bar from 1300 to 2000 and puts the label's baseline at 1667, all in screen pixels
     * scaled by 1/scale.
     */
    private static void drawKeyboard(final KeyboardInfo keyboardInfo, final Bitmap bitmap, final float scale) {
        if (!keyboardInfo.isVisible()) {
            return;
        }

        final Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);

        final int width = keyboardInfo.getWidth();
        final int totalHeight = keyboardInfo.getHeight();
        final int startTop = totalHeight - keyboardInfo.getKeyboardHeight();

        canvas.drawRect(0, startTop, width, totalHeight, PaintCache.getBlackFillPaint());
        canvas.drawText("Keyboard", (width / 2) - 100, totalHeight - totalHeight / 6, PaintCache.getWhiteTextPaint());
    }

    /**
     * False until the first updateKeyboardInfo call.
     */
    public static boolean isKeyboardVisible() {
        return keyboardVisible.get();
    }

    /**
     * On Oreo and later, if the activity shows a Flutter surface view, copies it straight into
     * mainBitmap, which must already be allocated. Returns true only when the generation id moved,
     * either at once or within a 50 ms wait. captureMain then skips drawRoots, so no masks,
     * keyboard bar or watermark are drawn on that frame.
     */
    private static boolean drawFlutterSurfaceView(final Activity targetActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                final Class flutterViewClass = ReflectionCache.forName("io.flutter.embedding.android.FlutterSurfaceView");
                if (flutterViewClass != null) {
                    final View mainView = ActivityService.getRootContentView(targetActivity);

                    final View targetFlutterView = ViewsUtils.findFirstOfType(mainView, flutterViewClass);

                    if (targetFlutterView != null) {
                        final int curPixelCopyGenerationId = mainBitmap.getGenerationId();

                        final CountDownLatch _latch = new CountDownLatch(1);
                        PixelCopy.request(
                                (SurfaceView) targetFlutterView,
                                mainBitmap,
                                new PixelCopy.OnPixelCopyFinishedListener() {
                                    @Override
                                    public void onPixelCopyFinished(int copyResult) {
                                        _latch.countDown();
                                    }
                                },
                                new Handler(Looper.getMainLooper()));

                        if (mainBitmap.getGenerationId() > curPixelCopyGenerationId) {
                            return true;
                        }
                        // Bitmap was not refilled, suspend thread
                        _latch.await(50L, TimeUnit.MILLISECONDS);
                        if (mainBitmap.getGenerationId() != curPixelCopyGenerationId) {
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
                // Prevent RuntimeException if class not found
            }
        }
        return false;
    }

    /**
     * The view's context must be this exact activity instance, checked by identity, and the view
     * must be attached and VISIBLE.
     */
    private static boolean isSurfaceViewOnActivity(final Activity activity, final SurfaceView surfaceView) {
        final boolean isOnSameActivity = surfaceView.getContext() == activity;
        return isOnSameActivity && surfaceView.isAttachedToWindow() && surfaceView.getVisibility() == View.VISIBLE;
    }

    /**
     * Draws the windows in list order, so later windows paint over earlier ones; the keyboard bar
     * and watermark go on top once. Returns true if at least one window drew without throwing.
     * Only the first window is passed to WebViewCapture as the main one.
     */
    private static boolean drawRoots(Activity activity, final List<ViewWindowInfo> views, final Bitmap bitmap, final KeyboardInfo keyboardInfo, final boolean watermarkEnabled, final float scale, final boolean isRootViewsCopy, final Bitmap ignoreBackground) {
        int index = 0;
        boolean result = false;
        for (final ViewWindowInfo view : views) {
            boolean isSecureWindow = false;

            // For copied root views, the owning Window is read reflectively from mWindow, or else
            // from the enclosing-instance field this$0. FLAG_SECURE then marks it for a black
            // fill.
            if (isRootViewsCopy) {
                Object mWindow = ReflectionCache.getFieldValue("mWindow", view.getView());
                if (mWindow == null) {
                    mWindow = ReflectionCache.getFieldValue("this$0", view.getView());
                }

                if (mWindow instanceof Window) {
                    if ((((Window) mWindow).getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == WindowManager.LayoutParams.FLAG_SECURE) {
                        isSecureWindow = true;
                    }
                }
            }

            boolean isDrawed = drawRootToBitmap(activity, view, bitmap, scale, isSecureWindow, ignoreBackground, index == 0);
            result = result || isDrawed;

            index++;
        }
        drawKeyboard(keyboardInfo, bitmap, scale);
        if (watermarkEnabled) {
            drawWatermark(bitmap, scale);
        }
        return result;
    }

    /**
     * Draws one window into the shared bitmap and returns false only if something threw. The order
     * is dimming, background, content, WebView, black-out rects, map overlays, then SurfaceViews,
     * so the masks cover the content and SurfaceViews are composited after them.
     */
    private static boolean drawRootToBitmap(
            final Activity activity,
            final ViewWindowInfo window,
            final Bitmap bitmap,
            final float scale,
            final boolean isSecureWindow,
            final Bitmap ignoreBackground,
            boolean isMainWindow) {
        try {
            // Dim all screens below
            if ((window.getLayoutParams().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
                new Canvas(bitmap).drawARGB((int) (255 * window.getLayoutParams().dimAmount), 0, 0, 0);
            }

            final int[] location = new int[2];
            window.getView().getLocationInWindow(location);

            final Canvas canvas = new Canvas(bitmap);
            // The offset is in bitmap pixels and the scale makes later drawing use window pixels.
            // With bounds.top 200, location[1] 0 and scale 2, drawing starts 100 rows down.
            canvas.translate(window.getBounds().left / scale, (window.getBounds().top + location[1]) / scale);
            canvas.scale(1f / scale, 1f / scale);

            // Secure windows are never drawn; a black rectangle is painted in their place.
            if (isSecureWindow) {
                canvas.drawRect(location[0] + window.getView().getWidth(), location[1] + window.getView().getHeight(), location[0], location[1], PaintCache.getBlackPaint());
            } else {
                // Works on a new list that holds the current registered references.
                final List<WeakReference<View>> _views = new ArrayList<>(UserXImpl.getViewRefs());

                List<Rect> drawnRects = getVisibleRects(_views, window, canvas);

                // Using View.draw() if user preference or Android version < Oreo.
                boolean preferView = UserXImpl.isScreenRecordingEnabled();


                // Below Oreo the window PixelCopy path is unavailable, so View.draw is used.
                if (!preferView && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    preferView = true;
                }

                // A supplied background replaces both the window background and its content.
                // captureMain always passes null.
                if (ignoreBackground != null) {
                    canvas.drawBitmap(ignoreBackground, 0, 0, null);
                } else {
                    final Drawable background = window.getView().getBackground();
                    if (null != background) {
                        background.draw(canvas);
                    }

                    // The window content is copied into cachedBitmap at the root's measured size,
                    // or at its bounds' right and bottom when unmeasured, then drawn at the canvas
                    // origin.
                    if (!preferView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        final Window mWindow = (Window) ReflectionCache.getFieldValue("mWindow", window.getView());
                        if (mWindow != null) {
                            try {
                                int bitmapWidth = window.getView().getMeasuredWidth();
                                int bitmapHeight = window.getView().getMeasuredHeight();
                                if (bitmapWidth == 0 || bitmapHeight == 0) {
                                    bitmapWidth = window.getBounds().right;
                                    bitmapHeight = window.getBounds().bottom;
                                }
                                // cachedBitmap is made mutable so reconfigure can resize it in
                                // place. If resizing throws, a new bitmap replaces it.
                                if (cachedBitmap == null) {
                                    cachedBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888, true);
                                } else if (cachedBitmap.getWidth() != bitmapWidth || cachedBitmap.getHeight() != bitmapHeight) {
                                    try {
                                        cachedBitmap.reconfigure(bitmapWidth, bitmapHeight, mainBitmap.getConfig());

                                    } catch (Exception reconfigureError) {
                                        cachedBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                                        Logger.debugErrorWithCause("ScreenshotUtils", "bitmapCachedPixelCopy.reconfigure error! Create new bitmap.", reconfigureError);
                                    }
                                }

                                final int curPixelCopyGenerationId = cachedBitmap.getGenerationId();

                                final CountDownLatch _latch = new CountDownLatch(1);
                                PixelCopyUtils.copyWindow(mWindow, cachedBitmap,
                                        new PixelCopy.OnPixelCopyFinishedListener() {
                                            @Override
                                            public void onPixelCopyFinished(final int result) {
                                                _latch.countDown();
                                            }
                                        },
                                        new Handler(Looper.getMainLooper())
                                );
                                // Uses the same generation-id check as drawSurfaceViews. When no
                                // copy lands within 50 ms, this window falls back to View.draw.
                                if (cachedBitmap.getGenerationId() <= curPixelCopyGenerationId) {
                                    // Bitmap was not refilled, suspend thread
                                    _latch.await(50L, TimeUnit.MILLISECONDS);

                                    if (cachedBitmap.getGenerationId() == curPixelCopyGenerationId) {
                                        //retry with View.draw()
                                        preferView = true;
                                    }
                                }
                                if (!preferView) {
                                    canvas.drawBitmap(cachedBitmap, 0, 0, null);
                                }
                                // Erased after each attempt so the reused bitmap starts
                                // transparent for the next window.
                                cachedBitmap.eraseColor(Color.TRANSPARENT);
                            } catch (Exception pixelCopyEx) {
                                preferView = true;
                            }
                        } else {
                            preferView = true;
                        }
                    }

                    // On Oreo and later, any View.draw choice, including the one from the
                    // recording preference, is kept only when touch tracking is enabled. Otherwise
                    // the window gets just its background.
                    if (preferView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        preferView = UserXImpl.isTouchTrackingEnabled();
                    }

                    if (preferView) {
                        try {
                            window.getView().draw(canvas);
                        } catch (Exception ex) {
                            Logger.debugError("ScreenshotUtils", new StringBuilder().append("View.draw in compat logic error! Msg: ").append(ex.getMessage()).toString());
                        }
                    }
                }

                WebViewCapture.draw(activity, isMainWindow, location, canvas);

                // This window's rects are painted, then the kept ones, so both current and
                // previous positions are covered.
                for (Rect rect : drawnRects) {
                    canvas.drawRect(rect, PaintCache.getBlackPaint());
                }

                for (Rect rect : ScreenshotUtils.drawnRects) {
                    canvas.drawRect(rect, PaintCache.getBlackPaint());
                }

                // The kept set is replaced with this window's rects only when networking is
                // enabled; otherwise it stays empty from here on.
                ScreenshotUtils.drawnRects.clear();
                if (UserXImpl.isNetworkEnabled()) {
                    ScreenshotUtils.drawnRects.addAll(drawnRects);
                }

                // The map overlay is drawn only on the View.draw path, while drawYandexMap runs on
                // both paths.
                if (preferView) {
                    MapSnapshotRenderer.drawOverlay(window.getView(), canvas);
                }
                MapSnapshotRenderer.drawYandexMap(activity, canvas);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    drawSurfaceViews(activity, canvas);
                }
            }

            return true;
        } catch (Throwable th) {
            Logger.debugErrorWithCause("ScreenshotUtils", "DrawRootsToBitmapError!", th);
        }

        return false;
    }

    /**
     * Any failure, including an interrupted wait, is logged and returns null. A non-null result is
     * the shared mainBitmap, which the next capture redraws, so a caller that keeps a frame needs
     * its own copy.
     */
    public static Bitmap takeScreenshot(final List<ViewWindowInfo> views, Activity activity, boolean keyboardEnabled, boolean watermarkEnabled, VideoQuality videoQuality, boolean isTimerThread, boolean isRootViewsCopy) {
        try {
            return captureBitmap(views, activity, keyboardEnabled, watermarkEnabled, videoQuality, isTimerThread, isRootViewsCopy);
        } catch (Throwable th) {
            Logger.debugError("ScreenshotUtils", "Unable to take screenshot to bitmap of activity " + th.getMessage());
            return null;
        }
    }

    /**
     * Infers the keyboard from the gap between the root view's height and its visible display
     * frame. A 2200 px root with a 1400 px frame reports an 800 px keyboard when that exceeds the
     * threshold.
     */
    private static KeyboardInfo getKeyboardInfo(final Activity activity, final boolean keyboardEnabled) {
        if (!keyboardEnabled || activity == null) {
            return KeyboardInfo.empty();
        }
        // Computed on first use and kept for all later calls.
        if (keyboardThreshold.get() == 0) {
            keyboardThreshold.set(Math.round(DisplayUtils.dpToPx(activity, 100)));
        }

        final View rootView = ActivityService.getRootContentView(activity);
        if (rootView == null) {
            return KeyboardInfo.empty();
        }

        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        final View phoneRootView = rootView.getRootView();
        final int phoneRootViewHeight = phoneRootView.getHeight();
        final int keyboardHeight = phoneRootViewHeight - (r.height());

        if (keyboardHeight > keyboardThreshold.get()) {
            return KeyboardInfo.create(keyboardHeight, phoneRootViewHeight, phoneRootView.getWidth());
        }
        return KeyboardInfo.empty();
    }

    /**
     * Drops both bitmaps and the surface view registry, so the next capture allocates new bitmaps.
     * The kept black-out rects and keyboard state are not reset.
     */
    public static void reset() {
        ScreenshotUtils.mainBitmap = null;
        ScreenshotUtils.cachedBitmap = null;
        userSurfaceViews.clear();
    }

    /**
     * Must run on the main thread. With no views supplied, it takes the activity's own root views,
     * and the output size comes from the largest right and bottom edges among them.
     */
    private static void captureMain(List<ViewWindowInfo> viewsSource, Activity activity, final Bitmap[] bitmaps, final VideoQuality quality, final boolean keyboardEnabled, final boolean watermarkEnabled, boolean isRootViewsCopy) {
        if (activity == null) {
            return;
        }
        if (viewsSource == null || viewsSource.isEmpty()) {
            viewsSource = ViewsUtils.getRootViews(activity);
        }
        final List<ViewWindowInfo> views = viewsSource;

        int resultWidth = Integer.MIN_VALUE;
        int resultHeight = Integer.MIN_VALUE;

        for (final ViewWindowInfo view : views) {
            if (view.getBounds().right > resultWidth) {
                resultWidth = view.getBounds().right;
            }
            if (view.getBounds().bottom > resultHeight) {
                resultHeight = view.getBounds().bottom;
            }
        }

        // The divisor is width/250, capped by the quality value. A 1080 px width gives 4.32; with
        // quality 2 the bitmap is 540 wide, and with any quality of 4.32 or more it is 250 wide.
        float localVideoQuality = 1.0F * resultWidth / 250.0F;

        localVideoQuality = Math.min(localVideoQuality, quality.getValue());
        resultWidth = (int) (resultWidth / localVideoQuality);
        resultHeight = (int) (resultHeight / localVideoQuality);

        // If either scaled dimension truncates to zero, nothing is drawn and bitmaps[0] stays
        // null.
        if (resultWidth != 0 && resultHeight != 0) {
            if (mainBitmap == null) {
                mainBitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
            } else if (mainBitmap.getWidth() != resultWidth || mainBitmap.getHeight() != resultHeight) {
                try {
                    // reconfigure reuses the existing allocation and throws when the new size
                    // needs more memory than it holds, in which case a new bitmap is created.
                    mainBitmap.reconfigure(resultWidth, resultHeight, mainBitmap.getConfig());
                } catch (Exception ex) {
                    mainBitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
                    Logger.debugErrorWithCause("ScreenshotUtils", "bitmapCachedMain.reconfigure error! Create new bitmap.", ex);
                }
            }

            bitmaps[0] = mainBitmap;

            // updateKeyboardInfo runs only when root windows are drawn, so keyboard state is not
            // refreshed on Flutter frames.
            if (!drawFlutterSurfaceView(activity)) {
                drawRoots(activity, views, bitmaps[0], updateKeyboardInfo(activity, keyboardEnabled), watermarkEnabled, localVideoQuality, isRootViewsCopy, null);
            }
        }
    }
}
