/*
 * Estimates whether a fragment transition is still showing in the current activity.
 * captureFragmentManager stores the activity's support fragment manager in static state.
 * isTransitionRunning then takes the last fragment from getFragments() and starts a new time
 * record whenever that fragment's toString() changes. It compares the elapsed time with a duration
 * read by reflection from the fragment's animation, or with defaultDuration. All state is static
 * and shared, and clearFragmentsData resets it.
 */
package app.capture;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.List;

public class FragmentTracker {

    /**
     * Transition length in milliseconds, used when no animation duration can be found.
     */
    public static long defaultDuration = 150;

    public static final int initialValue = 0;

    private static Object fragmentManager;

    private static NamedDuration fragmentRecord;

    /**
     * Returns -1 when nothing is found. It first uses the animation running on the fragment's
     * mView. Failing that, it loads the resource ID held in mAnimationInfo.mNextAnim and uses that
     * animation's duration. Either source gets 100 ms added, so a 250 ms animation gives 350.
     */
    private static long getTransitionDuration(Object fragmentObject, Activity activity) {
        long transitionDuration = -1;
        try {
            // from view
            final View view = (View) ReflectionCache.getFieldValue("mView", fragmentObject);
            if (view != null && view.getAnimation() != null) {
                transitionDuration = view.getAnimation().getDuration();
            }
        } catch (Exception ignored) {
        }

        if (transitionDuration != -1) {
            return transitionDuration + 100L;
        }

        // from animation info
        if (fragmentObject == null) {
            return transitionDuration;
        }
        try {
            Object animationInfo = ReflectionCache.getFieldValue("mAnimationInfo", fragmentObject);
            if (animationInfo == null) {
                return transitionDuration;
            }
            Object mNextAnim = ReflectionCache.getFieldValue("mNextAnim", animationInfo);
            if (mNextAnim == null) {
                return transitionDuration;
            }
            if (activity == null) {
                return transitionDuration;
            }
            Animation animation = AnimationUtils.loadAnimation(activity, ((Integer) mNextAnim));
            transitionDuration = animation.getDuration() + 100L;
        } catch (Exception ignored) {
        }
        return transitionDuration;
    }

    public static void clearFragmentsData() {
        fragmentRecord = null;
        fragmentManager = null;
        Logger.debugInfo("FragmentsService", "clear fragments data holder");
    }

    public static boolean isTransitionRunning(Activity activity) {
        // Called first because it may replace fragmentRecord when the top fragment has changed,
        // and that resets the start time used below.
        Object topFragment = findTopFragment();
        if (fragmentRecord == null) {
            return false;
        }

        // Elapsed milliseconds, with getDuration() read as the start stamp that findTopFragment
        // passed when it created the record.
        long passedTime = System.currentTimeMillis() - fragmentRecord.getDuration();
        long endTime = fragmentRecord.getEndTime();
        // A value of -1 means the end time has not been worked out yet; it is then computed once
        // and cached on the record. Example: with no animation found it becomes 150, so a check at
        // 100 ms returns true and a check at 200 ms returns false.
        if (endTime == -1) {
            long transitionDuration = getTransitionDuration(topFragment, activity);
            endTime = transitionDuration == -1 ? defaultDuration : transitionDuration;
            fragmentRecord.setEndTime(endTime);
        }
        return passedTime < endTime;
    }

    static Object getFragmentManager() {
        return fragmentManager;
    }

    /**
     * captures the activity's support fragment manager
     */
    public static void captureFragmentManager(Activity activity) {
        // Clears first, so a failed lookup leaves no manager from a previous activity behind.
        clearFragmentsData();
        Object fieldValue = ReflectionCache.invokeMethod(activity, "getSupportFragmentManager");
        if (fieldValue == null) {
            clearFragmentsData();
            return;
        }
        fragmentManager = fieldValue;
    }

    /**
     * @return top fragment object or null
     */
    private static Object findTopFragment() {
        Object fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        Object invokedFragments = ReflectionCache.invokeMethod(fragmentManager, "getFragments");
        if (!(invokedFragments instanceof List)) {
            return null;
        }
        //noinspection unchecked
        List<Object> fragmentList = (List<Object>) invokedFragments;
        if (fragmentList.isEmpty()) {
            return null;
        }
        // The last list entry counts as the top fragment, and its toString() text is the identity
        // compared with the stored record.
        Object topFragment = fragmentList.get(fragmentList.size() - 1);
        String fragmentName = topFragment.toString();
        boolean newFragmentName = fragmentRecord == null || !fragmentRecord.getName().equals(fragmentName);
        if (newFragmentName) {
            // assume current time is a display time here, probably previous view
            // was removed before current fragment
            fragmentRecord = new NamedDuration(fragmentName, System.currentTimeMillis());
        }
        return topFragment;
    }
}
