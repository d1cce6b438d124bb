/*
 * Shows the accounts suggested during registration and lets the user either sign in with one of
 * them or go on to create a new account. onCreate reads the suggestion result from the fragment
 * arguments. onViewCreated then takes one of two paths. When the list is non-empty, it fills a
 * RecyclerView through the inner adapter and view holder. When the list is empty, it shows an
 * empty-state message and a next button instead. Every user action rebuilds the current RegTrack
 * with the mailing checkbox state before passing it to the view model or the registration router.
 */
package com.yandex.passport.internal.ui.domik.suggestions

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.LogLevel2
import app.log.Logger2
import com.yandex.passport.R
import com.yandex.passport.api.socialBadge
import com.yandex.passport.api.socialName
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.SuggestionStatus
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.requester.BitmapLoader
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.ui.AccessibilityHelper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.DomikTrackHelper as UnsubscribeMailingStatus
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.selector.AvatarView
import com.yandex.passport.internal.ui.util.MailingCheckBoxBinder
import com.yandex.passport.legacy.UiUtil
import com.yandex.passport.legacy.async.Cancelable
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Collections.singletonMap

internal class AccountSuggestionsFragment : BaseDomikFragment<AccountSuggestionsViewModel, RegTrack>() {

    /**
     * Set in onCreate from the arguments and read by onScreenOpened, onViewCreated and
     * onCreateNewAccountClick, so it has to be in place before the view is built.
     */
    private lateinit var suggestedAccounts : AccountSuggestResult
    private lateinit var recycler : RecyclerView
    /**
     * Assigned in onViewCreated; its checked state is read each time a track is built for a row
     * click or a create-account click.
     */
    private lateinit var checkBoxUnsubscribeMailing : CheckBox
    /**
     * Taken from the process-wide component in onCreate; each view holder uses it directly and
     * also hands it to AvatarView, so holders can only be created after onCreate.
     */
    private lateinit var imageLoadingClient : BitmapLoader


    /**
     * Backs the list with the fixed account list from the arguments, one row per account, each row
     * inflated from passport_item_account.
     */
    private inner class SuggestedAccountsAdapter(private val items: List<AccountSuggestResult.SuggestedAccount>) :
        RecyclerView.Adapter<SuggestedAccountViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedAccountViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.passport_item_account, parent, false)

            return SuggestedAccountViewHolder(view)
        }

        override fun onBindViewHolder(holder: SuggestedAccountViewHolder, position: Int) {
            holder.run { bind(items[position]) }
        }

        override fun getItemCount() = items.size
    }

    /**
     * RecyclerView reuses holders, so the click listener is set once in init and reads
     * currentSuggestedAccount at click time, always acting on the account bound last.
     */
    private inner class SuggestedAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarView: CircleImageView
        private val displayNameView: TextView
        private val secondaryNameView: TextView
        private val socialIconView: ImageView

        private lateinit var currentSuggestedAccount: AccountSuggestResult.SuggestedAccount

        private val avatarSelector: AvatarView

        /**
         * The avatar load still pending for this row; bind cancels it so a slow load for an
         * earlier account cannot overwrite the avatar of the account now bound.
         */
        private var avatarRequest: Cancelable? = null

        init {
            avatarSelector = AvatarView(
                itemView.findViewById(R.id.image_avatar),
                itemView.findViewById(R.id.image_avatar_background),
                imageLoadingClient
            )
            avatarView = itemView.findViewById(R.id.image_avatar)!!
            displayNameView = itemView.findViewById(R.id.text_primary_display_name)!!
            secondaryNameView = itemView.findViewById(R.id.text_secondary_display_name)!!
            socialIconView = itemView.findViewById(R.id.image_social)!!
            // A row click reports the choice, then passes the mailing-aware track and the bound
            // account to the view model; bind always runs before a row is shown, so the lateinit
            // field is set.
            itemView.setOnClickListener {
                statefulReporter.reportSuggestedLoginChosen()
                viewModel.onSuggestedAccountSelected(
                    getCurrentTrackWithUnsubscribeMailingStatus(),
                    currentSuggestedAccount
                )
            }
        }

        fun bind(suggestedAccount: AccountSuggestResult.SuggestedAccount) {
            currentSuggestedAccount = suggestedAccount
            displayNameView.text = suggestedAccount.displayName
            // Picks the second line in order: the explicit secondary name, else the localized
            // social provider name, else the login. For example, an account with no secondary name
            // and no social provider shows its login; a social account whose provider has no name
            // resource gets null text.
            secondaryNameView.text = if (suggestedAccount.secondaryDisplayName != null ) {
                suggestedAccount.secondaryDisplayName
            } else {
                if (suggestedAccount.hasSocialProvider()) {
                    suggestedAccount.socialProvider?.socialName()?.let { getString(it) }
                } else {
                    suggestedAccount.login
                }
            }
            // Cancels the previous load and resets the placeholder before starting a new load, so
            // a reused row never briefly shows the old account's picture.
            avatarRequest?.cancel()
            avatarView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.passport_next_avatar_placeholder,
                    requireContext().theme
                )
            )
            avatarSelector.setPlusBackgroundVisible(suggestedAccount.isPlus)
            // Loads on a background thread; success replaces the placeholder, while failure is
            // only logged at INFO level and leaves the placeholder shown.
            avatarRequest = imageLoadingClient.loadBitmap(suggestedAccount.avatarUrl)
                .toBackground()
                .subscribe(
                    {
                        avatarView.setImageBitmap(it)
                    },
                    { e ->
                        if (Logger2.isEnabled()) Logger2.log(LogLevel2.INFO, null, "Load avatar failed", e)
                    }
                )
            // With no social provider the chain yields null, which clears any badge left from a
            // previously bound account.
            socialIconView.setImageDrawable(
                suggestedAccount.socialProvider
                    ?.socialBadge()
                    ?.resolveDrawable()
            )
        }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): AccountSuggestionsViewModel {
        return domikComponent.newAccountSuggestionsViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // Throws if the argument is absent or of another type, so the fragment must be created
        // through newInstance.
        suggestedAccounts = arguments.getParcelable<Parcelable>(KEY_SUGGESTED_ACCOUNTS)!! as AccountSuggestResult
        imageLoadingClient = PassportDi.getPassportProcessGlobalComponent().getImageLoadingClient()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            domikComponent.domikDesignProvider.registrationSuggestionsLayout,
            container,
            false
        )
    }

    override fun onScreenOpened() {
        // Sends the number of suggestions as a string, for example "0" when the list is empty.
        statefulReporter.reportScreenOpened(
            DomikStatefulReporter.Screen.SUGGEST_ACCOUNT,
            singletonMap("count", suggestedAccounts.accounts.size.toString())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.recycler)!!
        val textMessage = view.findViewById<TextView>(R.id.text_message)

        val spaceTop = view.findViewById<Space?>(R.id.space_top)
        val buttonOtherAccount = view.findViewById<View>(R.id.button_other_account_multiple_mode)


        view.findViewById<TextView>(R.id.text_add_account).setText(R.string.passport_account_suggest_create_account)
        // The router's answer controls the create-account entry point in both layouts: buttonNext
        // when the list is empty, buttonOtherAccount otherwise.
        val isAccountSuggestionsNeeded = viewModel.regRouter.isAccountSuggestionNeeded(
            currentTrack as RegTrack,
            suggestedAccounts
        )

        // Empty case: the list and the other-account button are hidden and only the message and,
        // if allowed, the next button remain.
        if (suggestedAccounts.accounts.isEmpty()) {
            textMessage.setText(R.string.passport_account_suggest_empty_text)
            recycler.visibility = View.GONE

            buttonNext.visibility = if (isAccountSuggestionsNeeded) View.VISIBLE else View.GONE
            spaceTop?.visibility = View.VISIBLE

            buttonOtherAccount.visibility = View.GONE
        } else {
            // Non-empty case: the next button is hidden and the list gets its layout manager and
            // adapter here, after the suggestions were loaded in onCreate.
            textMessage.setText(R.string.passport_account_suggest_multiple_text)
            buttonNext.visibility = View.GONE

            textMessage.visibility = View.VISIBLE
            recycler.visibility = View.VISIBLE

            spaceTop?.visibility = View.GONE

            recycler.layoutManager = LinearLayoutManager(context)
            recycler.adapter = SuggestedAccountsAdapter(suggestedAccounts.accounts)

            buttonOtherAccount.visibility = if (isAccountSuggestionsNeeded) View.VISIBLE else View.GONE
        }

        AccessibilityHelper.focusView(textMessage)

        statefulReporter.regOrigin = (currentTrack as RegTrack).origin

        UiUtil.hideKeyboard(view)

        // Both buttons share one handler; in each case at most one of them is visible.
        buttonOtherAccount.setOnClickListener {
            onCreateNewAccountClick()
        }
        buttonNext.setOnClickListener {
            onCreateNewAccountClick()
        }
        val textLegal = view.findViewById<TextView>(R.id.text_legal)
        checkBoxUnsubscribeMailing = view.findViewById(R.id.checkbox_unsubscribe_mailing)
        val currentTrack = currentTrack as RegTrack
        textLegal.visibility = if (currentTrack.isLegalTextHidden) View.GONE else View.VISIBLE
        // The flag-based visibility is applied first and then overridden: whenever suggestions are
        // listed, the checkbox is hidden, though its checked state is still read when tracks are
        // built.
        MailingCheckBoxBinder
            .bindVisibility(flagRepository, checkBoxUnsubscribeMailing, currentTrack.unsubscribeMailing)
        if (suggestedAccounts.accounts.isNotEmpty()) {
            checkBoxUnsubscribeMailing.visibility = View.GONE
        }
    }

    /**
     * Reports the not-my-account choice and screen success before routing to registration that
     * skips suggestions; the trailing lambda, when the router calls it, raises a "no auth methods"
     * error on this screen.
     */
    private fun onCreateNewAccountClick() {
        statefulReporter.reportNotMyAccountClicked()
        statefulReporter.reportScreenSuccess(SuggestionStatus.notMyAccount)
        domikComponent.regRouter.routeRegistrationWithoutSuggestions(
            getCurrentTrackWithUnsubscribeMailingStatus(),
            suggestedAccounts,
            viewModel.registerNeoPhonishInteration
        ) {
            onErrorCode(EventError("no auth methods"))
        }
    }

    private fun getCurrentTrackWithUnsubscribeMailingStatus(): RegTrack {
        // Combines the current track with the status derived from the checkbox; both user paths
        // call this, so the track they pass on carries the checkbox's state at click time.
        return (currentTrack as RegTrack).withUnsubscribeMailing(UnsubscribeMailingStatus.fromCheckBox(checkBoxUnsubscribeMailing))
    }

    override fun getScreenId() = DomikStatefulReporter.Screen.SUGGEST_ACCOUNT

    /**
     * Answers false for every error code on this screen.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return false
    }

    companion object {

        private const val KEY_SUGGESTED_ACCOUNTS = "suggested_accounts"

        /**
         * Derived from the class's canonical name; the `!!` fails only for a class without one,
         * such as an anonymous class.
         */
        val FRAGMENT_TAG: String = AccountSuggestionsFragment::class.java.canonicalName!!

        /**
         * Creates the fragment for the given track and puts the suggested accounts into its arguments.
         */
        internal fun newInstance(
            regTrack: RegTrack,
            suggestedAccounts: AccountSuggestResult
        ): AccountSuggestionsFragment =
            BaseDomikFragment.baseNewInstance<AccountSuggestionsFragment>(regTrack) { AccountSuggestionsFragment() }
                .apply {
                    // The arguments bundle comes from baseNewInstance with the track; the
                    // suggestions are added under KEY_SUGGESTED_ACCOUNTS, which onCreate requires.
                    requireArguments()
                        .putParcelable(KEY_SUGGESTED_ACCOUNTS, suggestedAccounts)
                }
    }
}
