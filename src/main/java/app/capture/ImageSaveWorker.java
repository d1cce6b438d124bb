package app.capture;

import android.app.Activity;

import java.util.concurrent.ArrayBlockingQueue;

import pro.userx.TouchRecord;
import pro.userx.EventType;

/**
 * Screenshot-based capture. A worker thread calls captureSession about every 40 ms while an
 * activity is current, and polls every 50 ms when there is none.
 */
public class ImageSaveWorker extends FrameRecorder {

    private Thread thread;
    private SaveImageTask saveTask;
    private ArrayBlockingQueue<TouchRecord> queue;

    public ImageSaveWorker() {
        super(false);
    }


    @Override
    public void writeFrame(long tick) {
        if (saveTask != null) {
            saveTask.setTime(tick);
        }
    }

    @Override
    public void start3() {
        //dummy
    }

    @Override
    public TouchRecord createScreenshot(long captureTime) throws InterruptedException {

        if (UserXImpl.isVideoRecordingEnabled()) {
            return null;
        }
        else {
            if (queue.size() > 0) {
                return queue.take();
            }
            if (captureTime < lastSessionTime.get()) {
                return null;
            }

            // A renderDelay above 100000 triggers a one-shot reset: lastSessionTime moves 50 ms
            // ahead and renderDelay becomes -1.
            if (renderDelay.get() > 100000) {
                long sessionStartTime = TimeUtils.elapsedRealtime();
                writeFrame(sessionStartTime + 50);
                renderDelay.set(-1);
                return null;
            } else {
                if (shouldCapture(captureTime)) {
                    return new TouchRecord(EventType.REDRAW, TimeUtils.elapsedRealtime());
                }
            }
        }
        return null;
    }

    @Override
    public void stop() {
        try {
            // Enqueues only while more than 100 slots are free, that is with fewer than 900 of the
            // 1000 queued, so put() does not block here.
            if (queue != null && queue.remainingCapacity() > 100) {
                queue.put(new TouchRecord(EventType.REDRAW, TimeUtils.elapsedRealtime()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the queue once, and starts a new worker only when there is none or the previous one
     * has stopped.
     */
    @Override
    public void release() {
        if (queue == null) {
            queue = new ArrayBlockingQueue<>(1000);
        }

        if (thread == null || thread.isInterrupted() || !thread.isAlive()) {
            saveTask = new SaveImageTask();
            thread = new Thread(saveTask);
            thread.start();
        }
    }

    @Override
    public void flush() {
        if (thread != null) {
            thread.interrupt();
            saveTask = null;
            thread = null;
            if (queue != null) {
                queue.clear();
                queue = null;
            }
        }
    }

    private class SaveImageTask implements Runnable {

        public SaveImageTask() {
            Logger.debugInfo("SaveImageTask", "SaveImageTask initialized");
        }

        public void setTime(long time) {
            lastSessionTime.set(time);
        }

        @Override
        public void run() {
            Logger.debugInfo("SaveImageTask", "SaveImageTask started");
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    Activity activity = ActivityService.getCurrentActivity();

                    if (activity != null) {
                        try {
                            captureSession(activity, true, false);
                            // An interrupt during the sleep ends the loop. Any other error is
                            // logged, and capturing continues.
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                            Logger.debugInfo("SaveImageTask", "SaveImageTask interrupted");
                            break;
                        } catch (Throwable e) {
                            Logger.debugException("SaveImageTask", e);
                        }
                    } else {
                        Thread.sleep(50);
                    }
                }
            }
            catch (InterruptedException e) {
                Logger.debugInfo("SaveImageTask", "SaveImageTask interrupted");
            } catch (Throwable e) {
                Logger.debugException("SaveImageTask", e);
            }
            Logger.debugInfo("SaveImageTask", "SaveImageTask finished");
        }
    }
}
