/*
 * Shows a bottom sheet of apps the user can open. onCreate builds the view model and starts
 * loading. onViewCreated sets up a four-column grid and observes emailClientData, putting each
 * list into the adapter. Tapping an app launches that package and dismisses the sheet. Both cancel
 * and dismiss finish the host activity, so the activity ends however the sheet closes.
 */
package com.yandex.passport.internal.ui.domik.openwith

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.PassportViewModelFactory
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.ui.base.BaseBottomSheetDialogFragment
import com.yandex.passport.internal.util.startActivitySafely

class OpenWithFragmentDialog : BaseBottomSheetDialogFragment() {

    private lateinit var recycler: RecyclerView
    private lateinit var viewModel: OpenWithViewModel

    /**
     * The adapter lives as long as the fragment, so it survives view recreation, and its click
     * handler can reach the fragment.
     */
    private val adapter = OpenWithAdapter(ItemClickHandler())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = PassportDi.getPassportProcessGlobalComponent()
        val passportViewModelFactory = PassportViewModelFactory.from(this) {
            OpenWithViewModel(component.applicationContext)
        }
        viewModel = passportViewModelFactory
        // Loading starts before any view exists. LiveData keeps the latest value, so the observer
        // added later still receives the result.
        viewModel.loadApps()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.passport_dialog_open_with, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.recycler)
        // Four apps are shown per row.
        recycler.layoutManager = GridLayoutManager(requireContext(), 4)
        recycler.adapter = adapter
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, while the
        // fragment may still be alive.
        viewModel.emailClientData.observe(viewLifecycleOwner) { items: List<OpenWithItem> ->
            adapter.replace(items)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The ?. call skips finish when the fragment is no longer attached to an activity.
        activity?.finish()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.finish()
    }

    private inner class ItemClickHandler : (OpenWithItem) -> Unit {
        override fun invoke(item: OpenWithItem) {
            launchApp(item)
        }

        private fun launchApp(item: OpenWithItem) {
            val activity = requireActivity()
            // getLaunchIntentForPackage returns null for a package with no launchable activity;
            // the result is passed on unchanged.
            val intent = requireContext().packageManager.getLaunchIntentForPackage(item.packageName)
            activity.startActivitySafely(intent)
            // Dismissing runs onDismiss, which also finishes the host activity.
            dismiss()
        }
    }

    companion object {
        private const val KEY_ITEMS = "items"

        /**
         * The !! is needed because canonicalName is nullable on the JVM, being null only for local
         * or anonymous classes.
         */
        val FRAGMENT_TAG: String = OpenWithFragmentDialog::class.java.canonicalName!!
    }
}
