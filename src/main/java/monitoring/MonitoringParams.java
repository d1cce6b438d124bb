package monitoring;

/**
 * The state the app is in while a monitoring round runs: in the foreground or not, charging or not.
 */
public class MonitoringParams {
  public final boolean foreground;
  public final boolean charging;

  public MonitoringParams(boolean foreground, boolean charging) {
    this.foreground = foreground;
    this.charging = charging;
  }
}
