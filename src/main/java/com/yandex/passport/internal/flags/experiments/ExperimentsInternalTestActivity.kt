/*
 * Shows an internal test screen for inspecting and editing stored experiments and feature-flag
 * overrides. onCreate takes the shared experiments storage, updater, fetcher, overrides and flag
 * resolver from the process-global DI component, wires the buttons and sets up a RecyclerView of
 * flags. refresh resolves every flag from FeatureFlags into FlagWithValue items and hands them to
 * FlagsAdapter, which picks a holder per flag class. Each holder opens a dialog, and the dialogs
 * shown here write the chosen value to ExperimentsOverrides and then call refresh. Raw key/value
 * edits and cache clears go to ExperimentsStorage and redraw the text dump, and a toggle picks the
 * environment used by the forced network update.
 */
package com.yandex.passport.internal.flags.experiments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.darkside.dsl.views.UiViewHolder
import com.dorvivex.darkside.dsl.views.withTheme
import com.dorvivex.darkside.dsl.views.ViewContainer
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.yandex.passport.R
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.EnumFlag
import com.yandex.passport.internal.flags.ExperimentFlag
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.Flag
import com.yandex.passport.internal.flags.IntFlag
import com.yandex.passport.internal.flags.StringListFlag
import com.yandex.passport.legacy.async.Task2
import app.dialog.DialogBuilder
import app.log.LogLevel2
import app.log.Logger2
import darkside.views.DslFrameLayout
import darkside.views.DslLinearLayout
import ktx.dpToPx
import kotlinx.coroutines.launch

/**
 * All lateinit fields are assigned in onCreate before any click handler or onResume can run;
 * reading one earlier throws UninitializedPropertyAccessException.
 */
internal class ExperimentsInternalTestActivity : AppCompatActivity() {

    private lateinit var experiments: ExperimentsStorage
    private lateinit var experimentsUpdater: ExperimentsUpdater
    private lateinit var experimentsFetcher: ExperimentsFetcher
    private lateinit var flagRepository: CompositeFlagResolver
    /**
     * Per-key overrides: FlagWithValue.create checks them, the holders' dialogs write them and
     * resetSettingsToDefault clears them all.
     */
    internal lateinit var experimentsOverrides: ExperimentsOverrides
    private lateinit var experimentKey: TextView
    private lateinit var experimentValue: TextView
    private lateinit var experimentsDump: TextView
    private lateinit var recycler: RecyclerView
    /**
     * Built with the activity; as an inner class its holders can reach experimentsOverrides and
     * refresh.
     */
    private val recyclerAdapter = FlagsAdapter()

    /**
     * Starts as PRODUCTION, matching the toggle being set checked in onCreate; only
     * onNetworkUpdateButton reads it.
     */
    private var environment: Environment = Environment.PRODUCTION

    /**
     * Replaces the stored experiments with an empty config and redraws the dump; it does not call
     * refresh, so the flag list keeps its earlier values until the next refresh.
     */
    private fun onClearCacheButton() {
        experiments.applyExperimentsContainer(ExperimentsConfig.createEmpty())
        updateExperimentsDump()
    }

    private fun onKeyValueUpdateButton() {
        // An empty key is ignored, but an empty value is still stored for a non-empty key.
        if (experimentKey.text.isEmpty()) {
            return
        }

        experiments.setExperiment(experimentKey.text.toString(), experimentValue.text.toString())

        updateExperimentsDump()
        // Re-resolves every flag so the list shows any effect of the new entry.
        refresh()
    }

    private fun onNetworkUpdateButton() {
        // Starts a forced update for the currently toggled environment, then collects fetchFlow in
        // lifecycleScope, so collection is cancelled when the activity is destroyed.
        experimentsUpdater.updateExperiments(ExperimentsUpdater.Mode.FORCED, environment)
        // Inside launch, this is the CoroutineScope, so the activity is captured first and both
        // are passed to the collector.
        val activity = this
        lifecycleScope.launch {
            experimentsFetcher.fetchFlow().collect(ExperimentsFetchCollector(activity, this))
        }
    }

    /**
     * Resolves each flag from FeatureFlags.getAllFlags through flagRepository and checks it
     * against experimentsOverrides, then replaces the adapter items as a whole; on error the list
     * stays as it was and the error is logged only when Logger2 is enabled.
     */
    fun refresh() {
        Task2.fromCallable {
            FeatureFlags.getAllFlags().map { FlagWithValue.create(it, flagRepository, experimentsOverrides) }
        }.toBackground()
            .subscribe({ recyclerAdapter.replace(it) }, { error ->
                if (Logger2.isEnabled()) Logger2.log(LogLevel2.ERROR, null, "Error loading flags", error)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependencies are taken before any view is wired, because the handlers set up below use
        // them.
        val globalDi: PassportProcessGlobalComponent = PassportDi.getPassportProcessGlobalComponent()
        experiments = globalDi.experimentsHolder
        experimentsUpdater = globalDi.experimentsUpdater
        experimentsFetcher = globalDi.experimentsFetcher
        experimentsOverrides = globalDi.experimentsOverrides
        flagRepository = globalDi.flagRepository

        // Must come before the findViewById calls, which would otherwise return null.
        setContentView(R.layout.passport_inernal_test_activity)

        experimentsDump = findViewById(R.id.passport_experiments_dump)
        experimentKey = findViewById(R.id.passport_experiment_key)
        experimentValue = findViewById(R.id.passport_experiment_value)

        findViewById<View>(R.id.passport_experiments_update_key_button).setOnClickListener { onKeyValueUpdateButton() }
        findViewById<View>(R.id.passport_experiments_clear_cache_button).setOnClickListener { onClearCacheButton() }

        // The listener is attached before isChecked is set, so setting it to true fires
        // onChangeEnvironmentButton(true) once; checked means PRODUCTION.
        findViewById<ToggleButton>(R.id.passport_experiments_environment_button)
            .apply {
                setOnCheckedChangeListener { _, isChecked ->
                    onChangeEnvironmentButton(isChecked)
                }
                isChecked = environment == Environment.PRODUCTION
            }

        findViewById<View>(R.id.passport_experiments_network_update_button).setOnClickListener { onNetworkUpdateButton() }

        val moreButton = findViewById<Button>(R.id.button_more)
        val moreLayout = findViewById<ViewGroup>(R.id.layout_more)

        // Reveals the extra layout once; the button hides itself and nothing here shows it again.
        moreButton.setOnClickListener {
            moreLayout.visibility = View.VISIBLE
            moreButton.visibility = View.GONE
        }

        recycler = findViewById(R.id.recycler_flags)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = recyclerAdapter
        // Nested scrolling is turned off on the next line as well; the recycler's size is declared
        // fixed regardless of item count.
        recycler.setHasFixedSize(true)
        recycler.isNestedScrollingEnabled = false

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.passport_menu_experiments_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the reset item is handled; every item, including that one, still falls through to the
     * superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.experiments_reset_to_default) {
            resetSettingsToDefault()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Drops every override, then refreshes so all rows go back to the "Don't override (value)"
     * form.
     */
    private fun resetSettingsToDefault() {
        experimentsOverrides.clear()
        refresh()
    }

    /**
     * Runs on every return to the foreground, so the dump and the list pick up changes made while
     * the screen was away.
     */
    override fun onResume() {
        super.onResume()
        updateExperimentsDump()
        refresh()
    }

    /**
     * true maps to PRODUCTION and false to TESTING; this only affects the next network update.
     */
    private fun onChangeEnvironmentButton(production: Boolean) {
        environment = if (production) Environment.PRODUCTION else Environment.TESTING
    }

    private fun updateExperimentsDump() {
        experimentsDump.text = experiments.toString()
    }

    /**
     * The generic bind lets FlagsAdapter pass FlagWithValue<*, *>; each subclass casts to its own
     * concrete type, so getItemViewType must pick the holder that matches the flag class.
     */
    private abstract class FlagViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        abstract fun <F : Flag<T>, T : Any> bind(flagWithValue: FlagWithValue<F, T>)
    }

    /**
     * A snapshot of one flag, its resolved value and whether an override exists; isFromServer
     * holds the result of hasOverride for the key.
     */
    internal class FlagWithValue<F : Flag<T>, out T : Any>(
        val flag: F,
        val value: T,
        val isFromServer: Boolean
    ) {

        companion object {
            /**
             * Resolves the value through flagRepository and sets isFromServer from
             * experimentsOverrides.hasOverride(expFlag.key).
             */
            fun <F : Flag<T>, T : Any> create(
                expFlag: F,
                flagRepository: CompositeFlagResolver,
                experimentsOverrides: ExperimentsOverrides,
            ): FlagWithValue<F, T> {
                return FlagWithValue(
                    flag = expFlag,
                    value = flagRepository.resolve(expFlag),
                    isFromServer = experimentsOverrides.hasOverride(expFlag.key)
                )
            }
        }
    }

    private inner class FlagsAdapter : RecyclerView.Adapter<FlagViewHolder>() {

        /**
         * Replaced as a whole by replace; it is never edited row by row.
         */
        private val items: MutableList<FlagWithValue<*, *>> = ArrayList()

        override fun onBindViewHolder(holder: FlagViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemViewType(position: Int): Int {
            // As an expression with no else branch, this when must be exhaustive over Flag's
            // subtypes, or it would not compile.
            return when (items[position].flag) {
                is BooleanFlag -> TYPE_BOOLEAN
                is IntFlag -> TYPE_INT
                is EnumFlag<*> -> TYPE_ENUM
                is StringListFlag -> TYPE_JSON_ARRAY_STRING
                is ExperimentFlag -> TYPE_STRING
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Clears and refills the list, then rebinds every visible row, because the new list may
         * differ in any row.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun replace(newItems: List<FlagWithValue<*, *>>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        /**
         * Every holder inflates the same passport_item_flag row; the view type only chooses how
         * that row is bound and which dialog opens.
         */
        override fun onCreateViewHolder(container: ViewGroup, type: Int): FlagViewHolder {
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.passport_item_flag, container, false)
            return when (type) {
                TYPE_BOOLEAN -> BooleanFlagHolder(view)
                TYPE_INT -> IntFlagHolder(view)
                // Generics are erased, so the type argument only satisfies the compiler; bind's
                // unchecked cast accepts whatever enum flag is bound.
                TYPE_ENUM -> EnumFlagHolder<Nothing>(view)
                TYPE_JSON_ARRAY_STRING -> ArrayOfStringsFlagHolder(view)
                TYPE_STRING -> StringFlagHolder(view)
                else -> throw IllegalArgumentException("Unknown flag type")
            }
        }

    }

    private inner class EnumFlagHolder<E : Enum<E>>(item: View) : FlagViewHolder(item) {

        private lateinit var currentItem: FlagWithValue<EnumFlag<E>, E>

        private val keyView: TextView = item.findViewById(R.id.text_key)

        private val valueView: TextView = item.findViewById(R.id.text_current_value)

        init {
            // Set once per holder; it reads currentItem at click time, so it opens the dialog for
            // whichever flag was bound last.
            item.setOnClickListener {
                showEnumDialog(currentItem)
            }
        }

        override fun <F : Flag<T>, T : Any> bind(flagWithValue: FlagWithValue<F, T>) {
            currentItem = flagWithValue as FlagWithValue<EnumFlag<E>, E>

            keyView.text = flagWithValue.flag.key
            // An overridden flag shows its bare value; otherwise the row shows, for example,
            // "Don't override (A)".
            valueView.text = if (flagWithValue.isFromServer) {
                flagWithValue.value.toString()
            } else {
                "Don't override (${flagWithValue.value})"
            }
        }

        private fun showEnumDialog(entry: FlagWithValue<EnumFlag<E>, E>) {
            // Maps each enum value's toString to itself, plus "Don't override" to null. toMap
            // keeps insertion order, so the index of the tapped row maps back: values A and B give
            // rows A, B, "Don't override", and which = 2 gives null. Two values with the same
            // toString would collapse into one entry.
            val choices: Map<String, E?> =
                (entry.flag.values.map { it.toString() to it } + ("Don't override" to null)).toMap()

            val dialogBuilder = DialogBuilder(itemView.context, -1)
            dialogBuilder.setTitle(entry.flag.key)
            dialogBuilder.builder
                .setItems(choices.keys.toList().map { it.toString() }.toTypedArray()) { dialog, which ->
                    dialog as AlertDialog
                    // Looks the tapped label back up in the same ordered key list that built the
                    // rows.
                    applyOverride(entry.flag, choices[choices.keys.toList()[which]])
                }
            dialogBuilder.show()
        }

        /**
         * A null choice is passed to serialize as is; the stored override is whatever serialize
         * returns for it, and refresh then redraws the list.
         */
        private fun applyOverride(flag: EnumFlag<E>, value: E?) {
            experimentsOverrides.setOverride(flag.key, flag.serialize(value))
            refresh()
        }
    }

    private inner class IntFlagHolder(item: View) : FlagViewHolder(item) {

        private lateinit var currentItem: FlagWithValue<IntFlag, Int>

        private val keyView: TextView = item.findViewById(R.id.text_key)

        private val valueView: TextView = item.findViewById(R.id.text_current_value)

        init {
            item.setOnClickListener {
                showIntDialog(currentItem)
            }
        }

        override fun <F : Flag<T>, T : Any> bind(flagWithValue: FlagWithValue<F, T>) {
            // An unchecked cast, valid only because FlagsAdapter gives this holder TYPE_INT rows,
            // that is IntFlag items.
            currentItem = flagWithValue as FlagWithValue<IntFlag, Int>
            keyView.text = flagWithValue.flag.key
            valueView.text = if (flagWithValue.isFromServer) {
                "${flagWithValue.value}"
            } else {
                "Don't override (${flagWithValue.value})"
            }
        }

        /**
         * The field is filled by NumericValueUpdater posted on the row's view 50 ms after the
         * dialog shows. Each button listener receives the activity and this entry; Cancel gets
         * neither.
         */
        private fun showIntDialog(entry: FlagWithValue<IntFlag, Int>) {
            val dialogBuilder = DialogBuilder(valueView.context, -1)
            dialogBuilder.setViewResId(R.layout.passport_fragment_dialog_int_flag)
            dialogBuilder.setOnShowListener { dialog ->
                itemView.postDelayed(NumericValueUpdater(dialog, entry), 50L)
            }
            dialogBuilder.builder.setPositiveButton("OK", ApplyNumericClickListener(this@ExperimentsInternalTestActivity, entry))
            dialogBuilder.builder.setNegativeButton("Cancel", CancelClickListener())
            dialogBuilder.builder.setNeutralButton("Don't override", SaveOverrideClickListener(this@ExperimentsInternalTestActivity, entry))
            dialogBuilder.show()
        }
    }

    private inner class StringFlagHolder(item: View) : FlagViewHolder(item) {

        private lateinit var currentItem: FlagWithValue<ExperimentFlag, String>

        private val keyView: TextView = item.findViewById(R.id.text_key)

        private val valueView: TextView = item.findViewById(R.id.text_current_value)

        init {
            item.setOnClickListener {
                showStringDialog(currentItem)
            }
        }

        override fun <F : Flag<T>, T : Any> bind(flagWithValue: FlagWithValue<F, T>) {
            currentItem = flagWithValue as FlagWithValue<ExperimentFlag, String>
            keyView.text = flagWithValue.flag.key
            valueView.text = if (flagWithValue.isFromServer) {
                // An overridden string flag shows its serialized form; otherwise the raw resolved
                // value is shown inside the "Don't override" text.
                flagWithValue.flag.serialize(flagWithValue.value)
            } else {
                "Don't override (${flagWithValue.value})"
            }
        }

        private fun showStringDialog(entry: FlagWithValue<ExperimentFlag, String>) {
            val dialogBuilder = DialogBuilder(valueView.context, -1)
            dialogBuilder.setViewResId(R.layout.passport_fragment_dialog_string_flag)
            // Unlike the int dialog, ValueFieldPopulator runs directly as the show listener, with
            // no posted delay.
            dialogBuilder.setOnShowListener(ValueFieldPopulator(entry))
            dialogBuilder.builder.setPositiveButton("Ok", ApplyStringClickListener(this@ExperimentsInternalTestActivity, entry))
            dialogBuilder.builder.setNegativeButton("Cancel", CancelDialogClickListener())
            dialogBuilder.builder.setNeutralButton("Don't override", SetOverrideClickListener(this@ExperimentsInternalTestActivity, entry))
            dialogBuilder.show()
        }
    }

    private inner class BooleanFlagHolder(item: View) : FlagViewHolder(item) {

        private lateinit var currentItem: FlagWithValue<BooleanFlag, Boolean>

        private val keyView: TextView = item.findViewById(R.id.text_key)

        private val valueView: TextView = item.findViewById(R.id.text_current_value)

        init {
            item.setOnClickListener {
                showBooleanPicker(currentItem)
            }
        }

        override fun <F : Flag<T>, T : Any> bind(flagWithValue: FlagWithValue<F, T>) {
            // An unchecked cast, valid only because BooleanFlagHolder receives TYPE_BOOLEAN rows.
            currentItem = flagWithValue as FlagWithValue<BooleanFlag, Boolean>
                keyView.text = flagWithValue.flag.key
                val value = if (flagWithValue.isFromServer) {
                    flagWithValue.value.toString()
                } else {
                    "Don't override (${flagWithValue.value})"
                }
                valueView.text = value
        }

        private fun showBooleanPicker(entry: FlagWithValue<BooleanFlag, Boolean>) {
            // mapOf keeps insertion order, so which = 0 gives true, 1 gives false and 2 gives
            // null.
            val choices = mapOf("true" to true, "false" to false, "Don't override" to null)
            val dialogBuilder = DialogBuilder(itemView.context, -1)
            dialogBuilder.setTitle(entry.flag.key)
            dialogBuilder.builder
                .setItems(choices.keys.toList().map { it.toString() }.toTypedArray()) { dialog, which ->
                    dialog as AlertDialog
                    applyOverride(entry.flag, choices[choices.keys.toList()[which]])
                }
            dialogBuilder.show()
        }

        /**
         * Same write-then-refresh order as the enum holder; a null choice goes to serialize
         * unchanged.
         */
        private fun applyOverride(flag: Flag<Boolean>, value: Boolean?) {
            experimentsOverrides.setOverride(flag.key, flag.serialize(value))
            refresh()
        }
    }

    /**
     * Backs the editable list in the array dialog. items is a mutable copy of initialData, so add
     * and remove edit the copy, not the flag's resolved list.
     */
    internal class JsonArrayAdapter(initialData: List<String>) :
        RecyclerView.Adapter<JsonArrayAdapter.ViewHolder>() {

        val items: MutableList<String> = initialData.toMutableList()

        /**
         * Appends an empty string and reports the insert at the new last index; with 3 items, the
         * new row is index 3.
         */
        fun addItem() {
            items.add("")
            notifyItemInserted(itemCount - 1)
        }

        /**
         * Returns early on an empty list; on a non-empty list, a position outside 0 until size
         * makes removeAt throw.
         */
        fun removeItem(position: Int) {
            if (items.isEmpty()) return
            items.removeAt(position)
            notifyItemRemoved(position)
        }

        /**
         * A snapshot, so later edits to items do not change the returned list.
         */
        fun getItemsCopy() = items.toList()

        /**
         * On an empty list this passes -1, but removeItem's empty check returns before removeAt.
         */
        fun removeLastItem() = removeItem(itemCount - 1)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent.context)
        }

        override fun getItemCount(): Int = items.size

        /**
         * One list row: an EditText and a TextView label stacked in a FrameLayout. Label clicks go
         * to showEditorDelayed; input focus and text changes go to ArrayItemFocusListener and
         * ArrayItemInputWatcher.
         */
        class ElementUi(ctx: Context) : ViewWrapper<FrameLayout>(ctx) {

            val label: TextView = TextView(this.ctx.withTheme(0)).also { view ->
                if ((this as Any) is ViewContainer) (this as ViewContainer).addToParent(view)
                val padding = dpToPx(10)
                view.setPadding(padding, padding, padding, padding)
                view.onClick { showEditorDelayed(view, this, ctx) }
            }

            val input: EditText = EditText(this.ctx.withTheme(0)).also { text ->
                if ((this as Any) is ViewContainer) (this as ViewContainer).addToParent(text)
                val padding = dpToPx(10)
                text.setPadding(padding, padding, padding, padding)
                text.onFocusChangeListener = ArrayItemFocusListener(text, this)
                text.addTextChangedListener(ArrayItemInputWatcher(true, text, this))
            }

            /**
             * The input is added before the label, so in the FrameLayout the label is drawn on top
             * of it; MATCH_PARENT by WRAP_CONTENT is applied only when no layout params were set.
             */
            override fun ContextOwner.createView(): FrameLayout {
                val frameLayout = DslFrameLayout(this.ctx.withTheme(0), 0, 0)
                if (this is ViewContainer) addToParent(frameLayout)
                frameLayout.run { input(EditLayoutSetup(frameLayout)) }
                frameLayout.run { label(TextLayoutSetup(frameLayout)) }
                frameLayout.layoutParams = frameLayout.layoutParams
                    ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                return frameLayout
            }
        }

        /**
         * An inner class, so binding can read the adapter's items and hand the adapter to each
         * watcher.
         */
        inner class ViewHolder(ctx: Context) : UiViewHolder<ElementUi, Int>(ElementUi(ctx)) {

            /**
             * The position is fixed when the watcher is created during bind; the previous bind's
             * watcher, kept in the tag, is removed first.
             */
            override fun ElementUi.doBind(position: Int) {
                with(ui.label) {
                    (tag as? TextWatcher)?.let(this::removeTextChangedListener)
                    // The text is set after the old watcher is removed and before the new one is
                    // added, so this assignment fires neither. When a row is rebound from position
                    // 2 to 5, position 2's item is not overwritten.
                    text = items[position]
                    tag = OnTextChangeWatcher(true, this, this@JsonArrayAdapter, position).also(this::addTextChangedListener)
                }
            }

        }

    }

    /**
     * View type ids for FlagsAdapter; any other value makes onCreateViewHolder throw.
     */
    private companion object {
        const val TYPE_BOOLEAN = 1
        const val TYPE_INT = 2
        const val TYPE_ENUM = 3
        internal const val TYPE_JSON_ARRAY_STRING = 4
        internal const val TYPE_STRING = 5
    }

    private inner class ArrayOfStringsFlagHolder(item: View) : FlagViewHolder(item) {

        private lateinit var currentItem: FlagWithValue<StringListFlag, List<String>>

        private val keyView: TextView = item.findViewById(R.id.text_key)

        private val valueView: TextView = item.findViewById(R.id.text_current_value)

        init {
            item.setOnClickListener {
                showArrayDialog(currentItem)
            }
        }

        override fun <F : Flag<T>, T : Any> bind(flagWithValue: FlagWithValue<F, T>) {
            // An unchecked cast, valid only for TYPE_JSON_ARRAY_STRING rows, which come from
            // StringListFlag.
            currentItem = flagWithValue as FlagWithValue<StringListFlag, List<String>>
            keyView.text = flagWithValue.flag.key
            valueView.text = if (flagWithValue.isFromServer) {
                // Overridden lists show serialize's output; otherwise the list's toString appears
                // inside "Don't override (...)", for example "Don't override ([a, b])".
                flagWithValue.flag.serialize(flagWithValue.value)
            } else {
                "Don't override (${flagWithValue.value})"
            }
        }

        private fun showArrayDialog(
            flagWithValue: FlagWithValue<StringListFlag, List<String>>
        ) {
            val context = valueView.context
            // The adapter copies the current value, so editing in the dialog changes nothing until
            // a button listener writes an override.
            val adapter = JsonArrayAdapter(flagWithValue.value)

            val dialogBuilder = DialogBuilder(context, -1)
            dialogBuilder.setTitle("Enter ${flagWithValue.flag.key} value")

            // Dialog content: the editable list, a zero-sized edit text and the add/remove buttons
            val content = DialogBuilder.DialogViewWrapper(dialogBuilder.context, dialogBuilder)
            val verticalLayout = DslLinearLayout(content.ctx.withTheme(0), 0, 0)
            content.addToParent(verticalLayout)
            // Children stack top to bottom: the list, the zero-sized edit text and the button row.
            verticalLayout.orientation = LinearLayout.VERTICAL

            val recyclerView = RecyclerView(verticalLayout.ctx.withTheme(0))
            verticalLayout.addToParent(recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            // Swiping a row left or right is handled by ArrayItemSwipeCallback, which is given the
            // adapter.
            ItemTouchHelper(
                ArrayItemSwipeCallback(
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                    adapter
                )
            ).attachToRecyclerView(recyclerView)
            val recyclerParams = verticalLayout.generateLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            recyclerParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // The list is full width and a fixed 400 dp high, whatever the item count.
                height = dpToPx(400)
            }
            recyclerView.layoutParams = recyclerParams

            val editText = EditText(verticalLayout.ctx.withTheme(0))
            verticalLayout.addToParent(editText)
            val editParams = verticalLayout.generateLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            editParams.apply {
                // With zero width and height this edit text takes no space in the layout.
                width = 0
                height = 0
            }
            editText.layoutParams = editParams

            val horizontalLayout = DslLinearLayout(verticalLayout.ctx.withTheme(0), 0, 0)
            verticalLayout.addToParent(horizontalLayout)
            horizontalLayout.orientation = LinearLayout.HORIZONTAL

            val addButton = Button(horizontalLayout.ctx.withTheme(0))
            horizontalLayout.addToParent(addButton)
            addButton.text = "+"
            // Both button handlers receive the same adapter that backs the list.
            addButton.onClick { scrollToLastItemSuspend(adapter, recyclerView) }

            val removeButton = Button(horizontalLayout.ctx.withTheme(0))
            horizontalLayout.addToParent(removeButton)
            removeButton.text = "-"
            removeButton.onClick { adapterRefreshSuspend(adapter) }

            dialogBuilder.setOnShowListener(ClearDialogFlags)
            // Ok gets the adapter as well as the entry, so it can reach the edited list; the
            // "Don't override" listener gets only the activity and the entry.
            dialogBuilder.builder.setPositiveButton("Ok", SetOverrideListener(this@ExperimentsInternalTestActivity, flagWithValue, adapter))
            dialogBuilder.builder.setNegativeButton("Cancel", CancelDialogListener())
            dialogBuilder.builder.setNeutralButton(
                "Don't override",
                ResetOverrideListener(this@ExperimentsInternalTestActivity, flagWithValue)
            )
            dialogBuilder.show()
        }

    }
}
