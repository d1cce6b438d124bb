package app.home.mosaic

import accounts.AccountInfo
import ak.j_2
import ak.o_2
import al.d_2
import app.auth2.LoginPromptGate
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.mosaic.provider.MosaicNativeProvider
import com.zennolix.android.ui.home.YandexAuthBinding
import com.yandex.passport.api.PassportAccount
import app.mosaic.BlockKey
import app.mosaic.MosaicBlockBinder
import app.mosaic.MosaicDecorationFactory

/**
 * Provides the "authorizationRequest" element from the account that LoginPromptGate prefers.
 * Accounts are looked up only when the user is not authorized.
 */
class AuthorizationRequestProvider(
    authorizationChanges: o_2<Boolean>,
    private val authPresenter: AuthPresenter,
    private val authViewDelegate: LoginPromptGate
) : MosaicNativeProvider, MosaicElementsSource {

    private val accountChanges = d_2.F0<Unit>()
    private val ids = setOf("authorizationRequest")

    /**
     * Reused by observeElementItems until an authorization change or invalidate rebuilds it.
     */
    private var cachedAccounts: j_2<Pair<List<AccountInfo>, List<PassportAccount>>>? = null

    init {
        authorizationChanges.s { onAuthorizationChanged(it) }
            .V { Unit }
            .a(accountChanges)
    }

    override fun observeElementItems(key: BlockKey): j_2<out List<Any>> {
        if (key.id != "authorizationRequest") {
            return j_2.t(MosaicNativeProvider.UnknownElementException(key))
        }

        return loadOrCachedAccounts()
            .u { resolveRequest(it) }
    }

    /**
     * Gives no item when there is no preferred account, otherwise a one-item list.
     */
    private fun resolveRequest(
        accounts: Pair<List<AccountInfo>, List<PassportAccount>>
    ): j_2<List<YandexAuthBinding.Item>> {
        val (core, passportAccounts) = accounts
        val account =
            authViewDelegate.getPreferredAccount(core, passportAccounts)
                ?: return j_2.s()
        return j_2.y(listOf(account))
    }

    @Synchronized
    private fun loadOrCachedAccounts(): j_2<Pair<List<AccountInfo>, List<PassportAccount>>> {
        return cachedAccounts ?: loadAccounts()
    }

    /**
     * Authorization is checked when this runs, not when the result is observed. That is why
     * onAuthorizationChanged and invalidate rebuild the cache.
     */
    @Synchronized
    private fun loadAccounts(): j_2<Pair<List<AccountInfo>, List<PassportAccount>>> {
        val single: j_2<Pair<List<AccountInfo>, List<PassportAccount>>> = if (authPresenter.isAuthorized) {
            j_2.s()
        } else {
            j_2.w { fetchYandexAccounts() }
                .u { matchYandexAccounts(it) }
                .f()
        }

        cachedAccounts = single

        return single
    }

    private fun matchYandexAccounts(
        yandexAccounts: List<AccountInfo>
    ): j_2<Pair<List<AccountInfo>, List<PassportAccount>>> =
        j_2.w { yandexAccounts.matchAccounts() }

    private fun fetchYandexAccounts() =
        authPresenter.accountList

    /**
     * Pairs these accounts with passportAccounts as read when this runs.
     */
    private fun List<AccountInfo>.matchAccounts(): Pair<List<AccountInfo>, List<PassportAccount>> {
        return this to authPresenter.passportAccounts
    }

    private fun onAuthorizationChanged(it: Boolean) {
        loadAccounts()
    }

    override fun observeChanges(): o_2<Unit> = accountChanges

    override fun updateElement(key: BlockKey, elementItems: List<Any>): Boolean {
        return false
    }

    override fun invalidate() {
        loadAccounts()
    }

    override val elementKeys: Set<String> = ids

    override fun getElement(key: BlockKey): MosaicBlockBinder = MosaicDecorationFactory.instance

}
