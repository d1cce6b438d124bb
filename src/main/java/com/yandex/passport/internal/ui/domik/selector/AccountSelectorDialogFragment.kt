/*
 * Shows a bottom-sheet dialog where the user picks one of the stored accounts, adds another
 * account or removes one. newInstance packs the auth track, the account list and the frozen
 * experiments into the fragment arguments. onCreate reads the track and accounts and builds the
 * view model. onCreateView inflates a layout chosen from the experiments, onViewCreated wires the
 * list and the observers, and onStart reports the screen and reloads accounts. Selection, removal
 * and errors go through the view model, and outcomes are passed to the host activity through
 * AccountSelectorCallbacks. masterAccounts is replaced with each list the view model emits, and
 * the arguments are rewritten to match.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yandex.passport.R
import com.yandex.passport.internal.PassportViewModelFactory
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.BaseBottomSheetDialogFragment
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikLayouts
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.util.NotNullableObserver
import com.yandex.passport.legacy.NullChecks

import java.util.Collections

internal class AccountSelectorDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Built when the fragment is constructed, so the process-global component must already exist.
     * Row clicks go to onAccountSelected and remove actions go to showRemoveAccountDialog.
     */
    private val accountsAdapter = AccountSelectorAdapter(PassportDi.getPassportProcessGlobalComponent().imageLoadingClient, ::onAccountSelected, ::showRemoveAccountDialog)

    private lateinit var viewModel: AccountSelectorViewModel

    private lateinit var statefulReporter: DomikStatefulReporter

    private lateinit var recyclerView: RecyclerView
    private lateinit var buttonNext: Button
    private lateinit var buttonAddAccountSingleMode: Button
    private lateinit var buttonAddAccountMultipleMode: View
    private lateinit var progressBar: ProgressBar
    private lateinit var textMessage: View

    /**
     * Assigned in onCreate from the arguments and replaced by every list from masterAccountsData.
     * setupAccountList sorts it in place.
     */
    private lateinit var masterAccounts: List<MasterAccount>
    private lateinit var currentTrack: AuthTrack

    /**
     * Reports the choice, then asks the view model for a client token. The outcome arrives later
     * through the resultData, reloginRequiredEvent or errorCodeEvent observers.
     */
    private fun onAccountSelected(masterAccount: MasterAccount) {
        statefulReporter.reportAccountSelected(masterAccount)
        viewModel.getClientToken(masterAccount)
    }

    private fun onAddAccount() {
        statefulReporter.reportAddAccountClicked()
        // Passes the current list so the host still has every known account when it opens the
        // add-account flow.
        interaction.onOtherAccountClicked(masterAccounts)
    }

    private fun onErrorCode(eventError: EventError) {
        // Turns the event's error code into a string resource through the view model's error
        // table, shows it as a long toast, then reports the error.
        showAccountError(viewModel.errors.getErrorMessageRes(eventError.errorCode))
        statefulReporter.reportError(eventError)
    }

    private fun onShowProgress(show: Boolean) {
        // INVISIBLE keeps the bar's space in the layout, so nearby views do not shift. Next cannot
        // be tapped while work is in progress.
        progressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
        buttonNext.isEnabled = !show
    }

    /**
     * An empty list tells the host that no accounts were found, but the visibility setup below
     * still runs. Zero accounts count as multiple mode. With one account, Next and the single-mode
     * add button show while the message and the multiple-mode add button hide; with three accounts
     * this is reversed.
     */
    private fun setupAccountList() {
        if (masterAccounts.isEmpty()) {
            interaction.onAccountsNotFound()
        } else {
            // Sorting before the adapter receives the list makes masterAccounts[0], which Next
            // selects, the first row shown.
            Collections.sort(masterAccounts, AccountComparator())
            accountsAdapter.replace(masterAccounts)
        }

        val singleModeEnabled = masterAccounts.size == 1

        buttonNext.visibility = if (singleModeEnabled) View.VISIBLE else View.GONE
        textMessage.visibility = if (singleModeEnabled) View.GONE else View.VISIBLE

        buttonAddAccountSingleMode.visibility = if (singleModeEnabled) View.VISIBLE else View.GONE
        buttonAddAccountMultipleMode.visibility = if (singleModeEnabled) View.GONE else View.VISIBLE
    }

    private fun showAccountError(@StringRes errorRes: Int) {
        Toast.makeText(context, errorRes, Toast.LENGTH_LONG).show()
    }

    private fun showRemoveAccountDialog(masterAccount: MasterAccount) {
        statefulReporter.reportRemoveAccountClicked()
        // The visual properties may supply a format string, which is formatted with the display
        // name as its only argument. When it is null, the bundled string resource is used instead.
        val formatStr = currentTrack.properties.visualProperties.deleteAccountMessage
        val message = if (formatStr == null) {
            getString(R.string.passport_delete_account_dialog_text, masterAccount.primaryDisplayName)
        } else {
            String.format(formatStr, masterAccount.primaryDisplayName)
        }

        // Only the positive button calls removeAccount. Cancel has no listener and just dismisses
        // the dialog.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.passport_delete_account_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.passport_delete_account_dialog_delete_button) { _, _ -> viewModel.removeAccount(masterAccount) }
            .setNegativeButton(R.string.passport_delete_account_dialog_cancel_button, null)
            .create()
        dialog.show()
    }

    /**
     * The host activity must implement AccountSelectorCallbacks, or every use throws
     * ClassCastException.
     */
    private val interaction: AccountSelectorCallbacks
        get() = activity as AccountSelectorCallbacks

    /**
     * Cancelling the sheet, for example with back or an outside tap, finishes the host activity
     * instead of returning to it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }

    /**
     * Missing arguments or a missing "track" parcelable throw here, so the fragment only works
     * when built by newInstance. The view model factory lambda receives the track's login
     * properties plus global services.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val globalComponent = PassportDi.getPassportProcessGlobalComponent()
        statefulReporter = globalComponent.statefulReporter
        val args = NullChecks.requireNonNull(arguments)
        masterAccounts = MasterAccount.MasterAccountBundler.listFromBundle(args)
        currentTrack = args.getParcelable<AuthTrack>("track") ?: throw IllegalStateException("Required value was null.")
        viewModel = PassportViewModelFactory.from(this) {
            AccountSelectorViewModel(globalComponent.properties, currentTrack.properties, globalComponent.accountsRetriever, globalComponent.accountsUpdater, globalComponent.clientTokenGettingInteractor, globalComponent.eventReporter)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = requireArguments()
        // The inflated layout resource depends on the frozen experiments stored in the arguments.
        val frozenExperiments = FrozenExperiments.fromBundle(arguments)
        val layouts = DomikLayouts(frozenExperiments)
        val view = LayoutInflater.from(context).inflate(layouts.accountSelectorDialogLayout, container, false)

        // Clicks landing on the root view itself finish the activity.
        view.setOnClickListener { activity?.finish() }

        textMessage = view.findViewById(R.id.text_message)
        recyclerView = view.findViewById(R.id.recycler)

        buttonAddAccountSingleMode = view.findViewById(R.id.button_other_account_single_mode)
        buttonAddAccountMultipleMode = view.findViewById(R.id.button_other_account_multiple_mode)

        buttonAddAccountSingleMode.setOnClickListener { onAddAccount() }
        buttonAddAccountMultipleMode.setOnClickListener { onAddAccount() }

        return view
    }

    /**
     * Runs on every start, so returning to the fragment refreshes the list. The account count is
     * reported as a string, for example "3".
     */
    override fun onStart() {
        super.onStart()
        val screen = DomikStatefulReporter.Screen.CAROUSEL
        val singletonMap = Collections.singletonMap("count", masterAccounts.size.toString())

        statefulReporter.reportScreenOpened(screen, singletonMap)
        viewModel.loadAccounts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonNext = view.findViewById(R.id.button_next)
        // Next always selects the first entry. It is visible only in single mode, where that entry
        // is the only account.
        buttonNext.setOnClickListener { onAccountSelected(masterAccounts[0]) }
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(accountsAdapter)
        progressBar = view.findViewById(R.id.progress)
        // Shows the list from the arguments right away, before the reload started in onStart
        // delivers a new one.
        setupAccountList()
        // Null lists are ignored. A new list is written back into the arguments so a recreated
        // fragment starts from it, then it replaces masterAccounts and refreshes the views.
        viewModel.masterAccountsData.observe(viewLifecycleOwner) { list ->
            list?.let {
                // Keep the arguments in sync with the latest account list
                arguments!!.putAll(MasterAccount.MasterAccountBundler.listToBundle(it))
                masterAccounts = it
                setupAccountList()
            }
        }
        // Observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        viewModel.resultData.observe(viewLifecycleOwner, NotNullableObserver { result: DomikResult -> interaction.processSelectedAccount(result) })
        viewModel.showProgressData.observe(viewLifecycleOwner, NotNullableObserver { show -> onShowProgress(show) })
        // The host receives the full list together with the account that needs to sign in again.
        viewModel.reloginRequiredEvent.observe(viewLifecycleOwner, NotNullableObserver { masterAccount -> interaction.onReLogin(masterAccounts, masterAccount) })
        viewModel.errorCodeEvent.observe(viewLifecycleOwner, NotNullableObserver { eventError -> onErrorCode(eventError) })
        viewModel.showProgressData.observe(viewLifecycleOwner, NotNullableObserver { show -> onShowProgress(show) })
    }

    companion object {

        /**
         * Tag built from the class's canonical name, for adding or finding this fragment in a
         * fragment manager.
         */
        @JvmField
        val FRAGMENT_TAG = AccountSelectorDialogFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(
            loginProperties: LoginProperties,
            masterAccounts: List<MasterAccount>,
            frozenExperiments: FrozenExperiments
        ): AccountSelectorDialogFragment {
            val fragment = AccountSelectorDialogFragment()
            val args = Bundle()
            // A new track is created from the login properties. The track, the account list and
            // the experiments are merged into one arguments bundle, which onCreate and
            // onCreateView read back.
            val track = AuthTrack.create(loginProperties)
            args.putAll(track.toBundle())
            args.putAll(MasterAccount.MasterAccountBundler.listToBundle(masterAccounts))
            args.putAll(frozenExperiments.toBundle())
            fragment.arguments = args
            return fragment
        }
    }
}
