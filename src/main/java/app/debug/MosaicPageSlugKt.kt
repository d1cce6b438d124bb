package app.debug

import android.net.Uri
import android.text.TextUtils
import com.zennolix.android.ui.mosaic.MosaicScreen
import app.devmenu.DevContext
import app.dev.DevScreen
import app.interpolation.app
import app.lorrobex.LorroBexController
import okhttp3.HttpUrl

/**
 * Empty means no slug entered yet this process, so the getter falls through to the saved slug.
 */
private var cachedSlug: String = ""

internal fun createDebugItem(): DevScreen {
  return DevScreen.build("Mosaic") {
    group("Просмотр блоков") {
      input {
        edit("ID версии блока или URL блока")
        button("Показать блок") { params ->
          var path = params.firstOrNull() ?: ""
          // A bare block version id is turned into a blocks URL on the current environment
          if (Uri.parse(path).scheme.isNullOrEmpty()) {
            // HttpUrl.get throws if baseUrl is not an http or https URL. Example: id 42 becomes
            // baseUrl/blocks?id=42. Empty input has no scheme, so it yields blocks?id= with an
            // empty value.
            path = HttpUrl.get(host.activity.app.network.environment.baseUrl)
              .newBuilder()
              .addPathSegment("blocks")
              .addQueryParameter("id", path)
              .build()
              .toString()
          }
          host.activity.app.navigation.router.navigate(LorroBexController().apply {
            jsonUrl = path
          }, "Unknown")
        }
      }
    }

    group("Просмотр страниц") {
      input {
        edit("Слаг страницы", defaultValue = {
          mosaicPageSlug
        })
        // If both are stored, versionId wins. Pressing the button below leaves at most one of them
        // non-empty.
        edit("ID версии страницы / experiment_id", defaultValue = {
          when {
            host.activity.app.prefs.versionId.isNotEmpty() -> host.activity.app.prefs.versionId
            host.activity.app.prefs.experimentId.isNotEmpty() -> host.activity.app.prefs.experimentId
            else -> ""
          }
        })
        button("Показать") {
          val slug = it[0]
          // The entered slug, even an empty one, becomes the default the next time this field is
          // shown.
          this.mosaicPageSlug = slug
          // Digits only means a page version id, anything else is an experiment id
          it[1].also { versionIdOrExperimentId ->
            if (versionIdOrExperimentId.isEmpty()) {
              host.activity.app.prefs.versionId = ""
              host.activity.app.prefs.experimentId = ""
            } else if (TextUtils.isDigitsOnly(versionIdOrExperimentId)) {
              host.activity.app.prefs.versionId = versionIdOrExperimentId
              host.activity.app.prefs.experimentId = ""
            } else {
              host.activity.app.prefs.versionId = ""
              host.activity.app.prefs.experimentId = versionIdOrExperimentId
            }
          }
          val mosaicScreen = MosaicScreen().apply {
            pageSlug = slug
            openBySlug(slug)
            // These read the prefs written just above, so the screen gets the split value.
            versionId = host.activity.app.prefs.versionId
            experimentId = host.activity.app.prefs.experimentId
          }
          host.activity.app.navigation.router.navigate(mosaicScreen, "Unknown")
        }
      }
    }
  }
}

// Falls back from the slug entered here to the saved one, then to the first main screen slug from the features
private var DevContext.mosaicPageSlug: String
  get() {
    return cachedSlug.takeIf { it.isNotBlank() } ?: host.activity.app.prefs.savedPageSlug.takeIf { it.isNotBlank() } ?: host.activity.app.featureFlags.features?.mosaicForMainScreen?.firstOrNull() ?: ""
  }
  set(value) {
    cachedSlug = value
  }
