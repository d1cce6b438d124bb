package app.debug

import com.zennolix.android.ui.common.AppPermission
import app.dev.DevScreen

internal fun permissionsItem(): DevScreen {
  return DevScreen.create("Разрешения") {
    // Each action only starts a request on parentUi.activity. Nothing here reads the outcome.
    addHeader("Запросить") {
      addButton({ "Местоположение" }) {
        AppPermission.Location.request(parentUi.activity)
      }
      addButton({ "Уведомления" }) {
        AppPermission.Notification.request(parentUi.activity)
      }
      addButton({ "Камера" }) {
        AppPermission.Camera.request(parentUi.activity)
      }
    }
  }
}
