/*
 * Runs the consent screen's views: it switches among content, error and loading displays, loads
 * the app icon and account avatar, and fills the permission list. The isNewDesign flag picks one
 * of two list adapters once, in init, and replaceScopes sends each new scope list to that adapter.
 * Loading shows either an inline progress view, if the layout has one, or else a dialog made up
 * front; hideLoading handles both. Each image request tags its view with the URL, drops results
 * whose URL no longer matches, and hands its subscription to the presenter so the presenter can
 * cancel it.
 */
package com.yandex.passport.internal.ui.authsdk

import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.network.requester.BitmapLoader
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import com.yandex.passport.internal.ui.util.CenteredImageSpan
import com.yandex.passport.internal.ui.ProgressDialogs
import com.yandex.passport.legacy.UiUtil
import app.log.Logger2
import app.log.LogLevel2

class AuthSdkViewHolder(
    view: View,
    private val isNewDesign: Boolean,
    private val imageLoadingClient: BitmapLoader
) {
    /**
     * The nullable fields (toolbar, avatar, other-account button, progress view) hold views that a
     * layout may lack; findViewById then yields null, and every use checks for that.
     */
    val toolbar: Toolbar? = view.findViewById(R.id.toolbar)
    val contentLayout: View = view.findViewById(R.id.layout_content)
    val errorLayout: View = view.findViewById(R.id.layout_error)
    val errorText: TextView = view.findViewById(R.id.text_error)
    val appNameText: TextView = view.findViewById(R.id.text_app_name)
    private val appIconImage: ImageView = view.findViewById(R.id.image_app_icon)
    private val avatarImage: ImageView? = view.findViewById(R.id.image_avatar)
    private val permissionsRecycler: RecyclerView = view.findViewById(R.id.recycler_permissions)
    val acceptButton: Button = view.findViewById(R.id.button_accept)
    val declineButton: View = view.findViewById(R.id.button_decline)
    val retryButton: View = view.findViewById(R.id.button_retry)
    val otherAccountButton: Button? = view.findViewById(R.id.button_other_account)
    private val progressView: View? = view.findViewById(R.id.progress)
    /**
     * A dialog is created only when the layout has no inline progress view, so at most one of the
     * two indicators is ever used.
     */
    private val progressDialog: Dialog? = if (progressView == null) ProgressDialogs.createProgressDialog(
        view.context) else null
    /**
     * Assigned exactly once in init, depending on isNewDesign.
     */
    private val scopesAdapter: ScopesAdapter<*>

    init {
        permissionsRecycler.layoutManager = LinearLayoutManager(permissionsRecycler.context)
        if (isNewDesign) {
            // Turned off only for the new design, so the list does not scroll by itself inside an
            // enclosing scrolling parent.
            permissionsRecycler.isNestedScrollingEnabled = false
            scopesAdapter = ScopesAdapterV2()
        } else {
            scopesAdapter = ScopesAdapterV1()
        }
        permissionsRecycler.adapter = scopesAdapter
    }

    /**
     * Hides everything, including loading, so a caller can then make exactly one of the layouts
     * visible.
     */
    fun hideContent() {
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
        hideLoading()
    }

    private fun hideLoading() {
        if (progressView != null) {
            progressView.visibility = View.GONE
        }
        progressDialog?.dismiss()
    }

    fun showLoading() {
        // hideContent runs first and dismisses the dialog too; show must come after it, or the
        // dialog would be closed again at once.
        hideContent()
        if (progressView != null) {
            progressView.visibility = View.VISIBLE
        }
        progressDialog?.show()
    }

    fun showAppIcon(iconUrl: String?, viewModel: AuthSdkPresenter) {
        // The avatar's left margin depends on whether an app icon is shown, so its layout params
        // are taken here and written back at the end.
        val lp = if (avatarImage == null) null else avatarImage.layoutParams as ViewGroup.MarginLayoutParams?
        if (!TextUtils.isEmpty(iconUrl)) {
            // The tag records the latest URL requested for this view; the callback compares
            // against it.
            appIconImage.tag = iconUrl
            // Not null here, because TextUtils.isEmpty is true for null.
            val imageLoading = imageLoadingClient.loadBitmap(iconUrl!!)
            val cancelable = imageLoading.subscribe(
                { bitmap ->
                    // Skip the result if another url was requested meanwhile
                    val tag = appIconImage.tag as String
                    // Example: showAppIcon("a") then showAppIcon("b"); if "a" arrives last it sees
                    // tag "b" and is dropped.
                    if (TextUtils.equals(tag, iconUrl)) {
                        appIconImage.setImageBitmap(bitmap)
                        appIconImage.visibility = View.VISIBLE
                    }
                }) {
                // On failure the icon is left as it was; the error is only logged, and only when
                // logging is enabled.
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.ERROR, null, "Error loading app icon", it)
                }
            }
            // The presenter keeps the subscription so it can cancel the load when the screen goes
            // away.
            viewModel.addCanceller(cancelable)
            if (lp != null) {
                // With an icon, the avatar is pushed right by the
                // passport_authsdk_avatar_margin_left dimension; without one, the margin is 0 and
                // the icon is gone.
                lp.leftMargin = appIconImage.context.resources.getDimension(R.dimen.passport_authsdk_avatar_margin_left).toInt()
            }
        } else {
            if (lp != null) {
                lp.leftMargin = 0
            }
            appIconImage.visibility = View.GONE
        }
        // Setting the params again makes the view lay itself out again, so the margin change takes
        // effect; this does nothing when there is no avatar view.
        avatarImage?.layoutParams = lp
    }

    fun showAvatar(avatarUrl: String?, viewModel: AuthSdkPresenter) {
        // Layouts without an avatar view skip avatar loading entirely.
        if (avatarImage == null) {
            return
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarImage.tag = avatarUrl
            val imageLoading = imageLoadingClient.loadBitmap(avatarUrl!!)
            val cancelable = imageLoading.subscribe(
                { bitmap ->
                    val tag = avatarImage.tag as String
                    // Same stale-result check as the app icon: only the most recently requested
                    // URL may set the image.
                    if (TextUtils.equals(tag, avatarUrl)) {
                        avatarImage.setImageBitmap(bitmap)
                        avatarImage.visibility = View.VISIBLE
                    }
                }) {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.ERROR, null, "Error loading app icon", it)
                }
            }
            viewModel.addCanceller(cancelable)
        } else {
            avatarImage.visibility = View.GONE
        }
    }

    fun replaceScopes(items: List<ExternalApplicationPermissionsResult.Scope>) {
        scopesAdapter.replace(items)
    }

    /**
     * A shared base lets the holder call replace without knowing which of the two adapters init
     * chose.
     */
    abstract class ScopesAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
        abstract fun replace(scopes: List<ExternalApplicationPermissionsResult.Scope>)
    }

    class ScopesAdapterV1 : ScopesAdapter<ScopeHolderV1>() {
        private val items = ArrayList<ExternalApplicationPermissionsResult.Scope>()

        /**
         * One row per scope; the list is cleared and refilled, and notifyDataSetChanged redraws
         * every row, since no diff is computed.
         */
        override fun replace(newItems: List<ExternalApplicationPermissionsResult.Scope>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ScopeHolderV1, i: Int) {
            holder.bind(items[i])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScopeHolderV1 {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.passport_item_scope, parent, false)

            return ScopeHolderV1(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    class ScopeHolderV1(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textScope: TextView = itemView.findViewById(R.id.text_scope)
        private val textPermissions: TextView = itemView.findViewById(R.id.text_permissions)

        /**
         * The scope title goes in one view and the permission titles in another, each title
         * followed by a newline; for example ["A","B"] becomes "A\nB\n".
         */
        fun bind(scope: ExternalApplicationPermissionsResult.Scope) {
            textScope.text = scope.title
            val builder = SpannableStringBuilder()
            for (permission in scope.permissions.map { it.title }) {
                builder.append(permission)
                builder.append("\n")
            }
            textPermissions.text = builder
        }
    }

    class ScopesAdapterV2 : ScopesAdapter<ScopeHolderV2>() {
        private val items = ArrayList<ExternalApplicationPermissionsResult.Permission>()

        /**
         * Flattens the scopes into a single row per permission, so scope titles are not shown;
         * [S1{p1,p2}, S2{p3}] gives rows p1, p2, p3.
         */
        override fun replace(newItems: List<ExternalApplicationPermissionsResult.Scope>) {
            items.clear()
            items.addAll(newItems.map { it.permissions }.flatten())
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ScopeHolderV2, i: Int) {
            holder.bind(items[i])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScopeHolderV2 {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.passport_item_scope_redesign, parent, false)

            return ScopeHolderV2(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    class ScopeHolderV2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textPermission: TextView = itemView.findViewById(R.id.text_permission)

        private fun addDot(string: String): Spannable {
            // Two leading spaces: the span replaces the first with the dot drawable, and the
            // second keeps the dot apart from the text; for example "Email" becomes dot, space,
            // "Email".
            val spannable = SpannableString("  $string")
            // The dot comes from the theme attribute passportScopesDot, with the light drawable as
            // fallback.
            val x_scope_dot = UiUtil.getThemeDrawable(
                textPermission.context,
                textPermission.context.theme,
                R.attr.passportScopesDot, R.drawable.passport_scopes_dot_light)!!
            // An ImageSpan draws at the drawable's bounds, so without setting them the dot would
            // have zero size.
            x_scope_dot.setBounds(0, 0, x_scope_dot.intrinsicWidth, x_scope_dot.intrinsicHeight)
            val imageSpan = CenteredImageSpan(x_scope_dot)
            spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return spannable
        }

        fun bind(permission: ExternalApplicationPermissionsResult.Permission) {
            // The drawable is looked up again on every bind.
            textPermission.text = addDot(permission.title)
        }
    }
}
