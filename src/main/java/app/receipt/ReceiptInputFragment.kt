/*
 * Runs a manual receipt entry form: four text fields (sum, Fn, Fd, Fp), plus date and time chosen
 * through platform picker dialogs, are checked and then sent to the presenter as a receipt query.
 * The date and time the user picks are stored on the ReceiptScreen controller, so they outlive
 * detaching and are shown again by refreshInputs on each attach. Validation colours the send
 * button and, when asked, shows errors and scrolls to the top. Submitting fills a missing date
 * with today, builds a Receipt and reports it with the total attached time.
 */
package app.receipt

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import app.dialogs.ReceiptExampleDialog
import app.image.animateVisibility
import ui.common.getTintedDrawable
import app.image.setKeyboardVisible
import app.image.tintDrawableColor
import app.image.getResourceColor
import app.util.trimLeadingZeros
import app.util.padTwoDigits
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.addDays
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.databinding.ReceiptInputBinding
import com.lessy.android.R
import navigation.StackEntry
import visibility.VisibilityMode
import java.util.Calendar

class ReceiptInputFragment(
    private val controller: ReceiptScreen,
    stackEntry: StackEntry,
    private val appearState: ReceiptInputPlugin.Strategy?,
    parentUi: RootUi,
    inflater: LayoutInflater
) : BaseController(parentUi, stackEntry, inflater) {

    override val presenter = appComponent.catalogLoader
    private val analytics = appComponent.metrics
    override val viewBinding = ReceiptInputBinding.inflate(inflater)

    override val screenModel: VisibilityMode = VisibilityMode.Hidden

    override fun createStateController(): ReceiptScreen = controller

    // Time on screen is summed over attach/detach cycles
    private var resumedAt = 0L
    private var accumulatedTime = 0L

    /**
     * Each binder ties one input type to its edit and layout views, reports errors to analytics
     * and gets callbacks to refresh the view and scroll to a given offset.
     */
    private val sumInput = ReceiptInputType.InputFieldBinder(
        ReceiptInputType.Sum,
        viewBinding.editSum,
        viewBinding.textInputSum,
        analytics::sendManualInputError,
        ::updateView,
        ::scrollToInputField
    )
    private val fnInput = ReceiptInputType.InputFieldBinder(
        ReceiptInputType.Fn,
        viewBinding.editFn,
        viewBinding.textInputFn,
        analytics::sendManualInputError,
        ::updateView,
        ::scrollToInputField
    )
    private val fdInput = ReceiptInputType.InputFieldBinder(
        ReceiptInputType.Fd,
        viewBinding.editFd,
        viewBinding.textInputFd,
        analytics::sendManualInputError,
        ::updateView,
        ::scrollToInputField
    )
    private val fpInput = ReceiptInputType.InputFieldBinder(
        ReceiptInputType.Fp,
        viewBinding.editFp,
        viewBinding.textInputFp,
        analytics::sendManualInputError,
        ::updateView,
        ::scrollToInputField
    )

    /**
     * Ordered sum, Fn, Fd, Fp; validation and the filled check walk every entry of this list.
     */
    private val inputs = listOf(sumInput, fnInput, fdInput, fpInput)

    /**
     * A date counts as missing if any of day, month or year is -1; in that case all three are
     * replaced with today's values, with month 0-based as Calendar.MONTH gives it.
     */
    private fun fillMissingDate() {
        with(controller) {
            if (day == -1 || month == -1 || year == -1) {
                val calendar = Calendar.getInstance()
                setDate(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            }
        }
    }
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        updateToolbarTitle()
    }
    /**
     * Reused on every scroll event so no Rect is allocated per callback.
     */
    private val visibleRect = Rect()

    init {
        val toolbar = viewBinding.toolbar.root
        toolbar.attachToolbar(this)
        toolbar.showTitle(false)
        toolbar.context.getTintedDrawable(R.drawable.ic_back)?.also { icon ->
            toolbar.setNavigationIcon(icon) {
                parentUi.handleBack(true)
            }
        }
        toolbar.setTitle(R.string.receiptInputDataTitle)
        // The button only submits while isFormFilled holds, but submit still runs the full
        // validation.
        viewBinding.textSend.setOnClickListener {
            if (isFormFilled) {
                submit()
            }
        }
        viewBinding.textReceiptTip.setOnClickListener {
            analytics.trackCbScanFindInfoClick()
            parentUi.toolbar.dialogManager.showDialog(ReceiptExampleDialog())
        }
        viewBinding.editDate.setOnClickListener {
            showDatePicker()
        }
        viewBinding.editTime.setOnClickListener {
            showTimePicker()
        }
        // The keyboard action on the last field submits without the isFormFilled check and returns
        // true so the event counts as handled.
        viewBinding.editFp.setOnEditorActionListener { _, _, _ ->
            submit()
            true
        }
    }

    // Shows the toolbar title once the data block is scrolled under the toolbar
    private fun updateToolbarTitle() {
        // Example: toolbar bottom at 200 px and data block bottom at 180 px on screen gives 180 <=
        // 200, so the title is shown.
        viewBinding.textInputData.getGlobalVisibleRect(visibleRect)
        val needShow = visibleRect.bottom <= viewBinding.toolbar.root.bottom
        viewBinding.toolbar.toolbar.showTitle(needShow, animated = true)
    }

    /**
     * Must run after fillMissingDate so year, month and day are never -1 here; Fd and Fp lose
     * leading zeros while Fn is passed as typed.
     */
    private fun collectReceipt(): Receipt {
        return with(controller) {
            Receipt(
                year = year,
                month = monthNumber,
                day = day,
                hour = hour,
                minute = minute,
                sum = formatSum(),
                fn = fnInput.inputText,
                fd = fdInput.inputText.trimLeadingZeros(),
                fp = fpInput.inputText.trimLeadingZeros()
            )
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Starts the current span; onDetach adds it to accumulatedTime and submit adds the
        // still-open span.
        resumedAt = appComponent.timeProvider.nowMillis()
        // Redraws the date and time stored on the controller and sets the send button state
        // without showing errors.
        refreshInputs()
        inputs.forEach { input ->
            addDisposable(input.subscribeTextChanges())
        }
        // Paired with the removal in onDetach so repeated attaches do not stack listeners.
        viewBinding.textInputData.viewTreeObserver.addOnScrollChangedListener(
            scrollListener
        )
    }

    override fun onDetach() {
        super.onDetach()
        // Example: attached 3000 ms, detached, re-attached and submitted 2000 ms later gives a
        // duration of 5000 ms in submit.
        accumulatedTime += appComponent.timeProvider.nowMillis() - resumedAt
        viewBinding.textInputData.viewTreeObserver.removeOnScrollChangedListener(
            scrollListener
        )
    }

    override fun onViewReady() {
        super.onViewReady()
        updateSendButton(isFormFilled)
        // The content block and the progress view are both animated to the presenter's busy flag.
        setContentVisible(presenter.isInteractorBusy())
        presenter.showScanner(parentUi)
    }

    /**
     * The keyboard is hidden first, then the result of the base back handling is returned
     * unchanged.
     */
    override fun handleBack(up: Boolean): Boolean = hideKeyboard().let {
        super.handleBack(up)
    }

    override fun onPause() {
        super.onPause()
        // Clears the presenter's submitting state whenever the screen pauses.
        presenter.resetSubmitting()
    }

    private fun hideKeyboard() = rootView.setKeyboardVisible(false)

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        // The stored date is used only if all three parts are set, otherwise the picker opens on
        // today.
        val hasDate = hasDate()
        val year = if (hasDate) controller.year else calendar.get(Calendar.YEAR)
        val month = if (hasDate) controller.month else calendar.get(Calendar.MONTH)
        val day = if (hasDate) {
            controller.day
        } else {
            calendar.get(Calendar.DAY_OF_MONTH)
        }
        // DatePickerDialog uses a 0-based month, matching what setDate stores and what hasDate
        // reads.
        DatePickerDialog(parentUi.activity, { _, y, m, d -> setDate(y, m, d) }, year, month, day)
            .also { it.show() }
    }

    private fun showTimePicker() {
        val calendar = Calendar.getInstance()
        val hasTime = hasTime()
        val hour = if (hasTime) controller.hour else calendar.get(Calendar.HOUR_OF_DAY)
        val minute = if (hasTime) {
            controller.minute
        } else {
            calendar.get(Calendar
                .MINUTE)
        }
        // The final true selects 24-hour mode, matching hours 0 to 23 from HOUR_OF_DAY.
        TimePickerDialog(parentUi.activity, { _, h, m -> setTime(h, m) }, hour, minute, true)
            .also {
                // Runs on every dismiss, so cancelling with the time still empty shows the
                // empty-time error; after a pick the field is already filled and the error stays
                // hidden.
                it.setOnDismissListener {
                    validateTime(showError = true)
                }
                it.show()
            }
    }

    /**
     * Example: "12,5" becomes "12.5" and "150" becomes "150.00"; only commas are changed, so a dot
     * already in the text is kept.
     */
    private fun formatSum(): String {
        val sum = sumInput.inputText
        return if (ReceiptInputType.containsSeparator(sum)) {
            sum.replace(',', '.')
        } else {
            "$sum.00"
        }
    }

    private fun setContentVisible(visible: Boolean) {
        with(viewBinding) {
            viewBlockContent.animateVisibility(visible = visible)
            viewProgress.animateVisibility(visible = visible)
        }
    }

    private fun updateSendButton(enabled: Boolean) {
        // Green background with dark text when enabled, disabled colours otherwise.
        val buttonColor = if (enabled) R.color.buttonGreenBg else R.color.buttonDisabledBg
        viewBinding.textSend.background.tintDrawableColor(
            resources,
            buttonColor
        )
        val textColor = resources.getResourceColor(
            if (enabled) {
                R.color.textDarkBgPrimary
            } else {
                R.color.textLightBgTertiary
            }
        )
        viewBinding.textSend.setTextColor(textColor)
    }

    /**
     * Date is not required here because submit fills a missing date with today; time is checked
     * only by whether its text is empty.
     */
    private val isFormFilled: Boolean
        get() = inputs.all { it.isValid } && !viewBinding.editTime.text.isNullOrEmpty()

    private fun hasDate(): Boolean {
        with(controller) {
            return year != -1 && month != -1 && day != -1
        }
    }

    private fun hasTime(): Boolean {
        with(controller) {
            return hour != -1 && minute != -1
        }
    }

    private fun setDate(year: Int, month: Int, day: Int) {
        with(controller) {
            this.year = year
            this.month = month
            this.day = day
        }
        // The controller is updated before the label is built, so the label and the stored date
        // always agree.
        val date = appComponent.timeProvider.calendarOf(year = year, month = month, day = day)
        with(viewBinding) {
            editDate.setText(
                formatDate(
                    { id -> getStringRes(id) },
                    date,
                    Calendar.getInstance()
                )
            )
        }
    }

    private fun setTime(hour: Int, minute: Int) {
        with(controller) {
            this.hour = hour
            this.minute = minute
        }
        // Both parts are padded to two digits, e.g. 9:05 gives "09" and "05" in the time mask.
        viewBinding.editTime.setText(
            getFormattedString(
                R.string.receiptTimeMask,
                hour.padTwoDigits(),
                minute.padTwoDigits()
            )
        )
        // A chosen time always clears any earlier time error and rechecks the send button.
        showTimeError(null)
        updateSendButton(isFormFilled)
    }

    private fun refreshInputs(): Boolean {
        val data = controller
        if (hasDate()) {
            setDate(data.year, data.month, data.day)
        }
        if (hasTime()) {
            setTime(data.hour, data.minute)
        }
        return validate(showErrors = false)
    }

    private fun scrollToInputField(offset: Int) {
        viewBinding.scrollContent.scrollTo(0, offset)
    }

    private fun submit() {
        if (!validate(showErrors = true)) {
            return
        }
        fillMissingDate()
        val receipt = collectReceipt()
        // The strategy is null when no appear state was given.
        val strategy = appearState?.let { strategyData ->
            strategyData.strategy
        }
        presenter.submitReceipt(
            receipt = receipt.toQuery(),
            barcodeType = strategy,
            barcodeReaderDuration = accumulatedTime + appComponent.timeProvider.nowMillis() - resumedAt
        )
    }

    private fun validate(showErrors: Boolean): Boolean {
        // Time is checked first, and the inputs through map rather than all, so every field is
        // validated and shows its error even after an earlier one fails.
        val isValidTime = validateTime(showErrors)
        val inputsValid = inputs.map { input ->
            input.validate(showErrors)
        }.all { it }
        val result = isValidTime && inputsValid
        if (showErrors) {
            hideKeyboard()
        }
        // On a failed submit the form scrolls back to the top so the errors are in view.
        if (!result && showErrors) {
            viewBinding.scrollContent.scrollTo(0, 0)
        }
        // Every validation also refreshes the send button, so it follows the result even when
        // errors stay hidden.
        updateSendButton(result)
        return result
    }

    private fun validateTime(showError: Boolean): Boolean {
        // Only emptiness is checked; any filled time counts as valid.
        val isEmpty = viewBinding.editTime.text.isNullOrEmpty()

        val error = if (isEmpty) {
            getStringRes(R.string.receiptInputTimeErrorEmpty)
        } else {
            null
        }

        if (showError) {
            showTimeError(error)
            if (error != null) {
                // An analytics error is sent only when errors are shown, not on silent checks.
                analytics.sendManualInputError(ReceiptInputType.Time)
            }
        }

        return error == null
    }

    private fun showTimeError(error: String?) {
        viewBinding.textTimeError.let { view ->
            view.text = error
            // The error view is visible exactly when there is non-empty error text; passing null
            // hides it.
            view.animateVisibility(!error.isNullOrEmpty())
        }
    }

    companion object {

        fun formatDate(
            getString: (Int) -> String,
            chosenCalendar: Calendar,
            todayCalendar: Calendar
        ): String {
            // A compareDays result of 0 against today selects the "today" string.
            val isToday = DateUtils2.compareDays(chosenCalendar, todayCalendar) == 0
            // Working on a clone leaves the caller's todayCalendar untouched when one day is taken
            // off.
            val yesterday = (todayCalendar.clone() as Calendar).addDays(-1)
            val isYesterday = DateUtils2.compareDays(chosenCalendar, yesterday) == 0
            return when {
                isToday -> getString(R.string.receiptInputDateToday)
                isYesterday -> getString(R.string.receiptInputDateYesterday)
                else -> DateUtils2.formatDayMonth(chosenCalendar)
            }
        }
    }
}
