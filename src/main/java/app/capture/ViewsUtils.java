package app.capture;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import pro.userx.Bounds;

/**
 * Static helpers that hit-test and describe on-screen views. They read private window-manager
 * fields through reflection, so a missing field or a changed field type surfaces as an exception
 * or a null here.
 */
public class ViewsUtils {
    /**
     * Matched by exact fully qualified name, so subclasses of these lists are not treated as
     * scrollable.
     */
    private final static List<String> scrollableClassNames = new ArrayList<String>() {{
        add("android.support.v7.widget.RecyclerView");
        add("android.widget.AdapterView");
        add("androidx.recyclerview.widget.RecyclerView");
    }};

    /**
     * Returns 0 without an activity or window manager. Otherwise it hashes the concatenated hash
     * codes of every global root, so adding, removing or reordering a window changes the value.
     * Different root sets can still collide.
     */
    public static long hashWindowRoots(Activity activity) {
        if (activity == null || activity.getWindowManager() == null) {
            return 0L;
        }

        Object windowManagerGlobal = ReflectionCache.getFieldValue("mGlobal", activity.getWindowManager());
        // mRoots must be a non-null List here. toArray gives a snapshot, so the loop does not
        // iterate the live list.
        Object[] mRoots = ((List) ReflectionCache.getFieldValue("mRoots", windowManagerGlobal)).toArray();
        StringBuilder rootsIds = new StringBuilder();
        for (Object viewRoot : mRoots) {
            rootsIds.append(viewRoot.hashCode());
        }

        return rootsIds.toString().hashCode();
    }

    /**
     * Depth-first hit test in global visible-rect coordinates. A group only matches through one of
     * its children. When the recursion finds nothing inside a matching child, the caller returns
     * that child itself. Hidden views and their subtrees are never returned.
     */
    private static View findViewAt(View rootView, int x, int y) {
        if (!rootView.isShown()) {
            return null;
        }

        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            int firstChildIndex = 0;
            // While a drawer is shown, only the last child is searched, so a point over the
            // content behind it finds nothing there.
            if (rootView.getClass().getName().equals("androidx.drawerlayout.widget.DrawerLayout")
                    && ScreenObserver.isDrawerLayoutShown()) {
                firstChildIndex = group.getChildCount() - 1;
            }
            // RelativeLayout children are scanned last to first, so of two overlapping children
            // the later one, which draws on top by default, wins. Other groups take the first
            // match in child order.
            if (rootView instanceof RelativeLayout) {
                for (int childIdx = group.getChildCount() - 1; childIdx >= 0; childIdx--) {
                    View view = group.getChildAt(childIdx);
                    if (!view.isShown()) {
                        continue;
                    }
                    Rect bounds = new Rect();
                    view.getGlobalVisibleRect(bounds);
                    if (bounds.contains(x, y)) {
                        View innerView = findViewAt(view, x, y);
                        if (innerView != null && innerView.isShown()) {
                            return innerView;
                        }
                        return view;
                    }
                }
            } else {
                for (int childIdx = firstChildIndex; childIdx < group.getChildCount(); childIdx++) {
                    View view = group.getChildAt(childIdx);
                    if (!view.isShown()) {
                        continue;
                    }
                    Rect bounds = new Rect();
                    view.getGlobalVisibleRect(bounds);
                    if (bounds.contains(x, y)) {
                        View innerView = findViewAt(view, x, y);
                        if (innerView != null && innerView.isShown()) {
                            return innerView;
                        }
                        return view;
                    }
                }
            }
        } else {
            Rect bounds = new Rect();
            rootView.getGlobalVisibleRect(bounds);
            if (bounds.contains(x, y)) {
                return rootView;
            }
        }
        return null;
    }

    public static View findFirstOfType(View view, Class<?> viewClass) {
        if (viewClass.isInstance(view)) {
            return view;
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int indexChild = 0, len = viewGroup.getChildCount(); indexChild < len; indexChild++) {
            View result = findFirstOfType(viewGroup.getChildAt(indexChild), viewClass);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Yields an empty string for NO_ID and whenever the lookup throws, including ids with no
     * resource entry and a null activity.
     */
    private static String getResourceName(Activity activity, int id) {
        if (id == View.NO_ID) {
            return "";
        }
        try {
            return activity.getResources().getResourceEntryName(id);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Roots and layout params are paired by index, so mRoots and mParams must have the same length
     * and order. Roots with no view, or whose view is not shown, are skipped.
     */
    private static List<ViewWindowInfo> collectRootViews() {
        WindowManagerState windowState = ActivityService.getWindowState();
        if (windowState == null) {
            return Collections.emptyList();
        }

        Object mViews = windowState.getRoots();
        Object mParams = windowState.getParams();

        Object[] mRoots = ((List) mViews).toArray();
        WindowManager.LayoutParams[] mParamsArray =
                ((List<WindowManager.LayoutParams>) mParams).toArray(new WindowManager.LayoutParams[((List<WindowManager.LayoutParams>) mParams).size()]);
        List<ViewWindowInfo> rootViews = new ArrayList<>();
        for (int i = 0; i < mRoots.length; i++) {
            Object viewRoot = mRoots[i];
            View view = (View) ReflectionCache.getFieldValue("mView", viewRoot);
            if (view == null) {
                Logger.debugError("ViewsUtils", "null View stored as root in Global window manager, skipping");
                continue;
            }

            if (!view.isShown()) {
                continue;
            }

            Object mAttachInfo = ReflectionCache.getFieldValue("mAttachInfo", viewRoot);
            Object mWindowTop = ReflectionCache.getFieldValue("mWindowTop", mAttachInfo);
            int top = mWindowTop == null ? view.getTop() : (Integer) mWindowTop;
            Object mWindowLeft = ReflectionCache.getFieldValue("mWindowLeft", mAttachInfo);
            int left = mWindowLeft == null ? view.getLeft() : (Integer) mWindowLeft;
            Rect mWinFrame = (Rect) ReflectionCache.getFieldValue("mWinFrame", viewRoot);

            int width = mWinFrame == null ? view.getWidth() : mWinFrame.width();
            int height = mWinFrame == null ? view.getHeight() : mWinFrame.height();
            Rect viewRect = new Rect(
                    left, top,
                    width + left, height + top);

            // Without a window top, the bounds come from the view's on-screen location and its own
            // size, and the mWinFrame size is discarded. Only mWindowTop is tested; a missing
            // mWindowLeft alone still uses view.getLeft().
            if (mWindowTop == null) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                viewRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            }

            rootViews.add(new ViewWindowInfo(view, viewRect, mParamsArray[i]));
        }

        return rootViews;
    }

    /**
     * With an explicit root the offset is zero, so x and y are taken as that root's global
     * coordinates. Otherwise roots are tried from the end of the ordered list. The point is
     * shifted into each root's frame by its normalized bounds. Any exception yields the empty
     * info.
     */
    public static NativeViewInfo getViewInfoAt(View rootView, int x, int y, boolean skipTitle) {
        try {
            if (rootView != null) {
                Rect offsetRect = new Rect(0, 0, 0, 0);
                View targView = findViewAt(rootView, x - offsetRect.left, y - offsetRect.top);
                return buildViewInfo(targView, offsetRect, skipTitle);
            }
            List<ViewWindowInfo> viewRoots = getRootViews(ActivityService.getCurrentActivity());
            for (int rootsIndex = viewRoots.size() - 1; rootsIndex >= 0; rootsIndex--) {
                ViewWindowInfo viewWindowInfo = viewRoots.get(rootsIndex);
                Rect offsetRect = viewWindowInfo.getBounds();
                View targView = findViewAt(viewWindowInfo.getView(), x - offsetRect.left, y - offsetRect.top);
                if (targView != null) {
                    return buildViewInfo(targView, offsetRect, skipTitle);
                }
            }
        } catch (Exception e) {
            Logger.debugException("ViewsUtils", e);
        }
        return NativeViewInfo.empty();
    }

    /**
     * Walks from the target up to the topmost ViewGroup and builds two root-first dotted paths.
     * The full path covers the ancestors only. The own path runs from the root down to the nearest
     * clickable view, which may be the target. Example: a clickable Button in a LinearLayout in a
     * FrameLayout gives "FrameLayout.LinearLayout" and "FrameLayout.LinearLayout.Button".
     */
    private static NativeViewInfo buildViewInfo(View target, Rect offsetRect, boolean skipTitle) {
        try {
            if (target == null) {
                return NativeViewInfo.empty();
            }

            View currentView = target;
            StringBuilder viewTreePath = new StringBuilder();
            StringBuilder ownViewTreePath = new StringBuilder();
            String targetViewName = target.getClass().getSimpleName();
            boolean isCurrentUnresponsive = !target.isClickable();
            if (!isCurrentUnresponsive) {
                ownViewTreePath.append(targetViewName);
            }
            Rect localVisibleBounds = new Rect();
            currentView.getGlobalVisibleRect(localVisibleBounds);
            // The target's visible rect is shifted by the window offset, so bounds share the
            // normalized space used across roots.
            Bounds bounds = new Bounds(localVisibleBounds.left + offsetRect.left, localVisibleBounds.top + offsetRect.top, localVisibleBounds.right + offsetRect.left, localVisibleBounds.bottom + offsetRect.top);
            String viewTitle = "";
            boolean searchComplete = false;
            boolean isInsideDynamicList = false;
            boolean popupDetected = false;
            int viewIndex = -1;
            int ownIndex = -1;

            // becomes true once the target or one of its ancestors is clickable
            boolean parentFound = !isCurrentUnresponsive;
            boolean directParentVisited = false;
            View parentWithViewId = null;
            // walk up to the root, building both the full path and the path from the clickable ancestor
            while (!searchComplete) {
                ViewParent parent = currentView.getParent();
                if (!(parent instanceof ViewGroup)) {
                    searchComplete = true;
                    continue;
                }
                currentView = (ViewGroup) parent;
                if (isKnownPopup(currentView)) {
                    popupDetected = true;
                }
                String parentClassName = parent.getClass().getName();
                String parentViewName = parent.getClass().getSimpleName();

                viewTreePath.insert(0, parentViewName + (viewTreePath.length() == 0 ? "" : "."));
                if (isScrollableClass(parentClassName)) {
                    isInsideDynamicList = true;
                }

                if (!directParentVisited) {
                    // Evaluated before the clickable check below, so the direct parent being
                    // clickable never sets ownIndex from the target's own index.
                    viewIndex = ((ViewGroup) currentView).indexOfChild(target);
                    if (!isCurrentUnresponsive) {
                        ownIndex = viewIndex;
                    }
                }
                if (currentView.isClickable()) {
                    // Reassigned on every clickable ancestor, so after the loop this is the
                    // outermost clickable ancestor, not the nearest.
                    parentWithViewId = currentView;
                    parentFound = true;
                    isCurrentUnresponsive = false;
                }
                if (parentFound) {
                    ownViewTreePath.insert(0, parentViewName + (ownViewTreePath.length() == 0 ? "" : "."));
                    // For a non-clickable target, this takes the first clickable ancestor's index
                    // in its parent. It stays -1 if that ancestor has no ViewGroup parent.
                    if (ownIndex == -1) {
                        ViewParent parentTree = currentView.getParent();
                        if (parentTree instanceof ViewGroup) {
                            ownIndex = ((ViewGroup) parentTree).indexOfChild(currentView);
                        }
                    }
                }
                directParentVisited = true;
            }

            // No title is read inside a registered popup or when skipTitle is set. Text in an
            // EditText is never used as a title; it falls through to the resource-name lookup.
            if (!popupDetected && !isKnownPopup(target) && !isKnownPopup(parentWithViewId) && !skipTitle) {
                if (target instanceof EditText) {
                    ((EditText) target).getInputType();
                } else if (target instanceof TextView) {
                    CharSequence text = ((TextView) target).getText();
                    viewTitle = text == null ? "" : text.toString();
                }
                if (TextUtils.isEmpty(viewTitle)) {
                    if (target.getId() != View.NO_ID) {
                        viewTitle = getResourceName(ActivityService.getCurrentActivity(), target.getId());
                    } else if (parentWithViewId != null && parentWithViewId.getId() != View.NO_ID) {
                        viewTitle = getResourceName(ActivityService.getCurrentActivity(), parentWithViewId.getId());
                    }
                }
            }

            // When nothing on the chain is clickable, this reports the full path and the target's
            // index in its direct parent. Otherwise it reports the own path and the own index.
            return new NativeViewInfo(
                    isCurrentUnresponsive ? viewTreePath.toString() : ownViewTreePath.toString(),
                    targetViewName,
                    viewTitle,
                    isCurrentUnresponsive,
                    isInsideDynamicList,
                    bounds,
                    isCurrentUnresponsive ? viewIndex : ownIndex
            );
        } catch (Exception e) {
            Logger.debugException("ViewsUtils", e);
        }
        return NativeViewInfo.empty();
    }

    /**
     * Adds the view itself if it matches. Otherwise it adds at most one match per direct child,
     * the first found depth-first in that child's subtree.
     */
    public static void collectOfType(View view, Class<? extends View> viewClass, List<View> result) {
        if (viewClass.isInstance(view)) {
            result.add(view);
            return;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int indexChild = 0, len = viewGroup.getChildCount(); indexChild < len; indexChild++) {
            View childOfType = findFirstOfType(viewGroup.getChildAt(indexChild), viewClass);
            if (childOfType != null) {
                result.add(childOfType);
            }
        }
    }

    /**
     * Sums the String hashes of every non-empty TextView text below the root; the root itself is
     * not counted. The sum wraps on overflow and does not depend on child order.
     */
    public static void hashTextContent(View rootView, AtomicInteger result) {
        if (!(rootView instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) rootView;
        for (int i = 0, len = viewGroup.getChildCount(); i < len; i++) {
            View currentView = viewGroup.getChildAt(i);
            if (currentView instanceof TextView) {
                TextView textView = (TextView) currentView;
                CharSequence text = textView.getText();
                if (!TextUtils.isEmpty(text)) {
                    result.addAndGet(text.toString().hashCode());
                }
            }
            hashTextContent(currentView, result);
        }
    }

    /**
     * Moves the next later application window into the slot of a panel owned by an activity. The
     * panel shifts to i+1 and is visited again, so it keeps yielding until no application window
     * follows it. The first panel without an activity stops all reordering.
     */
    private static void reorderRoots(List<ViewWindowInfo> roots) {
        if (roots.size() <= 1) {
            return;
        }

        for (int i = 0; i < roots.size() - 1; i++) {
            ViewWindowInfo viewWindowInfo = roots.get(i);
            if (viewWindowInfo.isPanelWindow()) {
                if (ActivityService.findActivity(viewWindowInfo.getContext()) != null) {
                    for (int j = i + 1; j < roots.size(); j++) {
                        ViewWindowInfo viewWindowInfo1 = roots.get(j);
                        if (viewWindowInfo1.isApplicationWindow()) {
                            roots.remove(viewWindowInfo1);
                            roots.add(i, viewWindowInfo1);
                            break;
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Case-insensitive substring test on the fully qualified class name.
     */
    public static boolean isPopupWindow(View view) {
        return view.getClass().getName().toLowerCase().contains("PopupWindow".toLowerCase());
    }

    private static boolean isScrollableClass(String className) {
        return scrollableClassNames.contains(className);
    }

    public static List<ViewWindowInfo> getRootViews(Activity activity) {
        if (activity == null || activity.getWindowManager() == null) {
            return Collections.emptyList();
        }

        List<ViewWindowInfo> viewRoots = collectRootViews();
        if (viewRoots.isEmpty()) {
            return Collections.emptyList();
        }
        normalizeOffsets(viewRoots);
        reorderRoots(viewRoots);

        return viewRoots;

    }

    /**
     * Shifts every root's bounds in place so the smallest left and the smallest top become 0. Each
     * minimum is taken independently. Example: tops 63 and 200 become 0 and 137.
     */
    private static void normalizeOffsets(List<ViewWindowInfo> rootsData) {
        int minTop = Integer.MAX_VALUE;
        int minLeft = Integer.MAX_VALUE;
        for (ViewWindowInfo viewWindowInfo : rootsData) {
            if (viewWindowInfo.getBounds().top < minTop) {
                minTop = viewWindowInfo.getBounds().top;
            }
            if (viewWindowInfo.getBounds().left < minLeft) {
                minLeft = viewWindowInfo.getBounds().left;
            }
        }
        for (ViewWindowInfo viewWindowInfo : rootsData) {
            viewWindowInfo.getBounds().offset(-minLeft, -minTop);
        }
    }

    /**
     * Compares by identity against the registered weak references. Cleared references hold null
     * and never match.
     */
    private static boolean isKnownPopup(View view) {
        if (view == null) {
            return false;
        }
        for (WeakReference<View> viewWeakReference : UserXImpl.getViewRefs()) {
            if (viewWeakReference.get() == view) {
                return true;
            }
        }
        return false;
    }

}
