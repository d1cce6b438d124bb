package app.capture;

import android.app.Application;
import android.util.Log;

/**
 * Installs a process-wide default uncaught exception handler. It records a crash event, then hands
 * the throwable on to the handler that was installed before it.
 */
public class CrashHandler {
    private static final String TAG = DisplayUtils.getTag();
    private static Thread.UncaughtExceptionHandler previousHandler;

    public static String getTag() {
        return TAG;
    }

    public static void install() {
        installHandler();
    }

    private static void handleException(Thread t, Throwable throwable) {

        // Catching Throwable here means nothing thrown while recording ever escapes this method,
        // and the previous handler is still called afterwards.
        try {
            UserXImpl userX = UserXImpl.getInstance();
            try {
                // This has its own try block, so a failure clearing the pause time does not stop
                // the crash from being recorded.
                if (userX != null && userX.getLifecycleCallbacks() != null) {
                    userX.getLifecycleCallbacks().resetLastActivityTime();
                } else {
                    Logger.debugError("ExceptionHandlerService", "Unable to clearActivityPauseTime: Applog or callback is null!");
                }
            } catch (Exception e) {
                Logger.debugErrorWithCause("ExceptionHandlerService", "Unable to clearActivityPauseTime!", e);
            }

            if (!UserXImpl.isUploadEnabled() || !UserXImpl.isAccountActive()) {
                //don't save crashes if upload is disabled or account is not active
            } else {
                Logger.debugErrorWithCause("ExceptionHandlerService", "Handled uncaught exception!", throwable);

                Logger.debugInfo("ExceptionHandlerService", "has activity request");
                StreamingService.pushCrashEvent(throwable.getMessage(), Log.getStackTraceString(throwable), TAG);

                Application application = UserXImpl.getApplication();
                if (application != null) {
                    StreamingService.finalizeStream(application, userX.getSessionManager().shouldStartTrigger());
                }
            }
        } catch (Throwable ignore) {
            //Nothing to do
        }
        //Let the previous handler keep handling the exception
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private static void installHandler() {
        // This is read at install time; the handler present now is the one the crash is forwarded
        // to.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Logger.debugInfo("ExceptionHandlerService", "Detected uncaught exception: " + e.getMessage());
                CrashHandler.handleException(t, e);
            }
        });
    }
}
