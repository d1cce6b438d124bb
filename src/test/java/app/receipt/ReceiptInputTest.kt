package app.receipt

import android.view.ContextThemeWrapper
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.lessy.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The receipt form masks what is typed and checks each field before the receipt is sent.
@RunWith(RobolectricTestRunner::class)
class ReceiptInputTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ZennolixCompactTheme)
    private val errors = mutableListOf<ReceiptInputType>()

    private fun binder(type: ReceiptInputType, editText: EditText, layout: TextInputLayout) =
        ReceiptInputType.InputFieldBinder(type, editText, layout, { errors += it }, {}, {})

    @Test
    fun fiscalDriveNumberIsMaskedAndNeedsSixteenDigits() {
        val editText = EditText(context)
        val layout = TextInputLayout(context).apply { addView(editText) }
        val fn = binder(ReceiptInputType.Fn, editText, layout)

        editText.setText("123456789012345")
        assertEquals("1234 5678 9012 345", editText.text.toString())
        assertEquals("123456789012345", fn.inputText)
        assertFalse(fn.validate(true))
        assertEquals(listOf(ReceiptInputType.Fn), errors)
        assertEquals(context.getString(R.string.receiptInputFnErrorLength), layout.error)

        editText.setText("1234567890123456")
        assertTrue(fn.validate(true))
        assertTrue(fn.isValid)
    }

    @Test
    fun sumNeedsRublesAndTwoKopeckDigits() {
        val sum = ReceiptInputType.Sum
        assertNull(sum.getErrorStringId("12.50"))
        assertNull(sum.getErrorStringId("12"))
        assertEquals(R.string.receiptInputSumErrorEmpty, sum.getErrorStringId("000"))
        assertEquals(R.string.receiptInputSumErrorNoRubles, sum.getErrorStringId("1.2,3"))
        assertEquals(R.string.receiptInputSumErrorNoRubles, sum.getErrorStringId(",50"))
        assertEquals(R.string.receiptInputSumErrorFloatIncorrect, sum.getErrorStringId("12.5"))
    }
}
