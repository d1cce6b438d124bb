package app.debug

import android.net.Uri
import android.text.TextUtils
import com.zennolix.android.ui.mosaic.MosaicScreen
import app.devmenu.DevContext
import app.dev.DevScreen
import app.image.getAppComponent
import app.lorrobex.LorroBexController
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Empty means no slug entered yet this process, so the getter falls through to the saved slug.
 */
private var cachedSlug: String = ""

internal fun createDebugItem(): DevScreen {
  return DevScreen.create("Mosaic") {
    addHeader("Просмотр блоков") {
      addBlock {
        addInput("ID версии блока или URL блока")
        addButton("Показать блок") { ctx, params ->
          var path = params.firstOrNull() ?: ""
          // A bare block version id is turned into a blocks URL on the current environment
          if (Uri.parse(path).scheme.isNullOrEmpty()) {
            // toHttpUrl throws if the mosaic URL is not an http or https URL. Example: id 42
            // becomes mosaicUrl/blocks?id=42. Empty input has no scheme, so it yields blocks?id=
            // with an empty value.
            path = ctx.parentUi.activity.getAppComponent().storageHelper.currentEnvironment.mosaicUrl.toHttpUrl()
              .newBuilder()
              .addPathSegment("blocks")
              .addQueryParameter("id", path)
              .build()
              .toString()
          }
          ctx.parentUi.activity.getAppComponent().pricesProvider.pushController(LorroBexController().apply {
            setJsonUrl(path)
          }, "Unknown")
        }
      }
    }

    addHeader("Просмотр страниц") {
      addBlock {
        addInput("Слаг страницы", value = { ctx ->
          ctx.mosaicPageSlug
        })
        // If both are stored, versionId wins. Pressing the button below leaves at most one of them
        // non-empty.
        addInput("ID версии страницы / experiment_id", value = { ctx ->
          when {
            ctx.parentUi.activity.getAppComponent().prefs.mosaicVersionId.isNotEmpty() -> ctx.parentUi.activity.getAppComponent().prefs.mosaicVersionId
            ctx.parentUi.activity.getAppComponent().prefs.mosaicExpId.isNotEmpty() -> ctx.parentUi.activity.getAppComponent().prefs.mosaicExpId
            else -> ""
          }
        })
        addButton("Показать") { ctx, it ->
          val slug = it[0]
          // The entered slug, even an empty one, becomes the default the next time this field is
          // shown.
          ctx.mosaicPageSlug = slug
          // Digits only means a page version id, anything else is an experiment id
          it[1].also { versionIdOrExperimentId ->
            if (versionIdOrExperimentId.isEmpty()) {
              ctx.parentUi.activity.getAppComponent().prefs.mosaicVersionId = ""
              ctx.parentUi.activity.getAppComponent().prefs.mosaicExpId = ""
            } else if (TextUtils.isDigitsOnly(versionIdOrExperimentId)) {
              ctx.parentUi.activity.getAppComponent().prefs.mosaicVersionId = versionIdOrExperimentId
              ctx.parentUi.activity.getAppComponent().prefs.mosaicExpId = ""
            } else {
              ctx.parentUi.activity.getAppComponent().prefs.mosaicVersionId = ""
              ctx.parentUi.activity.getAppComponent().prefs.mosaicExpId = versionIdOrExperimentId
            }
          }
          val mosaicScreen = MosaicScreen().apply {
            pageSlug = slug
            openBySlug(slug)
            // These read the prefs written just above, so the screen gets the split value.
            versionId = ctx.parentUi.activity.getAppComponent().prefs.mosaicVersionId
            experimentId = ctx.parentUi.activity.getAppComponent().prefs.mosaicExpId
          }
          ctx.parentUi.activity.getAppComponent().pricesProvider.pushController(mosaicScreen, "Unknown")
        }
      }
    }
  }
}

// Falls back from the slug entered here to the saved one, then to the first main screen slug from the features
private var DevContext.mosaicPageSlug: String
  get() {
    return cachedSlug.takeIf { it.isNotBlank() } ?: parentUi.activity.getAppComponent().prefs.mosaicPageSlug.takeIf { it.isNotBlank() } ?: parentUi.activity.getAppComponent().appConfigs.getFeatures().blockingGet().mosaicForMainScreen.firstOrNull() ?: ""
  }
  set(value) {
    cachedSlug = value
  }
