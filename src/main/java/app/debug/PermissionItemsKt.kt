package app.debug

import com.zennolix.android.ui.common.AppPermission
import app.dev.DevScreen

internal fun permissionsItem(): DevScreen {
  return DevScreen.build("Разрешения") {
    // Each action only starts a request on host.activity. Nothing here reads the outcome.
    group("Запросить") {
      action({ "Местоположение" }) {
        AppPermission.Location.request(host.activity)
      }
      action({ "Уведомления" }) {
        AppPermission.Notification.request(host.activity)
      }
      action({ "Камера" }) {
        AppPermission.Camera.request(host.activity)
      }
    }
  }
}
