/*
 * Turns upload and config requests into JobScheduler jobs that run ApiJobService. Each public
 * request builds a string map whose ACTION entry names a RequestType. That map is copied into the
 * job's PersistableBundle extras and scheduled under a fixed job ID for that action. cancelJobs
 * cancels those same three IDs. Session uploads also depend on the stored sending method, the
 * Wi-Fi state and the static shouldContinue flag, which setShouldContinue switches for every
 * instance. Scheduling errors are logged and never reach the caller.
 */
package app.capture;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import pro.userx.server.job.ApiJobService;
import pro.userx.server.model.request.ClientConfigsRequest;
import pro.userx.server.model.response.SendingMethod;

public class ApiScheduler {
    private final Context context;
    /**
     * Static, so one switch covers every instance. While it is false, session uploads are skipped,
     * but config downloads and icon uploads still go out.
     */
    private static final AtomicBoolean shouldContinue = new AtomicBoolean(true);

    public ApiScheduler(Context context) {
        this.context = context;
    }

    /**
     * Example: folder "s1" with onlyVideo false gives {ACTION=UPLOAD_SESSION,
     * INITIATED_FOLDER_NAME=s1, ONLY_VIDEO=false}. A null folder name is stored as null.
     */
    private Map<String, String> buildSessionParams(String initiatedFolderName, boolean onlyVideo) {
        final Map<String, String> result = new HashMap<>();
        result.put("ACTION", RequestType.UPLOAD_SESSION.name());
        result.put("INITIATED_FOLDER_NAME", initiatedFolderName);
        result.put("ONLY_VIDEO", String.valueOf(onlyVideo));
        return result;
    }

    private void queueSessionUpload(String initiatedFolderName, boolean onlyVideo) {
        Logger.debugInfo("ApiService", "Initiated session upload");
        // Goes ahead only when the stored method is ANY or Wi-Fi is connected. Otherwise the
        // request is dropped, not deferred until later.
        if (PreferencesStore.getSendingMethod() == SendingMethod.ANY || DisplayUtils.isWifiConnected(context)) {
            if (shouldContinue.get()) {
                try {
                    // Passes true, so scheduleJob adds the 5000 ms minimum latency to this job.
                    callApiJobSafely(buildSessionParams(initiatedFolderName, onlyVideo), true, 2147483145);
                } catch (Exception e) {
                    Logger.debugException("ApiService", e);
                }
            }
        }
    }

    /**
     * Cancels the job IDs used by downloadConfigs, uploadAppIcon and the session uploads, in that
     * order. An ID with no pending job is ignored by JobScheduler.
     */
    public void cancelJobs() {
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        jobScheduler.cancel(2147483147);
        jobScheduler.cancel(2147483146);
        jobScheduler.cancel(2147483145);
    }

    public void queueFolderUpload(String initiatedFolderName) {
        queueSessionUpload(initiatedFolderName, false);
    }

    /**
     * Passes a null folder name, so INITIATED_FOLDER_NAME is null in the job extras.
     */
    public void uploadAllSessions(boolean onlyVideo) {
        queueSessionUpload(null, onlyVideo);
    }

    /**
     * Serializes a ClientConfigsRequest built from the context now, so the job carries the request
     * contents from scheduling time, not from run time.
     */
    private Map<String, String> buildConfigParams() {
        final String serializedRequest = ApiJsonCodec
                .toClientConfigsJson(new ClientConfigsRequest(context));

        final Map<String, String> result = new HashMap<>();
        result.put("ACTION", RequestType.REQUEST_CONFIGS.name());
        result.put("REQUEST", serializedRequest);

        return result;
    }

    public void downloadConfigs() {
        // Stops before ClientConfigsRequest and the JobScheduler lookup, which both use the
        // context.
        if (context == null) {
            StreamingService.pushLog("DownloadConfigs: empty context");
            Logger.debugInfo("ApiService", "requested DownloadConfigs with empty context! Exit.");
            return;
        }

        StreamingService.pushLog("DownloadConfigs: start");

        Logger.debugInfo("ApiService", "Initiated configs download");

        try {
            callApiJobSafely(buildConfigParams(), false, 2147483147);
        } catch (Exception e) {
            Logger.debugException("ApiService", e);
        }
    }

    private Map<String, String> buildIconParams() {
        final Map<String, String> result = new HashMap<>();
        result.put("ACTION", RequestType.UPLOAD_ICON.name());

        return result;
    }

    public void uploadAppIcon() {
        // Has no try of its own, because callApiJobSafely already catches scheduling errors.
        callApiJobSafely(buildIconParams(), false, 2147483146);
    }

    /**
     * Wraps scheduleJob so that every public request path gets a logged message instead of an
     * exception.
     */
    private void callApiJobSafely(Map<String, String> arguments, boolean requireCharging, int jobId) {
        try {
            scheduleJob(arguments, requireCharging, jobId);
            Logger.info("callApiJob success");
        } catch (Exception ex) {
            Logger.logErrorWithCause("Unable to call api!", ex.getMessage(), ex);
        }
    }

    public static void setShouldContinue(boolean state) {
        shouldContinue.set(state);
        Logger.debugInfo("ApiService", "setShouldContinue: " + state);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJob(Map<String, String> arguments, boolean requireCharging, int jobId) {
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        final PersistableBundle extras = new PersistableBundle();

        if (arguments != null) {
            for (String key : arguments.keySet()) {
                extras.putString(key, arguments.get(key));
            }
        }

        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, ApiJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(extras);

        // The requireCharging flag only adds a 5000 ms minimum latency here. No other constraint
        // depends on it.
        if (requireCharging) {
            builder.setMinimumLatency(5000);
        }

        final JobInfo jobInfo = builder.build();
        jobScheduler.schedule(jobInfo);
    }

    /**
     * Returns the live shared flag, not a copy, so callers can read or change it directly.
     */
    public static AtomicBoolean getShouldContinue() {
        return shouldContinue;
    }
}
