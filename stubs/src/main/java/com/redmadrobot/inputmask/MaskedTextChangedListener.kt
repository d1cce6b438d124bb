// Stand-in for the input-mask library (not served): a small working replacement that formats what
// is typed by the mask and reports the extracted value and whether the mask is filled.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Formats an [EditText] by a mask such as "[0000] [0000]". Inside square brackets each character
 * is a slot: `0` a digit, `9` an optional digit, `A` a letter, `a` an optional letter, `_` a
 * letter or digit, `-` an optional letter or digit. Characters outside brackets are put in by the
 * mask and left out of the extracted value; characters in curly braces are put in and kept.
 */
open class MaskedTextChangedListener(
    format: String,
    private val field: EditText,
    var valueListener: ValueListener?,
) : TextWatcher, View.OnFocusChangeListener {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String)
    }

    private sealed class Token {
        class Slot(val accepts: (Char) -> Boolean, val optional: Boolean) : Token()
        class Fixed(val char: Char, val extracted: Boolean) : Token()
    }

    private val tokens: List<Token> = parse(format)
    private var formatting = false

    private class Result(val formatted: String, val extracted: String, val complete: Boolean)

    private fun apply(text: CharSequence): Result {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var j = 0
        while (j < tokens.size) {
            val token = tokens[j]
            if (token is Token.Fixed) {
                if (i >= text.length) break
                if (text[i] == token.char) i++
                formatted.append(token.char)
                if (token.extracted) extracted.append(token.char)
                j++
            } else if (token is Token.Slot) {
                if (i >= text.length) break
                val c = text[i]
                when {
                    token.accepts(c) -> {
                        formatted.append(c)
                        extracted.append(c)
                        i++
                        j++
                    }
                    token.optional -> j++
                    else -> i++
                }
            }
        }
        val complete = tokens.subList(j, tokens.size).none { it is Token.Slot && !it.optional }
        return Result(formatted.toString(), extracted.toString(), complete)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val result = apply(s)
        if (result.formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, result.formatted)
            formatting = false
            field.setSelection(s.length.coerceAtMost(field.text.length))
        }
        valueListener?.onTextChanged(result.complete, result.extracted)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) = Unit

    private companion object {
        fun parse(format: String): List<Token> {
            val tokens = ArrayList<Token>()
            var block: Char? = null
            for (c in format) {
                when {
                    block == null && (c == '[' || c == '{') -> block = c
                    block == '[' && c == ']' || block == '{' && c == '}' -> block = null
                    block == '[' -> tokens.add(slot(c))
                    block == '{' -> tokens.add(Token.Fixed(c, extracted = true))
                    else -> tokens.add(Token.Fixed(c, extracted = false))
                }
            }
            return tokens
        }

        fun slot(c: Char): Token = when (c) {
            '0' -> Token.Slot(Char::isDigit, optional = false)
            '9' -> Token.Slot(Char::isDigit, optional = true)
            'A' -> Token.Slot(Char::isLetter, optional = false)
            'a' -> Token.Slot(Char::isLetter, optional = true)
            '_' -> Token.Slot(Char::isLetterOrDigit, optional = false)
            '-' -> Token.Slot(Char::isLetterOrDigit, optional = true)
            else -> Token.Fixed(c, extracted = true)
        }
    }
}
