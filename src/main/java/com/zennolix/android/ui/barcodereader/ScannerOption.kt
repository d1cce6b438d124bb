/*
 * Closed set of options offered by the scanner, each carrying a title and the ScannerStrategy it
 * belongs to; the subclasses differ in where the title comes from and in the extra data they
 * expose.
 */
package com.zennolix.android.ui.barcodereader

import android.widget.ImageView
import app.image.getAppComponent
import app.image.loadSized
import app.picasso.CacheAffinitySource.CalibratorAffinitySource
import com.zennolix.android.dto.ScannerConfig.Strategy
import com.zennolix.android.model.barcode.ScannerInteractor.Event.Recognized.Action as ScannerAction
import com.zennolix.android.model.barcode.ScannerStrategy
import com.lessy.android.R

sealed class ScannerOption(val title: String, val strategy: ScannerStrategy)
{
  class ActionOption(val action: ScannerAction) : ScannerOption(action.strategy.uiContent.title, action.strategy)

  class HelpOption(private val iconUrl: String, strategy: ScannerStrategy, config: Strategy.Help)
    : ScannerOption(config.title, strategy)
  {
    val helpText = config.text

    fun loadIcon(imageView: ImageView)
    {
      // A blank URL leaves the ImageView untouched rather than starting a load.
      if (iconUrl.isBlank()) {
        return
      }

      val cacheOptions = CalibratorAffinitySource.toCacheOptions()
      // The icon is requested at the same dimension resource for both width and height.
      imageView.context.getAppComponent().pushManager.get()
          .loadSized(
              iconUrl,
              R.dimen.scannerStrategyHelpIconSize,
              R.dimen.scannerStrategyHelpIconSize, cacheOptions
          )
          .into(imageView)
    }
  }

  class ManualInputOption(strategy: ScannerStrategy, config: Strategy.ManualInput)
    : ScannerOption(config.text, strategy)
  {
    val text = config.deeplink
  }
}
