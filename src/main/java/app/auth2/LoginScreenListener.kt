package app.auth2

import android.app.Activity
import app.auth.LoginProvider
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.home.CatalogBinding
import com.zennolix.android.ui.home.CucumberBinding

/**
 * A screen presenter that shows login prompts and catalog/compilation blocks.
 */
interface LoginScreenListener {
    fun onAuthShown()
    fun startAuthForBlock(activity: Activity, accountId: Long, authMethod: LoginProvider)
    fun startAuth(activity: Activity, authMethod: LoginProvider)
    fun onCucumberClick(parentUi: RootUi, item: CucumberBinding.CompilationItem)
    fun onCatalogClick(parentUi: RootUi, item: CatalogBinding.CatalogItem)
}
