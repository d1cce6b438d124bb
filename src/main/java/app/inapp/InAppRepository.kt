package app.inapp

import androidx.annotation.WorkerThread
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.ui.dialogs.DialogScreen

/**
 * Источник данных для InApp Banner и InApp Dialog
 */
interface InAppRepository {

  /**
   * Загружает в потоке ответ сервера на запрос всех активных мобильных inapp, доступных данному пользователю.
   */
  @WorkerThread fun loadInApps(screen: DialogScreen, isAutoAbt: Boolean): List<InAppDto>


  /**
   * Загружает в текущем потоке запрошенную Inapp по slug
   */
  @WorkerThread fun getInAppBySlug(slug: String): InAppDto
}
