/*
 * Supplies the single authorization-request element to the mosaic. When the user is not
 * authorized, it reads the account list and the passport accounts, asks the login gate for a
 * preferred account and emits it as a one-item list; otherwise it completes empty. The account
 * lookup is built once and kept in a field. Every authorization change and every invalidate
 * rebuilds it, and authorization changes are then re-emitted as Unit through the change stream.
 * Both cache methods lock on the instance, so building and reading the cached source never
 * interleave.
 */
package app.home.mosaic

import app.accounts.AccountInfo
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.auth2.LoginPromptGate
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.mosaic.provider.MosaicNativeProvider
import com.zennolix.android.ui.home.YandexAuthBinding
import com.yandex.passport.api.PassportAccount
import app.mosaic.MosaicKey as BlockKey
import app.mosaic.MosaicBlockBinder
import app.mosaic.MosaicDecorationFactory

class AuthorizationRequestProvider(
    authorizationChanges: Observable<Boolean>,
    private val authPresenter: AuthPresenter,
    private val authViewDelegate: LoginPromptGate
) : MosaicNativeProvider, MosaicElementsSource {

    private val accountChanges = PublishSubject.create<Unit>()
    private val ids = setOf("authorizationRequest")

    private var cachedAccounts: Maybe<Pair<List<AccountInfo>, List<PassportAccount>>>? = null

    /**
     * doOnNext runs before the value reaches the subject, so the cache is rebuilt before observers
     * of observeChanges are told to query again.
     */
    init {
        authorizationChanges.doOnNext { onAuthorizationChanged(it) }
            .map { Unit }
            .subscribe(accountChanges)
    }

    override fun observeElementItems(key: BlockKey): Maybe<out List<Any>> {
        if (key.id != "authorizationRequest") {
            return Maybe.error(MosaicNativeProvider.UnknownElementException(key))
        }

        return loadOrCachedAccounts()
            .flatMap { resolveRequest(it) }
    }

    private fun resolveRequest(
        accounts: Pair<List<AccountInfo>, List<PassportAccount>>
    ): Maybe<List<YandexAuthBinding.Item>> {
        val (core, passportAccounts) = accounts
        // A null preferred account yields an empty Maybe, so no element is shown.
        val account =
            authViewDelegate.getPreferredAccount(core, passportAccounts)
                ?: return Maybe.empty()
        return Maybe.just(listOf(account))
    }

    @Synchronized
    private fun loadOrCachedAccounts(): Maybe<Pair<List<AccountInfo>, List<PassportAccount>>> {
        return cachedAccounts ?: loadAccounts()
    }

    @Synchronized
    private fun loadAccounts(): Maybe<Pair<List<AccountInfo>, List<PassportAccount>>> {
        // Authorization is checked when the source is built, not on subscription. An authorized
        // user gets an empty source until the next rebuild.
        val single: Maybe<Pair<List<AccountInfo>, List<PassportAccount>>> = if (authPresenter.isAuthorized()) {
            Maybe.empty()
        } else {
            // cache() makes the account read run on the first subscription only, and later
            // subscribers replay that result.
            Maybe.fromCallable { fetchYandexAccounts() }
                .flatMap { matchYandexAccounts(it) }
                .cache()
        }

        cachedAccounts = single

        return single
    }

    private fun matchYandexAccounts(
        yandexAccounts: List<AccountInfo>
    ): Maybe<Pair<List<AccountInfo>, List<PassportAccount>>> =
        Maybe.fromCallable { yandexAccounts.matchAccounts() }

    private fun fetchYandexAccounts() =
        authPresenter.accountList

    private fun List<AccountInfo>.matchAccounts(): Pair<List<AccountInfo>, List<PassportAccount>> {
        return this to authPresenter.passportAccounts
    }

    private fun onAuthorizationChanged(it: Boolean) {
        loadAccounts()
    }

    override fun observeChanges(): Observable<Unit> = accountChanges

    override fun updateElement(key: BlockKey, elementItems: List<Any>): Boolean {
        return false
    }

    override fun invalidate() {
        loadAccounts()
    }

    override val elementKeys: Set<String> = ids

    override fun getElement(key: BlockKey): MosaicBlockBinder = MosaicDecorationFactory

}
