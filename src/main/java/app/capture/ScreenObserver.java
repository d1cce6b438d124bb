/*
 * Tracks which app screen is on show and reports each change through
 * StreamingService.pushScreenEvent. All state is static. currentScreen is replaced by activity
 * launches, by manual registration and by observeScreens, which on each capture looks for popups
 * and dialogs, an open navigation drawer and the current fragment, mostly through reflection.
 * Overlay screens keep a background screen, so the underlying screen can be restored when the
 * overlay closes. isSameScreen decides whether a new screen is marked to replace the previous one,
 * based on timing, manual flags and overlay types.
 */
package app.capture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import pro.userx.server.model.request.DeviceScreenType;

public class ScreenObserver {
    /**
     * The screen last reported or restored; null until the first screen is seen, or after
     * clearCurrentScreen.
     */
    private static DeviceScreen currentScreen;
    /**
     * Holds simple class names, so classes that share a simple name in different packages are
     * ignored together.
     */
    private static final Set<String> ignoredClassNames = Collections.synchronizedSet(new HashSet<>());

    /**
     * Time a popup was first seen while several windows were open; it is reset only when one
     * window or none remains.
     */
    private static AtomicLong popupTimer = null;
    /**
     * Last ignored class that was logged, so repeated checks of the same class log only once.
     */
    private static String lastIgnoredClass = null;

    private static final AtomicBoolean modalDetectionEnabled = new AtomicBoolean(false);
    private static final AtomicBoolean fallbackDetectionEnabled = new AtomicBoolean(true);

    /**
     * Name stored by holdScreen and registered later by registerHeldScreen.
     */
    private static String heldScreenName = null;

    private static DeviceInfo cachedDisplaySize = null;

    /**
     * Registers the held name once and then clears it; does nothing when no name is held.
     */
    public static void registerHeldScreen() {
        if (heldScreenName == null) {
            return;
        }

        Logger.debugInfo("DeviceScreenObserverService", "Registering holded screen: " + heldScreenName);
        registerManualScreen(heldScreenName);
        heldScreenName = null;
    }

    public static void onActivityShown(Activity activity) {
        if (!UserXImpl.isAccountActive()) {
            return;
        }

        // An ignored activity leaves currentScreen unchanged.
        if (isIgnoredScreen(activity.getClass().getSimpleName())) {
            return;
        }

        // Always reported, even when the same activity is shown again, since no identifier
        // comparison is made here.
        DeviceScreen screen = new DeviceScreen(activity.toString(),
                activity.getTitle() == null ? null : activity.getTitle().toString(),
                activity.getClass().getSimpleName(),
                DeviceScreenType.ACTIVITY,
                TimeUtils.elapsedRealtime());

        currentScreen = screen;
        notifyScreenChanged(screen);
    }

    /**
     * Appends the root windows to the caller's list, which captureSession then screenshots.
     * Detection runs in priority order: popups and dialogs first, then restoring the background
     * screen once a modal closes, then the drawer, then fragments. Each stage that settles the
     * screen returns before the next one runs.
     */
    public static void observeScreens(Activity activity, List<ViewWindowInfo> windows) {
        if (!UserXImpl.isAccountActive()) {
            return;
        }

        List<ViewWindowInfo> rootWindows = ViewsUtils.getRootViews(activity);
        windows.addAll(rootWindows);
        // Read before popup detection, so a modal that has just closed can be told apart from one
        // that was never open.
        boolean modalActive = isModalActive();
        DeviceScreen backgroundScreen = currentScreen == null ? null : currentScreen.getBackgroundScreen();

        if (modalDetectionEnabled.get()) {
            try {
                detectPopupScreen(windows);
            } catch (Exception e) {
                // NOP
            }
        }

        boolean modalActiveNow = isModalActive();
        // When the overlay disappeared on this pass, the saved background screen is reported again
        // with a fresh tick.
        if (modalActive && !modalActiveNow && backgroundScreen != null) {
            currentScreen = new DeviceScreen(backgroundScreen.getIdentifier(),
                    backgroundScreen.getTitle(), backgroundScreen.getClassName(),
                    backgroundScreen.getType(),
                    TimeUtils.elapsedRealtime());

            notifyScreenChanged(currentScreen);
            return;
        }

        // While a dialog or menu stays open, drawer and fragment changes underneath it are not
        // reported.
        if (modalActiveNow) {
            return;
        }

        // An open drawer counts as the screen and stops fragment detection.
        if (fallbackDetectionEnabled.get() && detectDrawerLayout(rootWindows)) {
            return;
        }

        if (fallbackDetectionEnabled.get()) {
            detectFragmentScreen();
        }
    }

    public static void refreshDisplaySize(Context context) {
        cachedDisplaySize = DisplayUtils.getDeviceInfo(context);
        Logger.debugInfo("DeviceScreenObserverService", "refresh DisplaySize, success: " + (cachedDisplaySize != null));
    }

    public static void holdScreen(String screenName) {
        heldScreenName = screenName;
    }

    /**
     * Reports only when the identifier differs from the current one; an equal identifier leaves
     * the existing screen and its tick in place.
     */
    private static void updateScreen(DeviceScreen screen) {
        String prevScreenIdentifier = currentScreen != null ? currentScreen.getIdentifier() : null;
        if (!screen.getIdentifier().equals(prevScreenIdentifier)) {
            // Compared before currentScreen is overwritten, because isSameScreen needs the old
            // screen.
            screen.setReplaceWithPrevious(isSameScreen(currentScreen, screen));

            currentScreen = screen;
            notifyScreenChanged(screen);
        }
    }

    public static void setModalDetectionEnabled(boolean isEnabled) {
        modalDetectionEnabled.set(isEnabled);
    }

    /**
     * A null or empty argument clears the whole set; otherwise the names are added to those
     * already present.
     */
    public static void ignoreScreenClasses(Class... classes) {
        if (classes == null || classes.length == 0) {
            ignoredClassNames.clear();
            return;
        }

        for (Class cls : classes) {
            ignoredClassNames.add(cls.getSimpleName());
        }
    }

    /**
     * Searches only the first root window, and only for the androidx DrawerLayout, which is looked
     * up by name. Returns true whenever a drawer is open, even when that drawer is already the
     * current screen.
     */
    private static boolean detectDrawerLayout(List<ViewWindowInfo> rootWindows) {
        if (rootWindows.isEmpty()) {
            return false;
        }

        Class<?> drawerLayoutClass = ReflectionCache.forName("androidx.drawerlayout.widget.DrawerLayout");
        if (drawerLayoutClass == null) {
            return false;
        }

        View drawerLayout = ViewsUtils.findFirstOfType(rootWindows.get(0).getView(), drawerLayoutClass);
        if (drawerLayout == null) {
            return false;
        }

        // A null result counts as no open drawer.
        Object result = ReflectionCache.invokeMethod(drawerLayout, "hasVisibleDrawer");
        if (result == null || !((boolean) result)) {
            return false;
        }

        String className = drawerLayoutClass.getSimpleName();
        // A drawer with id 7 gets the name DrawerLayout_7.
        String screenName = className + "_" + drawerLayout.getId();
        DeviceScreen screen;

        if (currentScreen == null) {
            screen = new DeviceScreen(screenName, null, className,
                    DeviceScreenType.DRAWER_LAYOUT, TimeUtils.elapsedRealtime());
        } else if (currentScreen.getIdentifier().equals(screenName)) {
            return true;
        } else {
            screen = new DeviceScreen(screenName, null, className,
                    DeviceScreenType.DRAWER_LAYOUT, TimeUtils.elapsedRealtime());
            screen.setReplaceWithPrevious(isSameScreen(currentScreen, screen));
        }

        currentScreen = screen;
        notifyScreenChanged(screen);

        return true;
    }

    /**
     * Two automatic screens, or an automatic screen followed by a manual one, that come within 500
     * ms are the same when both are overlays or neither is. In all other cases, including two
     * manual screens or a manual screen followed by an automatic one, the class names decide. For
     * example, an activity at tick 1000 and a fragment at tick 1300 count as the same screen,
     * while a modal at 1300 does not.
     */
    private static boolean isSameScreen(DeviceScreen prevScreen, DeviceScreen currScreen) {
        if (prevScreen == null || currScreen == null) {
            return false;
        }

        boolean ignorePrevScreen = prevScreen.isManual() && !currScreen.isManual();
        if (!ignorePrevScreen
                && (prevScreen.isManual() != currScreen.isManual() || (!prevScreen.isManual() && !currScreen.isManual()))
                && Math.abs(currScreen.getSystemTick() - prevScreen.getSystemTick()) <= 500) {
            return isOverlayScreen(prevScreen) == isOverlayScreen(currScreen);
        }

        return DisplayUtils.isSameClassName(prevScreen.getClassName(), currScreen.getClassName());
    }

    /**
     * Finds the current fragment in three steps: the navigation destination of the last fragment,
     * then the selected page of a pager container, then the first visible fragment.
     */
    private static void detectFragmentScreen() {
        Object fragmentManager = FragmentTracker.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        Object fragmentsList = ReflectionCache.invokeMethod(fragmentManager, "getFragments");
        if (!(fragmentsList instanceof List<?>)) {
            return;
        }

        List<?> fragments = (List<?>) fragmentsList;
        if (fragments.isEmpty()) {
            return;
        }

        // The last fragment in the list is the starting candidate; it is kept when no pager page
        // is selected and no fragment reports itself visible.
        Object current = fragments.get(fragments.size() - 1);
        Object navController = ReflectionCache.getFieldValue("mNavController", current);

        if (navController != null) {
            Object currentNavDest = ReflectionCache.invokeMethod(navController, "getCurrentDestination");

            if (currentNavDest != null) {
                Object mClassName = ReflectionCache.getFieldValue("mClassName", currentNavDest);
                if (mClassName != null) {
                    String className = (String) mClassName;
                    // Keeps the part after the last dot, so a destination class a.b.HomeFragment
                    // gives HomeFragment.
                    String simpleName = className.contains(".") ? className.substring(className.lastIndexOf('.') + 1) :
                            className;

                    // An ignored navigation destination falls through to the pager and visibility checks
                    if (!isIgnoredScreen(simpleName)) {
                        Object mId = ReflectionCache.getFieldValue("mId", currentNavDest);
                        Object mLabel = ReflectionCache.getFieldValue("mLabel", currentNavDest);

                        // The id is appended with no separator: HomeFragment with id 5 gives
                        // NavHostFragment_HomeFragment5, and without an id the name is
                        // NavHostFragment_HomeFragment.
                        DeviceScreen screen = new DeviceScreen("NavHostFragment_" + simpleName + (mId == null ? "" : (Integer) mId),
                                (String) (mLabel == null ? null : mLabel), simpleName,
                                DeviceScreenType.FRAGMENT,
                                TimeUtils.elapsedRealtime());

                        updateScreen(screen);
                        return;
                    }
                }
            }
        }

        boolean found = false;
        Object container = ReflectionCache.getFieldValue("mContainer", current);
        if (container != null) {
            // A selected pager item means the pager decides. The candidate is cleared and set only
            // to the fragment whose position matches, so when nothing matches, detection ends with
            // nothing reported.
            Object curItem = ReflectionCache.getFieldValue("mCurItem", container);
            if (curItem != null) {
                found = true;
                current = null;
                int currentItem = (int) curItem;
                Object items = ReflectionCache.getFieldValue("mItems", container);
                if (items != null && items instanceof List<?>) {
                    for (Object item : (List<?>) items) {
                        Object position = ReflectionCache.getFieldValue("position", item);
                        if (position != null && currentItem == (int) position) {
                            current = ReflectionCache.getFieldValue("object", item);
                            break;
                        }
                    }
                }
            }
        }

        // Without a pager selection, the first fragment in list order that reports itself visible
        // wins.
        if (!found && fragments.size() > 0) {
            for (Object fragment : fragments) {
                Object isVisible = ReflectionCache.invokeMethod(fragment, "isVisible");
                if (isVisible != null && (boolean) isVisible) {
                    current = fragment;
                    break;
                }
            }
        }

        if (current == null || isIgnoredScreen(current.getClass().getSimpleName())) {
            return;
        }

        DeviceScreen screen = new DeviceScreen(current.toString(),
                null, current.getClass().getSimpleName(),
                DeviceScreenType.FRAGMENT,
                TimeUtils.elapsedRealtime());

        updateScreen(screen);
    }

    /**
     * Runs only when there is more than one root window, and scans the windows whose left and top
     * are both positive. The first popup window ends the scan and becomes a MENU only after popups
     * have been seen for more than 100 ms. Any other window whose decor view holds a TextView
     * becomes a MODAL titled by that text. With one window or none, the popup timer is reset and
     * any background screen becomes current again without a report.
     */
    private static void detectPopupScreen(List<ViewWindowInfo> rootWindows) {
        CharSequence title = null;
        AtomicInteger hash = null;
        DeviceScreenType type = null;

        if (rootWindows.size() > 1) {
            for (ViewWindowInfo window: rootWindows) {
                if (window.getBounds().left > 0 && window.getBounds().top > 0) {
                    View popupView = window.getView();
                    if (ViewsUtils.isPopupWindow(popupView)) {
                        if (isPopupTimeElapsed()) {
                            hash = new AtomicInteger(0);
                            ViewsUtils.hashTextContent(popupView, hash);
                            title = "PopupMenu";
                            type = DeviceScreenType.MENU;
                        }
                        break;
                    } else {
                        Object mView = ReflectionCache.getFieldValue("mWindow", popupView);
                        if (mView != null) {
                            View view = ((Window) mView).getDecorView();
                            if (view != null) {
                                View textView = ViewsUtils.findFirstOfType(view, TextView.class);
                                if (textView != null) {
                                    title = ((TextView) textView).getText();
                                    hash = new AtomicInteger(0);
                                    type = DeviceScreenType.MODAL;
                                    ViewsUtils.hashTextContent(view, hash);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // A zero hash of the text content is treated as nothing to report.
            if (hash != null && hash.get() == 0) {
                return;
            }

            if (title != null) {
                DeviceScreen screen;

                // A modal with hash 42 is named AlertDialog_42 and a menu Popup_42; a name equal
                // to the current screen's is not reported again.
                String screenName = (DeviceScreenType.MODAL == type ? "AlertDialog" : "Popup") + "_" + hash.get();

                if (currentScreen == null) {
                    screen = new DeviceScreen(screenName,
                            title.toString(),
                            screenName,
                            type,
                            TimeUtils.elapsedRealtime());
                } else if (currentScreen.getIdentifier().equals(screenName)) {
                    return;
                } else {
                    // Nested overlays keep the original underlying screen as their background, not
                    // the overlay directly below them.
                    DeviceScreen backgroundSc = currentScreen.getBackgroundScreen() != null ? currentScreen.getBackgroundScreen() : currentScreen;

                    screen = new DeviceScreen(screenName,
                            title.toString(),
                            screenName,
                            type,
                            backgroundSc,
                            TimeUtils.elapsedRealtime());
                    screen.setReplaceWithPrevious(ScreenObserver.isSameScreen(currentScreen, screen));
                }

                currentScreen = screen;
                notifyScreenChanged(screen);
            }
        } else {
            // Restarting the timer makes the next popup wait another 100 ms before it is reported.
            popupTimer = null;

            if (currentScreen != null && currentScreen.getBackgroundScreen() != null) {
                DeviceScreen backgroundSc = currentScreen.getBackgroundScreen();
                // Not reported here; observeScreens reports the restored screen afterwards when
                // the closing screen was a dialog or menu.
                currentScreen = new DeviceScreen(backgroundSc.getIdentifier(),
                        backgroundSc.getTitle(), backgroundSc.getClassName(),
                        backgroundSc.getType() == null ? DeviceScreenType.ACTIVITY : backgroundSc.getType(),
                        TimeUtils.elapsedRealtime());
            }
        }
    }

    private static void notifyScreenChanged(DeviceScreen screen) {
        Logger.debugInfo("DeviceScreenObserverService", "screen changed: " + screen.toString());
        StreamingService.pushScreenEvent(screen.getClassName(), screen.getTitle(), screen.getType(), screen.isManual());
    }

    public static void setFallbackDetectionEnabled(boolean isEnabled) {
        fallbackDetectionEnabled.set(isEnabled);
    }

    private static boolean isIgnoredScreen(String className) {
        boolean isIgnored = ignoredClassNames.contains(className);
        if (isIgnored && !DisplayUtils.isSameClassName(lastIgnoredClass, className)) {
            lastIgnoredClass = className;
            Logger.debugInfo("DeviceScreenObserverService", "Ignore screen with class: " + className);
        }

        return isIgnored;
    }

    /**
     * Null until refreshDisplaySize has run, or when DisplayUtils returned null.
     */
    public static DeviceInfo getCachedDisplaySize() {
        Logger.debugInfo("DeviceScreenObserverService", "request cachedDisplaySize");
        return cachedDisplaySize;
    }

    /**
     * Manual screens use the given title as identifier, title and class name. They inherit the
     * current screen's type and background, so a name registered over a dialog stays an overlay of
     * the same underlying screen.
     */
    public static void registerManualScreen(String screenTitle) {
        if (!UserXImpl.isAccountActive()) {
            return;
        }

        if (screenTitle == null || screenTitle.isEmpty()) {
            Logger.debugInfo("DeviceScreenObserverService", "ignore manual screen, title is empty");
            return;
        }

        DeviceScreen screen;

        if (currentScreen == null) {
            screen = new DeviceScreen(screenTitle,
                    screenTitle,
                    screenTitle,
                    DeviceScreenType.ACTIVITY,
                    TimeUtils.elapsedRealtime());
        } else {
            screen = new DeviceScreen(screenTitle,
                    screenTitle,
                    screenTitle,
                    currentScreen.getType(),
                    currentScreen.getBackgroundScreen(),
                    TimeUtils.elapsedRealtime());
        }

        screen.setManual(true);
        screen.setReplaceWithPrevious(isSameScreen(currentScreen, screen));
        currentScreen = screen;
        notifyScreenChanged(screen);
    }

    private static boolean isOverlayScreen(DeviceScreen screen) {
        DeviceScreenType type = screen.getType();
        // Drawers, menus and modals are overlays; within 500 ms, isSameScreen treats two screens
        // as the same only when they agree on this.
        return DeviceScreenType.DRAWER_LAYOUT == type ||
                DeviceScreenType.MENU == type ||
                DeviceScreenType.MODAL == type;
    }

    public static boolean isDrawerLayoutShown() {
        return currentScreen != null && DeviceScreenType.DRAWER_LAYOUT == currentScreen.getType();
    }

    /**
     * The first call starts the timer and returns false; later calls return true once more than
     * 100 ms have passed since that start.
     */
    private static boolean isPopupTimeElapsed() {
        long currentTime = System.currentTimeMillis();

        if (popupTimer == null) {
            popupTimer = new AtomicLong(currentTime);
            return false;
        }

        return (currentTime - popupTimer.get()) > 100;
    }

    /**
     * Drawers don't count, and with modal detection off this is always false.
     */
    private static boolean isModalActive() {
        if (!modalDetectionEnabled.get()) {
            return false;
        }

        return currentScreen != null &&
                (DeviceScreenType.MODAL == currentScreen.getType() ||
                DeviceScreenType.MENU == currentScreen.getType());
    }

    public static void clearCurrentScreen() {
        currentScreen = null;
    }
}
