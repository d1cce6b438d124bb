package app.catalog.location

import androidx.annotation.MainThread
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.home.CucumberBinding

class DeepLinkOpener {

  @MainThread
  fun openDeepLink(parentUi: RootUi, item: CucumberBinding.CompilationItem) {
    // The compilation carries its deep link in subtitle. If it is empty, nothing is opened.
    if (item.compilation.subtitle.isNotEmpty()) {
      parentUi.bottomBar.handleUri(DeepLinkUri(item.compilation.subtitle), false, null, null)
    }
  }

}
