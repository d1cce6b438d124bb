package monitoring;

/**
 * Tells a monitor when to start a round (with the app's state) and when to stop.
 */
public interface MonitoringScheduler {
  void setListener(Listener listener);

  interface Listener {
    void onStart(MonitoringParams monitoringParams);

    void onStop();
  }
}
