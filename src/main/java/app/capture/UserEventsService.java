package app.capture;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import pro.userx.server.model.request.ClientParamsRequest;

/**
 * Counts pending events. The flag makes time info be pushed only once until clearFlushScheduled
 * resets it.
 */
public class UserEventsService {
    private final static AtomicInteger pendingEvents = new AtomicInteger(0);
    private final static AtomicBoolean flushScheduled = new AtomicBoolean(false);

    public static void clearFlushScheduled() {
        flushScheduled.set(false);
    }

    public static void writeBackgroundEvent(ClientParamsRequest clientParamsRequest) {
        // clientParamsRequest must not be null; it is dereferenced before anything is pushed.
        Logger.debugInfo("UserEventsService", "write background event (firstArg: " + clientParamsRequest.getFirstArg() + ")");
        StreamingService.pushCustomEvent(clientParamsRequest.getFirstArg(), clientParamsRequest.getSecondArg());
        if (flushScheduled.compareAndSet(false, true)) {
            StreamingService.pushTimeInfo();
        }
    }

    public static void resetCount() {
        pendingEvents.set(0);
    }

    public static int getCount() {
        return pendingEvents.get();
    }

    public static void incrementCount() {
        pendingEvents.incrementAndGet();
    }
}
