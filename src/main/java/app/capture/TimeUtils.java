/*
 * Gives time from the tracker's synchronized clock when it is available, falling back to the
 * device clock, and formats the current time in the default zone.
 */
package app.capture;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;

import userx.Tracker;

public class TimeUtils {
	
	public static String formatNow() {
		return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date(now()));
	}
	
	public static long now() {
		final Long syncedTime = syncedTimeOrNull();
		return syncedTime != null ? syncedTime : systemTime();
	}
	
	/**
	 * Returns null when the tracker is not synced or throws, so each caller picks its own
	 * fallback.
	 */
	public static Long syncedTimeOrNull()  {
		try {
			if (Tracker.isSynced()) {
				return Tracker.getSyncedTime().getTime();
			}
		} catch (Exception e) {
			//do nothing
		}
		return null;
	}
	
	public static long syncedTimeOrZero()  {
		final Long syncedTime = syncedTimeOrNull();
		return syncedTime != null ? syncedTime : 0L;
	}
	
	public static long elapsedRealtime() {
		return SystemClock.elapsedRealtime();
	}
	
	public static long systemTime() {
		return System.currentTimeMillis();
	}
	
}
