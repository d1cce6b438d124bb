/*
 * Returns a map from process name to pid for the running app processes reported by
 * ActivityManager.
 */
package process.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.DeadSystemException;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

class RunningProcesses {
  public static Map<String, Integer> getRunningProcesses(Context context) {
    Map<String, Integer> result = new ArrayMap<>();
    ActivityManager activityManager;
    List<ActivityManager.RunningAppProcessInfo> info;

    try {
      activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      info = activityManager.getRunningAppProcesses();
    } catch (RuntimeException e) {
      // On API 24 and later, a RuntimeException caused by DeadSystemException yields an empty map;
      // any other RuntimeException is rethrown.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && e.getCause() instanceof DeadSystemException) {
        return result;
      } else {
        throw e;
      }
    }
    // A null list from getRunningAppProcesses also yields an empty map.
    if (info == null) {
      return result;
    }

    for (ActivityManager.RunningAppProcessInfo process : info) {
      // Entries with pid 0 are skipped; for duplicate names the later entry overwrites the earlier
      // one.
      if (process.pid != 0) {
        result.put(process.processName, process.pid);
      }
    }

    return result;
  }
}
