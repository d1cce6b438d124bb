/*
 * Runs a consumer loop that takes touch records from a blocking queue one at a time and streams
 * each TOUCH event. Records of any other type are taken from the queue and dropped. Before a
 * record is sent, it is dated, its view title and swipe points are blanked when analytics is off,
 * and long swipe paths are thinned to 41 points. The loop ends only on interruption or on a
 * failure outside the per-record handler.
 */
package app.capture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import pro.userx.EventType;
import pro.userx.TouchRecord;
import pro.userx.server.model.request.ScreenOrientation;

public class SaveTouchesTask implements Runnable {

	private final BlockingQueue<TouchRecord> queue;

	public SaveTouchesTask(BlockingQueue queue) {
		Logger.debugInfo("SaveTask", "SaveTouchesTask initialized");
		this.queue = queue;
	}

	/**
	 * Runs after touchTimestamp, because that method still needs the first swipe point that this
	 * one may remove.
	 */
	private void stripSensitiveData(TouchRecord record) {
		if (!UserXImpl.isAnalyticsEnabled()) {
			if (record.getCalibrator() != null) {
				record.getCalibrator().setTitle(null);
			}

			if (record.getSwipe() != null) {
				record.getSwipe().setEntries(null);
			}
		}
	}

	/**
	 * A swipe is dated by the tick of its first point. Taps, and swipes with no points, use the
	 * record's own timestamp.
	 */
	private long touchTimestamp(TouchRecord record) {
		final long timestamp;
		if (record.getSwipe() != null && record.getSwipe().hasEntries()) {
			timestamp = record.getSwipe().getEntries().get(0).getTick();
		} else {
			timestamp = record.getTimestamp();
		}
		return timestamp;
	}

	private void downsampleSwipePath(TouchRecord record) {
		final int ticksCount = 40;
		if (GestureType.SWIPE == record.getGesture() && record.getSwipe().hasEntries() && record.getSwipe().getEntries().size() > ticksCount) {
			final List<TickPoint> oldTicks = record.getSwipe().getEntries();
			final int tickSize = oldTicks.size();
			final List<Integer> indexesToSave = new ArrayList<>();
			// The step uses integer division. With 100 points the step is 2, which keeps indexes
			// 0, 2, ..., 78 and then 99, so 41 points remain. The largest index, 39 times the
			// step, always stays below the size.
			final int step = tickSize / ticksCount;
			int curIndex = 0;
			while (indexesToSave.size() < ticksCount) {
				indexesToSave.add(curIndex);
				curIndex += step;
			}
			// Keep the final point of the swipe
			indexesToSave.add(tickSize - 1);

			final List<TickPoint> newTicks = new ArrayList<>();
			for (Integer index : indexesToSave) {
				newTicks.add(oldTicks.get(index));
			}
			record.getSwipe().setEntries(newTicks);
		}
	}

	@Override
	public void run() {
		Logger.debugInfo("SaveTask", "SaveTouchesTask started");
		try {
			while (true) {
				// Blocks until a record arrives. This call sits outside the inner try, so an
				// interrupt here reaches the outer catch and ends the loop.
				final TouchRecord record = queue.take();
				try {
					if (record.getType() == EventType.TOUCH) {
						final long timestamp = touchTimestamp(record);
						stripSensitiveData(record);
						downsampleSwipePath(record);
						final NativeViewInfo calibrator = record.getCalibrator();
						final GestureType gesture = record.getGesture();
						final List<TickPoint> ticks = record.getSwipe() == null ? null : record.getSwipe().getEntries();
						final String viewClass = calibrator == null ? null : calibrator.getClassName();
						final String viewTitle = calibrator == null ? null : calibrator.getTitle();
						final boolean unresponsive = calibrator != null && calibrator.isUnresponsive();
						final boolean dynamicList = calibrator != null && calibrator.isInsideDynamicList();
						ScreenOrientation screenOrientation = DisplayUtils.getScreenOrientation(UserXImpl.getApplication());
						StreamingService.pushTouchEvent(timestamp, gesture, ticks, viewClass, viewTitle, unresponsive, dynamicList, screenOrientation);
					}
				} catch (Throwable th) {
					// A failure on one record is logged, and the loop goes on with the next
					// record.
					Logger.debugException("SaveTask", th);
				}
			}
		} catch (InterruptedException e) {
			Logger.debugInfo("SaveTask", "SaveTouchesTask interrupted");
		} catch (Throwable th) {
			Logger.debugException("SaveTask", th);
		}
		Logger.debugInfo("SaveTask", "SaveTouchesTask finished");
	}

}
