/*
 * Shows a developer menu as a toolbar over a RecyclerView whose rows come from
 * DevScreenPresenter.items. One BaseRecyclerAdapter holds one sub-adapter per row type, and every
 * one except the header is bound to the shared DevContext. onResume attaches that context to the
 * presenter and asks for the next page, onViewReady pushes the items into the adapter unless the
 * presenter is still updating, and onDestroy detaches the context again.
 */
package dev

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.dev.DevScreenPresenter
import app.devmenu.DevContext
import app.dev.ui.ClickableTextAdapter
import app.dev.ui.DevActionAdapter
import app.dev.ui.DevCustomViewAdapter
import app.dev.ui.DevHeaderAdapter
import app.dev.ui.NavigateAdapter
import app.dev.ui.TextItemAdapter
import app.dev.ui.ToggleAdapter
import app.image.dpToPxRes
import app.image.getTintedVectorDrawable
import com.zennolix.android.databinding.DevBinding
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.lessy.android.R
import navigation.StackEntry

class DevScreen(
    override val presenter: DevScreenPresenter,
    private val controller: ScreenController,
    stackEntry: StackEntry,
    parentUi: RootUi,
    inflater: LayoutInflater
) : BaseScreen(parentUi, stackEntry, inflater) {

    /**
     * One DevContext is shared by every item adapter. It is also handed to the presenter on resume
     * and cleared on destroy.
     */
    private val itemsPresenter = DevContext(parentUi, presenter)

    override fun createStateController(): ScreenController = controller

    override val viewBinding = DevBinding.inflate(inflater)

    private val adapter = BaseRecyclerAdapter(
        DevHeaderAdapter(),
        DevCustomViewAdapter(itemsPresenter),
        NavigateAdapter(itemsPresenter),
        ToggleAdapter(itemsPresenter),
        TextItemAdapter(itemsPresenter),
        DevActionAdapter(itemsPresenter),
        ClickableTextAdapter(itemsPresenter)
    )

    init {
        viewBinding.recycler.root.also { recycler ->
            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            // 16 dp of padding on the left, top and right, none at the bottom.
            recycler.setPadding(recycler.dpToPxRes(16), recycler.dpToPxRes(16), recycler.dpToPxRes(16), 0)
        }

        viewBinding.toolbar.also { toolbar ->
            toolbar.title = presenter.devScreen.title
            toolbar.setTitleTextAppearance(toolbar.context,R.style.TextShortBodyL_Medium_LightBgPrimary)
            toolbar.setNavigationIcon(resources.getTintedVectorDrawable(R.drawable.ic_back, 0))
            toolbar.setNavigationOnClickListener { view -> onNavigationClick(parentUi, view) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.setDevContext(null)
    }

    override fun onViewReady() {
        super.onViewReady()
        // Skipped while the presenter is updating, which leaves the current rows in place.
        if (presenter.isUpdating) {
            return
        }
        adapter.setItems(presenter.items, true)
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateMenu(menu, inflater)
        // Clears whatever the base class inflated, so this screen shows no menu items.
        menu.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.setDevContext(itemsPresenter)
        presenter.loadNextPage()
    }

    private fun onNavigationClick(parentUi: RootUi, view: View) {
        // Goes through the parent UI as up navigation, with true, instead of this screen's own
        // handleBack.
        parentUi.handleBack(true)
    }
}
