/*
 * Tracks connectivity state between reports and marks a report as dirty when the state changed
 * during the interval. recordState receives state codes. fillReport copies the flag and the
 * converted state into a report, then restarts the interval from the monitor's present state.
 */
package app.network;

class NetworkStateTracker {
    private final ConnectivityMonitor source;
    private int lastState;
    private boolean hasPending;
    private boolean dirty;

    NetworkStateTracker(ConnectivityMonitor source) {
        this.source = source;
        this.lastState = source.getState();
        if (this.lastState != 0) {
            this.hasPending = true;
        }
    }

    void recordState(int state) {
        // State 6 only marks a state as seen; it never becomes lastState here.
        if (state == 6) {
            this.hasPending = true;
            return;
        }
        // Dirty needs a real change from a state already seen: for example, 1 then 2 sets it,
        // while 1 then 1 does not. A lastState of 6 read from the monitor never counts.
        if (state != this.lastState && this.lastState != 6 && this.hasPending) {
            this.dirty = true;
        }
        this.hasPending = true;
        this.lastState = state;
    }

    void fillReport(ClientDetails report) {
        if (report.networkState == null) {
            report.networkState = new ClientDetails.NetworkState();
        }
        report.networkState.dirty = this.dirty;
        // The state is converted before lastState is refreshed, so the report carries the state
        // from the interval just ended.
        report.networkState.state = toProtoState();
        this.lastState = this.source.getState();
        if (this.lastState != 0) {
            this.hasPending = true;
        }
        this.dirty = false;
    }

    // Maps the monitor's state codes to the report's codes; 6 and 7 swap places.
    private int toProtoState() {
        switch (lastState) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 7;
            case 7:
                return 6;
            default:
                return 0;
        }
    }
}
