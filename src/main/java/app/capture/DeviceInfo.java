package app.capture;

/**
 * The CPU, storage and memory facts sent when a stream is finalized.
 */
public class DeviceInfo {

    private final String cpuModel;
    private final int cpuCount;
    private final long totalStorage;
    private final long freeStorage;
    private final long totalMemory;

    public DeviceInfo(String cpuModel, int cpuCount, long totalStorage, long freeStorage, long totalMemory) {
        this.cpuModel = cpuModel;
        this.cpuCount = cpuCount;
        this.totalStorage = totalStorage;
        this.freeStorage = freeStorage;
        this.totalMemory = totalMemory;
    }

    public String getCpuModel() {
        return cpuModel;
    }

    public int getCpuCount() {
        return cpuCount;
    }

    public long getTotalStorage() {
        return totalStorage;
    }

    public long getFreeStorage() {
        return freeStorage;
    }

    public long getTotalMemory() {
        return totalMemory;
    }
}
