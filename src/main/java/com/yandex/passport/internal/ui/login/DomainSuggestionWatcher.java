/*
 * Keeps an email field in the shape "typed part plus highlighted suggestion". After every edit,
 * afterTextChanged strips the old highlighted tail and makes sure an '@' is present. It then
 * appends either the first configured domain or the first domain that starts with the text after
 * the '@', and marks the added part with one ForegroundColorSpan. That span's start is the
 * boundary both callbacks read through findColorSpanStart. onSpanChanged pulls the selection back
 * to that boundary, and two flags stop each callback from reacting to its own changes.
 */
package com.yandex.passport.internal.ui.login;

import android.text.Editable;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Provides tie logic in any {@link android.widget.EditText} with email input.
 * Prevents the ability to delete an '@' symbol and adds default domains with highlighting.
 */
public class DomainSuggestionWatcher implements TextWatcher, SpanWatcher {
    @NonNull
    private final String[] domains;
    @ColorInt
    private final int highlightColor;
    /**
     * Set while afterTextChanged edits the Editable, because its own edits fire this watcher
     * again; the early return stops that recursion.
     */
    private boolean isEditing = false;
    private boolean isSpanUpdating = false;

    /**
     * Ctor.
     * @param domains Domains for suggestions.
     * @param highlightColor Color for suggested substring.
     */
    public DomainSuggestionWatcher(@NonNull final String[] domains, @ColorInt final int highlightColor) {
        this.domains = domains;
        this.highlightColor = highlightColor;
    }

    /**
     * Returns the first domain, in array order, that starts with the typed text, or null when none
     * does.
     */
    @Nullable
    private String findDomainMatch(@NonNull final String enteredDomainText) {
        for (final String domain : domains) {
            if (domain.startsWith(enteredDomainText)) {
                return domain;
            }
        }
        return null;
    }

    /**
     * Returns the boundary between typed text and suggestion: the start of the first highlight
     * span, or the full length when there is none, so that all the text counts as typed.
     */
    private int findColorSpanStart(@NonNull final Spannable s) {
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        return spans != null && spans.length > 0 ? s.getSpanStart(spans[0]) : s.length();
    }

    /**
     * Removes the highlight span that marks the suggested text.
     * @param s Source spannable.
     */
    public void removeColorSpan(@NonNull final Spannable s) {
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        if (spans.length > 0) {
            s.removeSpan(spans[0]);
        }
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
        // shall be empty
    }

    @Override
    public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
        // shall be empty
    }

    @Override
    public void afterTextChanged(@NonNull final Editable s) {
        if (isEditing) {
            return;
        }
        isEditing = true;
        int nonSpanStart = findColorSpanStart(s);

        // A boundary of zero means nothing was typed before the suggestion, so any leftover
        // suggestion is cleared. On empty text with no span, the method just returns.
        if (nonSpanStart == 0) {
            if (s.length() > 0) {
                s.clear();
            }
            isEditing = false;
            return;
        }
        s.delete(nonSpanStart, s.length());

        final int atIndex = TextUtils.indexOf(s, "@");
        int domainStart;
        if (atIndex >= 0) {
            domainStart = atIndex + 1;
        } else {
            s.append("@");
            domainStart = s.length();
        }
        if (domainStart > 0 && nonSpanStart > domainStart) {
            String suited = findDomainMatch(TextUtils.substring(s, domainStart, nonSpanStart));
            if (suited != null) {
                s.replace(domainStart, s.length(), suited);
            }
        } else {
            // This branch runs when nothing follows the '@' yet, including an '@' that was just
            // appended. It needs domains to hold at least one entry.
            s.append(domains[0]);
        }

        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        // An existing span is reused, so setSpan moves it rather than adding a second highlight.
        ForegroundColorSpan span = (spans != null && spans.length > 0) ? spans[0] : new ForegroundColorSpan(highlightColor);
        s.setSpan(span, nonSpanStart, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        isEditing = false;
    }

    @Override
    public void onSpanAdded(@NonNull Spannable text, @Nullable Object what, int start, int end) {
        // shall be empty
    }

    @Override
    public void onSpanRemoved(@NonNull Spannable text, @Nullable Object what, int start, int end) {
        // shall be empty
    }

    @Override
    public void onSpanChanged(@NonNull final Spannable s,
                              @Nullable final Object what, final int ostart,
                              final int oend, final int nstart, final int nend) {
        if (isSpanUpdating) {
            return;
        }
        // Only selection moves are handled here. The flag also guards the setSpan below, which
        // fires this callback again.
        isSpanUpdating = what == Selection.SELECTION_START || what == Selection.SELECTION_END;
        if (isSpanUpdating) {
            int nonSpanStart = findColorSpanStart(s);
            // A caret or selection end placed past the boundary is moved back to it, so it cannot
            // sit inside the suggested text.
            if (nonSpanStart < nstart) {
                s.setSpan(what, nonSpanStart, nonSpanStart, Spannable.SPAN_POINT_POINT);
            }
            isSpanUpdating = false;
        }
    }
}
