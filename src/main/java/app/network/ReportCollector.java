/*
 * Builds a ClientStats report for one session from the request config, the device and the network
 * tracker. The constructor fills in host, priority, locale, package, device basics and OS basics.
 * build adds screen, CPU, header and display details plus network state. finish attaches the
 * logged histograms before toByteArray serializes the report. ReportHolder.flushTo calls finish
 * and then toByteArray, so build must run before that for its details to be included.
 */
package app.network;

import android.content.Context;
import android.os.SystemClock;

import com.google.protobuf.nano.MessageNano;
import com.yandex.pulse.R;

import app.metrics.Encoding;
import app.metrics.Histogram;

class ReportCollector {
    private final Context context;
    private final int sessionType;
    private final RequestConfig session;
    private final ClientStats report;
    private final long startTime;
    private final MetricsBuilder eventLog;
    private boolean finished;
    private boolean built;

    ReportCollector(Context context, String uuid, int eventCount, int sessionType, RequestConfig session, String awsRequestId) {
        this.report = new ClientStats();
        this.startTime = SystemClock.elapsedRealtime();
        this.context = context;
        this.sessionType = sessionType;
        this.session = session;
        this.eventLog = new MetricsBuilder(awsRequestId);

        this.report.timestampMicros = Encoding.encode(uuid);
        this.report.eventCount = eventCount;
        this.report.details = new ClientDetails();
        fillBaseInfo(context, session, this.report.details);
    }

    private static void fillBaseInfo(Context context, RequestConfig session, ClientDetails details) {
        details.host = session.getHost();
        details.priority = toPriority(session);
        details.locale = DeviceInfo.locale();
        details.packageName = context.getPackageName();
        // Sub-messages are created only when missing, so filling them again updates them instead
        // of replacing them.
        if (details.deviceMetrics == null) {
            details.deviceMetrics = new ClientDetails.DeviceMetrics();
        }
        details.deviceMetrics.architecture = DeviceInfo.cachedArchitecture();
        // Converts bytes to whole megabytes, dropping any remainder: 4,294,967,296 bytes give
        // 4096, and an unknown size (0) gives 0.
        details.deviceMetrics.memoryMb = DeviceInfo.physicalMemory() / 1024L / 1024L;
        details.deviceMetrics.model = DeviceInfo.model();
        if (details.osInfo == null) {
            details.osInfo = new ClientDetails.OsInfo();
        }
        details.osInfo.osName = "Android";
        details.osInfo.osVersion = DeviceInfo.osVersion();
        details.osInfo.fingerprint = DeviceInfo.fingerprint();
    }

    private static void fillDefaults(ClientDetails details) {
        if (details.deviceMetrics == null) {
            details.deviceMetrics = new ClientDetails.DeviceMetrics();
        }
        if (details.deviceMetrics.cpuInfo == null) {
            details.deviceMetrics.cpuInfo = new ClientDetails.DeviceMetrics.CpuInfo();
        }
        // The CPU name and frequency are fixed values; only the core count is read from the
        // device.
        details.deviceMetrics.cpuInfo.name = "unknown";
        details.deviceMetrics.cpuInfo.frequency = 0;
        details.deviceMetrics.cpuInfo.count = DeviceInfo.cpuCount();
    }

    private static void fillDisplayInfo(Context context, ClientDetails details) {
        if (details.deviceMetrics == null) {
            details.deviceMetrics = new ClientDetails.DeviceMetrics();
        }
        details.deviceMetrics.screenWidth = DeviceInfo.screenWidth(context);
        details.deviceMetrics.screenHeight = DeviceInfo.screenHeight(context);
        details.deviceMetrics.screenDensity = DeviceInfo.screenDensity(context);
    }

    private static void fillKeyValues(RequestConfig session, ClientDetails details) {
        RequestConfig.Header[] keyValues = session.getHeaders();
        // With no headers, keyValues stays unset instead of becoming an empty array.
        if (keyValues == null || keyValues.length == 0) {
            return;
        }
        details.keyValues = new ClientDetails.KeyValue[keyValues.length];
        for (int i = 0; i < keyValues.length; i++) {
            details.keyValues[i] = new ClientDetails.KeyValue();
            // Both the name and the value pass through Encoding.encodeValue before they are
            // stored.
            details.keyValues[i].key = Encoding.encodeValue(keyValues[i].name);
            details.keyValues[i].value = Encoding.encodeValue(keyValues[i].value);
        }
    }

    private static void fillScreenInfo(Context context, RequestConfig session, ClientDetails details) {
        if (details.screenInfo == null) {
            details.screenInfo = new ClientDetails.ScreenInfo();
        }
        details.screenInfo.userAgent = session.getUserAgent();
        details.screenInfo.path = session.getPath();
        // A resource value below 2 gives bucket 1, and any other value gives bucket 2.
        details.screenInfo.widthBucket = context.getResources().getInteger(R.integer.me_min_screen_width_bucket) < 2 ? 1 : 2;
    }

    void finish() {
        this.finished = true;
        // Histograms added after this call are not attached by it.
        this.eventLog.attachEntries(this.report);
    }

    void build(NetworkStateTracker networkState) {
        this.built = true;
        ClientDetails details = this.report.details;
        fillScreenInfo(context, session, details);
        fillDefaults(details);
        fillKeyValues(session, details);
        // Display values come from DeviceInfo's cache, so they show the first reading taken.
        fillDisplayInfo(context, details);
        // A null tracker leaves network state out of the report.
        if (networkState != null) {
            networkState.fillReport(details);
        }
    }

    private static int toPriority(RequestConfig session) {
        // Priorities 1 to 4 pass through unchanged; any other value becomes 0.
        switch (session.getPriority()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0;
        }
    }

    byte[] toByteArray() {
        return MessageNano.toByteArray(this.report);
    }

    int getSessionType() {
        return this.sessionType;
    }

    void addEvent(String key, Histogram event) {
        this.eventLog.addHistogram(key, event);
    }
}
