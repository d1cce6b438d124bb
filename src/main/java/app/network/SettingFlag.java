/*
 * Exposes the enabled flag of the stored NetworkSettings, creating empty settings when absent and
 * treating an unset flag as true.
 */
package app.network;

class SettingFlag {
  private final ConfigStore store;
  private final boolean enabled;

  SettingFlag(ConfigStore store) {
    this.store = store;
    enabled = readEnabled();
  }

  private boolean readEnabled() {
    Boolean value = settings().enabled;
    return value == null ? true : value.booleanValue();
  }

  private NetworkSettings settings() {
    if (store.getConfig().settings == null) {
      store.getConfig().settings = new NetworkSettings();
    }
    return store.getConfig().settings;
  }

  /**
   * Writes and saves at once, but isEnabled keeps returning the value read at construction.
   */
  public void setEnabled(boolean enabled) {
    settings().enabled = enabled;
    store.save();
  }

  public boolean isEnabled() {
    return enabled;
  }
}
