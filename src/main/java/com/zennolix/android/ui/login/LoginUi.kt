/*
 * Builds the login screen: saved accounts appear in a horizontal carousel that snaps one avatar to
 * the centre, and either a tap on that avatar or the main button starts login for it. A lazily
 * created WebView loads post data from the presenter and turns redirects that carry a status
 * parameter into a token query or a logout. The controller holds what outlives this object: the
 * snapped carousel position, saved in onDestroy and reapplied in showAccounts, and the two
 * dialogs' state, saved in onDetach and restored when the dialogs are built.
 */
package com.zennolix.android.ui.login

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LogoutReason
import app.image.dpToPxRes
import app.image.getScreenWidth
import ui.common.isVisible
import app.image.setElevationInt
import app.image.setHiddenOrGone
import app.image.setImageVectorDrawable
import ui.common.setVisible
import app.image.setVisibleOrGone
import app.image.tintDrawableColor
import app.statusbar.StatusBarConfig
import app.text.SpanTextBuilder
import app.webpage.WebPageController
import visibility.VisibilityMode
import com.zennolix.android.databinding.LoginBinding
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.ui.common.NearestSlideSnapHelper
import com.zennolix.android.ui.common.base.BaseAlertDialog
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.protobuf.usr.v1.AuthCredentials
import com.lessy.android.R
import navigation.StackEntry
import app.accounts.AccountInfo

class LoginUi(
	private val controller: LoginController,
	stackEntry: StackEntry,
	parentUi: RootUi,
	inflater: LayoutInflater
) : BaseController(parentUi, stackEntry, inflater) {
	override val viewBinding = LoginBinding.inflate(inflater)
	override val presenter = appComponent.featureFlags
	override val screenModel = VisibilityMode.Hidden
	override fun createStateController() = controller

	override val transitions = StatusBarConfig.main
	override val defaultNavColor: Int? = R.color.black
	override val rootView: ViewGroup
		get() = super.rootView as ViewGroup
	private val loginState = appComponent.favoritesStore
	/**
	 * Built on first access, which is the postUrl call in onViewReady. It is stacked over the root
	 * layout with a large elevation and starts hidden; from then on onViewReady shows it only
	 * while presenter.isLoginInProgress() is true.
	 */
	private val webView by lazy {
		WebView(appContext).also {
			rootView.addView(it, MATCH_PARENT, MATCH_PARENT)
			it.setElevationInt(it.dpToPxRes(R.dimen.elevationLarge))
			it.setHiddenOrGone()
			it.webViewClient = AuthWebViewClient()
			it.webChromeClient = WebChromeClient()
			it.settings?.apply {
				allowFileAccess = false
				builtInZoomControls = false
				@Suppress("SetJavaScriptEnabled")
				javaScriptEnabled = true
				loadWithOverviewMode = true
				useWideViewPort = true
				allowFileAccessFromFileURLs = false
				allowUniversalAccessFromFileURLs = false
			}
		}
	}
	/**
	 * Tapping the centred account starts login. Tapping any other account scrolls it to the
	 * centre, so a second tap on it logs in.
	 */
	private val accountsAdapter = BaseRecyclerAdapter().apply {
		setHasStableIds(true)
		bindings = listOf(YaAccountBinding { account ->
			if (findSelectedAccount() == account) authorizeWithAccount(account)
			else items.indexOf(account).takeIf { it != -1 }?.let {
				viewBinding.recyclerAccounts.smoothScrollToPosition(it)
			}
		})
	}
	private val avatarSideOffset = resources.getDimensionPixelSize(R.dimen.loginAvatarSideOffset)
	/**
	 * Entry always added after the real accounts. Its uid of -1 makes authorizeWithAccount pass a
	 * null uid, and YaAccountBinding draws it with the new-account icon.
	 */
	private val anotherAccount = AccountInfo(-1L, getStringRes(R.string.loginAnotherAccount), null, true, null)
	private val layoutManager = AccountsLayoutManager(avatarSideOffset, appContext)
	/**
	 * The name label changes only when scrolling stops, so it names the account that snapped to
	 * the centre rather than each one passed on the way.
	 */
	private val onScrollListener = object : RecyclerView.OnScrollListener() {
		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			when (newState) {
				RecyclerView.SCROLL_STATE_IDLE -> {
					findSelectedAccount()?.let { showAccountName(it) }
				}
				else -> Unit
			}
		}
	}
	private val snapHelper = NearestSlideSnapHelper()
	/**
	 * Both dialogs are rebuilt from controller.stateDialogs here; onDetach writes their state
	 * back, so a dialog that was open survives recreation of this screen.
	 */
	private val accountsSection = ReceiptUploadingProgressDialog(appContext, loginState, ::goBack)
		.also { commonHelper.restoreDialogState(it, controller.stateDialogs) }
	/**
	 * The first callback clears the pending state and leaves the screen. The second records
	 * "CBScanScreenAuthSkipped" as the source screen, both on the controller and as a prefs
	 * parameter.
	 */
	private val loginSection = CheckNotSentDialog(
		appContext, {
			prefs.trackCbScanAuthSkippedClose()
			finishLogin()
		}, {
			prefs.trackCbScanAuthSkippedAuth()
			controller.loginFromScreen = "CBScanScreenAuthSkipped"
			prefs.setParam("FromScreen", "CBScanScreenAuthSkipped")
		}, prefs::trackCbScanAuthSkipped
	).also { commonHelper.restoreDialogState(it, controller.stateDialogs) }

	init {
		viewBinding.textLoginYa.background.tintDrawableColor(resources, R.color.iconYaBg)
		viewBinding.textLoginTitle.setText(controller.title)

		viewBinding.textLoginLicense.run {
			setOnClickListener {
				dataStore_.pushController(WebPageController().apply { url = "https://company.example/legal/" }, "Unknown")
			}
			setText(SpanTextBuilder(context).appendStyled(R.style.TextShortBodyS_LightBgSecondary, R.string.loginLicenseAgreementBegin).appendSpace()
				.appendStyled(R.style.Text14_Medium_LightBgGreen, R.string.loginLicenseAgreementEnd))
		}
		viewBinding.imageClose.run {
			setImageVectorDrawable(R.drawable.ic_close_black_24dp, R.color.iconLightBgSecondary)
			setOnClickListener { parentUi.handleBack(true) }
		}
		viewBinding.textLoginYa.setOnClickListener {
			authorizeWithAccount(findSelectedAccount())
		}
		// The carousel is set up only when the presenter has at least one saved account.
		presenter.accountList.let { if (it.isNotEmpty()) showAccounts(it) }
	}

	/**
	 * With a return URI the bottom bar handles it and the drawer flag is cleared. Without one, the
	 * top of the stack is popped and needOpenDrawer is set.
	 */
	private fun goBack() {
		val uri = controller.returnUri
		presenter.needOpenDrawer = uri == null
		if (uri != null) {
			parentUi.bottomBar.handleUri(uri, true, null, null)
		} else {
			dataStore_.pop()
		}
	}

	private fun finishLogin() {
		loginState.clearPending()
		parentUi.handleBack(true)
	}

	/**
	 * Both a null account and the placeholder entry give a null uid, so login then starts without
	 * a preselected account.
	 */
	private fun authorizeWithAccount(account: AccountInfo?) {
		presenter.startLogin(controller.loginFromScreen, parentUi.activity, AuthCredentials.AuthProvider.ya,
			account?.uid?.takeIf { it != anotherAccount.uid })
	}

	private fun showAccounts(list: List<AccountInfo>) {
		viewBinding.recyclerAccounts.setVisibleOrGone(true)
		viewBinding.textAccount.setVisibleOrGone(true)
		// The main button reads "continue" and is placed below the account name label.
		viewBinding.textLoginYa.apply {
			setText(R.string.loginContinue)
			(layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW, R.id.textAccount)
		}
		accountsAdapter.items = list + anotherAccount
		val recycler = viewBinding.recyclerAccounts
		snapHelper.attachToRecyclerView(recycler)
		recycler.layoutManager = layoutManager
		recycler.adapter = accountsAdapter
		// The same padding on both sides lets the first and last avatars reach the centre. For
		// example, a screen width of 1080 and an avatar size of 200 give 440 px on each side.
		val pd = (resources.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.loginAvatarSize)) / 2
		recycler.setPadding(pd, 0, pd, 0)
		recycler.addOnScrollListener(onScrollListener)
		list.firstOrNull()?.let { showAccountName(it) }
		// A saved snap position is smooth-scrolled to; restoreState ignores -1. Without saved
		// state the list starts at item 0, shifted left by avatarSideOffset.
		controller.stateRecycler?.let {
			layoutManager.restoreState(it, viewBinding.recyclerAccounts)
		} ?: layoutManager.scrollToPositionWithOffset(0, -avatarSideOffset)
	}

	override fun onAttach() {
		prefs.setParam("FromScreen", controller.loginFromScreen)
		super.onAttach()
	}

	override fun onDestroy() {
		// findSnapPosition gives -1 when no view is snapped. The value is stored on the controller
		// so that the next LoginUi can restore it in showAccounts.
		controller.stateRecycler = layoutManager.saveState(findSnapPosition())
		super.onDestroy()
		accountsSection.dismiss()
		loginSection.dismiss()
	}

	override fun onDetach() {
		super.onDetach()
		commonHelper.apply {
			saveDialogState(accountsSection, controller.stateDialogs)
			saveDialogState(loginSection, controller.stateDialogs)
		}
	}

	/**
	 * When nothing is loading, any pending post data is sent to the WebView, which creates it. An
	 * authorized user leaves at once through goBack, unless a check is still sending or the
	 * progress dialog is open; this early return skips super.onViewReady. A pending check that is
	 * still sending reopens the dialog instead.
	 */
	override fun onViewReady() {
		if (!presenter.isLoading()) {
			presenter.withPostData { postData ->
				webView.postUrl(postData.url, postData.postData)
			}
			if (presenter.isAuthorized() && !loginState.isSending() && !accountsSection.isShowing()) {
				goBack()
				return
			} else if (loginState.hasPendingCheck() && loginState.isSending()) {
				accountsSection.show(BaseAlertDialog.EmptyState())
			}
		}
		webView.setVisible(presenter.isLoginInProgress())
		viewBinding.progress.viewProgress.setVisible(presenter.isLoading())
		super.onViewReady()
	}

	/**
	 * Back is intercepted in two cases, and both return false. An unauthorized user with an unsent
	 * pending check gets the confirmation dialog. An unauthorized user with a visible WebView has
	 * the WebView hidden.
	 */
	override fun handleBack(up: Boolean): Boolean = when {
		!presenter.isAuthorized() && loginState.hasPendingCheck() && !loginState.isSending() -> {
			loginSection.show(BaseAlertDialog.EmptyState())
			false
		}
		webView.isVisible && !presenter.isAuthorized() -> {
			presenter.hideWebView()
			false
		}
		else -> super.handleBack(up)
	}

	/**
	 * The as? cast returns null for any item that is not an AccountInfo.
	 */
	private fun findSelectedAccount(): AccountInfo? = accountsAdapter.getItem(findSnapPosition()) as? AccountInfo

	private fun findSnapPosition(): Int = snapHelper.findSnapView(layoutManager)?.let { layoutManager.getPosition(it) } ?: -1

	private fun showAccountName(account: AccountInfo) {
		viewBinding.textAccount.text = account.displayName ?: account.login
	}

	inner class AuthWebViewClient : WebViewClient() {
		private fun handleAuthUri(uri: Uri): Boolean {
			// Navigations without status load normally. A token is read only when status is "ok";
			// any other status logs out. Returning true keeps the WebView from loading the redirect itself.
			val status = uri.getQueryParameter("status") ?: return false
			val token = status.takeIf { it == "ok" }?.let { uri.getQueryParameter("token") }
			if (token != null) {
				presenter.queryYandexAuth(token)
			} else {
				presenter.logout(LogoutReason.Unknown)
			}
			return true
		}

		/**
		 * The deprecated String overload and the request overload both go through the same
		 * handler, so redirects are caught whichever one the platform calls.
		 */
		@Suppress("DEPRECATION")
		override fun shouldOverrideUrlLoading(view: WebView, url: String) = handleAuthUri(Uri.parse(url))
		override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = handleAuthUri(request.url)
	}
}
