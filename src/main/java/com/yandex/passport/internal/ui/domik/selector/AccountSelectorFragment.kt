/*
 * Shows a list of accounts to pick from, with buttons to add one or remove one. The account list
 * first comes from the fragment arguments: newInstance writes it and onCreateView reads it. After
 * that, each list the view model publishes on masterAccountsData, which onStart requests through
 * loadAccounts, is written back into the arguments, sorted and pushed into the adapter. A tap asks
 * the view model for a client token, and a long tap opens a dialog that confirms removing the
 * account. Results, relogin requests, the add button and an empty list all hand control to the
 * domik router.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.NotNullableObserver
import com.yandex.passport.legacy.NullChecks
import java.util.Collections
import java.util.concurrent.Callable

class AccountSelectorFragment : BaseDomikFragment<AccountSelectorViewModel, AuthTrack>() {

    /**
     * The adapter is built when the field is initialised, before any view exists. Its method
     * references route taps to onAccountSelected and long taps to showRemoveAccountDialog.
     */
    private val accountsAdapter = AccountSelectorAdapter(
        PassportDi.getPassportProcessGlobalComponent().imageLoadingClient,
        this::onAccountSelected,
        this::showRemoveAccountDialog,
    )

    /**
     * onCreateView first sets this from the arguments. Each list the view model publishes then
     * replaces it, and onScreenOpened reports its size.
     */
    private lateinit var masterAccounts: List<MasterAccount>

    private lateinit var recyclerView: RecyclerView
    private lateinit var buttonAddAccountMultipleMode: View

    fun onAccountSelected(account: MasterAccount) {
        statefulReporter.reportAccountSelected(account)
        viewModel.getClientToken(account)
    }

    private fun onAddAccount() {
        statefulReporter.reportAddAccountClicked()
        // The flag passed to startAuthFlow is true here. It is false on the empty-list path in
        // setupAccountList, so the router receives different values for the two ways of entering
        // the flow.
        domikComponent.domikRouter.startAuthFlow(true)
    }

    private fun setupAccountList() {
        // With no accounts there is nothing to choose from, so the screen goes straight to the
        // auth flow. In that case the adapter keeps whatever rows it already had.
        if (masterAccounts.isEmpty()) {
            domikComponent.domikRouter.startAuthFlow(false)
        } else {
            // Sorts masterAccounts in place, so the field itself ends up in display order.
            // Collections.sort is stable, so accounts the comparator ranks equal keep their
            // incoming order.
            Collections.sort(masterAccounts, AccountComparator())
            accountsAdapter.replace(masterAccounts)
        }
    }

    private fun showAccountError(messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    }

    fun showRemoveAccountDialog(masterAccount: MasterAccount) {
        statefulReporter.reportRemoveAccountClicked()
        val deleteAccountMessage = currentTrack.properties.visualProperties.deleteAccountMessage
        // A custom message from the visual properties is used as a format string, with the display
        // name as its single argument. Without one, the built-in string resource is formatted with
        // the same argument.
        val message: String = if (deleteAccountMessage != null) {
            String.format(deleteAccountMessage, masterAccount.displayName)
        } else {
            getString(R.string.passport_delete_account_dialog_text, masterAccount.displayName)
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.passport_delete_account_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.passport_delete_account_dialog_delete_button) { _, _ ->
                viewModel.removeAccount(masterAccount)
            }
            .setNegativeButton(R.string.passport_delete_account_dialog_cancel_button, null)
            .create()
        dialog.show()
        registerDialog(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments must exist; newInstance always sets them. listFromBundle reads back the list
        // that listToBundle wrote there.
        masterAccounts = MasterAccount.MasterAccountBundler.listFromBundle(NullChecks.requireNonNull(arguments))
        val view = LayoutInflater
            .from(context)
            .inflate(domikComponent.domikDesignProvider.selectorLayout, container, false)
        recyclerView = view.findViewById(R.id.recycler)
        buttonAddAccountMultipleMode = view.findViewById(R.id.button_other_account_multiple_mode)
        buttonAddAccountMultipleMode.setOnClickListener { onAddAccount() }
        postHideSoftKeyboard(view)
        return view
    }

    override fun onErrorCode(errorCode: EventError) {
        // Turns the error code into a string resource, shows it in a long toast, and then reports
        // the error.
        showAccountError(viewModel.errors.getErrorMessageRes(errorCode.errorCode))
        statefulReporter.reportError(errorCode)
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.CAROUSEL
    }

    override fun onScreenOpened() {
        // This reads masterAccounts, so it relies on onCreateView having already filled that field
        // from the arguments.
        statefulReporter.reportScreenOpened(
            getScreenId(),
            Collections.singletonMap("count", masterAccounts.size.toString())
        )
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so each return to the screen asks for a fresh list. The answer
        // arrives in the masterAccountsData observer.
        viewModel.loadAccounts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = accountsAdapter
        viewModel.masterAccountsData.observe(viewLifecycleOwner) { accounts ->
            if (accounts != null) {
                // Writes the fresh list back into the arguments, replacing what newInstance stored
                // under the same keys. A recreated fragment's onCreateView then reads the latest
                // list.
                arguments!!.putAll(MasterAccount.MasterAccountBundler.listToBundle(accounts))
                masterAccounts = accounts
                setupAccountList()
            }
        }
        viewModel.resultData.observe(viewLifecycleOwner, NotNullableObserver { result: DomikResult ->
            domikComponent.domikRouter.onResult(result)
        })
        viewModel.reloginRequiredEvent.observe(viewLifecycleOwner, NotNullableObserver { masterAccount ->
            domikComponent.domikRouter.routeMasterAccount(masterAccount, false, true, true)
        })
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): AccountSelectorViewModel {
        // Besides creating the view model, this sets statefulReporter, which the click handlers
        // and screen reports use later.
        statefulReporter = component.statefulReporter
        return domikComponent.newAccountSelectorViewModel()
    }

    /**
     * Returns true for every error code.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean = true

    companion object {

        @JvmField
        val FRAGMENT_TAG: String = AccountSelectorFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(
            loginProperties: LoginProperties,
            masterAccounts: List<MasterAccount>
        ): AccountSelectorFragment {
            // baseNewInstance creates the fragment through this Callable and attaches the auth
            // track built from the login properties.
            val fragment = baseNewInstance(
                AuthTrack.create(loginProperties),
                Callable { createFragment() }
            )
            // The account list goes into the same arguments bundle that baseNewInstance filled,
            // next to the track. The !! throws if baseNewInstance left no arguments.
            fragment.arguments!!.putAll(MasterAccount.MasterAccountBundler.listToBundle(masterAccounts))
            return fragment
        }

        private fun createFragment(): AccountSelectorFragment {
            return AccountSelectorFragment()
        }
    }
}
