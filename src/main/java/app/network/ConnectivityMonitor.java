/*
 * Tracks the active network as a small integer state and tells a StateListener when it changes.
 * Connectivity broadcasts and the first check after register become handler messages, so the state
 * is recomputed on the handler's thread; both paths compare against lastState and report only
 * differences. register and unregister do nothing when already in the requested state.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import frame.WeakHandler;
import app.util.NetworkReceiverRegistry;

class ConnectivityMonitor extends BroadcastReceiver {
  private final Context context;
  private final StateListener listener;
  private ActiveNetworkProvider networkProvider;
  private final IntentFilter intentFilter;
  private boolean sendInitialCheck;
  private boolean registered;
  private boolean pendingSkip;
  private final WeakHandler.Listener callback = message -> handleMessage(message);
  private final WeakHandler handler;
  /**
   * Last reported state: 6 with no active network, 0 when the type is unmapped or the lookup
   * throws, otherwise a mapNetworkType code.
   */
  private int lastState;

  ConnectivityMonitor(Context context, StateListener listener) {
    this.handler = new WeakHandler(this.callback);
    this.lastState = 0;
    this.context = context;
    this.listener = listener;
    this.networkProvider = new ActiveNetworkProvider(context);
    this.lastState = currentNetworkType();
    this.sendInitialCheck = true;
    this.intentFilter = new IntentFilter();
    this.intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
  }

  private void dispatchStateIfChanged() {
    int state = currentNetworkType();
    if (lastState != state) {
      lastState = state;
      listener.onStateChanged(state);
    }
  }

  /**
   * Message 0 comes from onReceive and message 1 from register's initial check; other codes are
   * ignored.
   */
  private void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        onDelayedCheck();
        break;
      case 0:
        onConnectivityChanged();
        break;
      default:
        break;
    }
  }

  private void onConnectivityChanged() {
    if (!registered) {
      return;
    }
    // Set by register when the registry call returned non-null; the next connectivity message is
    // then ignored once, leaving the state unchanged.
    if (pendingSkip) {
      pendingSkip = false;
      return;
    }
    dispatchStateIfChanged();
  }

  private void onDelayedCheck() {
    if (!registered) {
      return;
    }
    dispatchStateIfChanged();
  }

  void register() {
    if (registered) {
      return;
    }
    // sendInitialCheck is only ever set true, in the constructor, so every register that takes
    // effect queues a comparison of the current network against lastState.
    if (sendInitialCheck) {
      handler.sendEmptyMessage(1);
    }
    pendingSkip = NetworkReceiverRegistry.registerReceiver(context, this, intentFilter) != null;
    registered = true;
  }

  void unregister() {
    if (!registered) {
      return;
    }
    NetworkReceiverRegistry.unregisterReceiver(context, this);
    registered = false;
  }

  /**
   * Example: type 0 with subtype 13 gives 5 and with subtype 1 gives 3; type 1 gives 2, type 9
   * gives 1, type 6 gives 5, type 7 gives 7, and any other type gives 0.
   */
  private static int mapNetworkType(int type, int subtype) {
    if (type != 0) {
      if (type == 1) {
        return 2;
      } else if (type != 6) {
        if (type != 7) {
          if (type != 9) {
            return 0;
          } else {
            return 1;
          }
        }
        return 7;
      }
      return 5;
    }
    switch (subtype) {
      case 1 :
      case 2 :
      case 4 :
      case 7 :
      case 11 :
        return 3;

      case 3 :
      case 5 :
      case 6 :
      case 8 :
      case 9 :
      case 10 :
      case 12 :
      case 14 :
      case 15 :
        return 4;

      case 13 :
        return 5;

      default:
        return 0;
    }
  }

  /**
   * Any exception while reading the active network yields 0 instead of propagating.
   */
  private int currentNetworkType() {
    try {
      return networkProvider.getActiveNetwork().computeNetworkType();
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * True for 3, 4 and 5, the codes mapNetworkType returns for type 0 subtypes and for type 6.
   */
  static boolean isTransitionState(int state) {
    switch (state) {
      case 3 :
      case 4 :
      case 5 :
        return true;
    }
    return false;
  }

  int getState() {
    return lastState;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    handler.sendEmptyMessage(0);
  }

  private static class ActiveNetworkProvider {
    private final ConnectivityManager manager;

    ActiveNetworkProvider(Context context) {
      manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    NetworkState getActiveNetwork() {
      NetworkInfo info = manager.getActiveNetworkInfo();
      if (info == null) {
        return new NetworkState(false, -1, -1);
      }
      return new NetworkState(true, info.getType(), info.getSubtype());
    }
  }

  interface StateListener {
    void onStateChanged(int state);
  }

  private static class NetworkState {
    private final boolean connected;
    private final int type;
    private final int subtype;

    NetworkState(boolean connected, int type, int subtype) {
      this.connected = connected;
      this.type = type;
      this.subtype = subtype;
    }

    /**
     * Disconnected reports 6, a value mapNetworkType never returns.
     */
    int computeNetworkType() {
      if (!isConnected()) {
        return 6;
      }
      return mapNetworkType(getType(), getSubtype());
    }

    int getSubtype() {
      return subtype;
    }

    int getType() {
      return type;
    }

    boolean isConnected() {
      return connected;
    }
  }
}
