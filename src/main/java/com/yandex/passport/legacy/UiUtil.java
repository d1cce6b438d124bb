/*
 * Static Android UI helpers for building the registration legal-agreement text, locking screen
 * orientation, reading theme attributes, tinting progress bars, showing and hiding the soft
 * keyboard, and small text and unit conversions. setupEulaText is the main flow: it resolves
 * agreement URLs through getUserAgreementUrl and getPrivacyPolicyUrl (which normalizeUrl
 * canonicalizes), builds HTML with wrapLink and wrapBold, parses it into spans, swaps each URLSpan
 * for an underline-free subclass, and routes link clicks to the reporter and then to a web view
 * activity. lockCurrentOrientation and unlockOrientation work as a pair: the lock acts only when
 * nothing is requested, and the unlock clears only the two sensor values the lock sets. No state
 * is kept between calls.
 */
package com.yandex.passport.legacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.yandex.passport.R;
import com.yandex.passport.api.ThemeMode;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.ui.AccessibilityHelper;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.UrlCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.internal.util.LinkClickMovementMethod;

import java.util.Locale;

@Deprecated
public class UiUtil {
    /**
     * Link span that keeps the default link drawing but without underline; setupEulaText puts it
     * in place of every URLSpan that Html.fromHtml creates.
     */
    private static class URLSpanNoUnderline extends URLSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Must follow the super call, which turns underline on; clearing it afterwards
            // overrides that.
            ds.setUnderlineText(false);
        }

        public URLSpanNoUnderline(@NonNull String url) {
            super(url);
        }
    }

    /**
     * Picks one of three text layouts; the taxi check comes first, so it wins even when the money
     * conditions also hold. For example, passport_use_eula_agreement set to "money" gives the
     * money format with three links, and any other value outside a matching package gives the
     * plain two-link format.
     */
    public static void setupEulaText(@NonNull final DomikStatefulReporter domikStatefulReporter, @NonNull final PassportProperties properties,
                                     @NonNull final TextView textView, @NonNull final ThemeMode theme) {
        Context ctx = textView.getContext();

        final boolean taxiEula = UiUtil.isTaxiEula(ctx);

        String moneyUseEula = ctx.getString(R.string.passport_use_eula_agreement);
        boolean moneyPackage = ctx.getPackageName().startsWith("ru.yandex.money");
        // Either condition alone is enough: a package name with that prefix selects the money text
        // whatever the resource says, unless the resource says "taxi".
        boolean moneyEula = moneyPackage || "money".equalsIgnoreCase(moneyUseEula);

        // These come from the properties when set (normalized) or from resources otherwise; the
        // click handler below compares clicked URLs against exactly these strings.
        String regUserAgreementUrl = getUserAgreementUrl(ctx, properties);
        String regPrivacyPolicyUrl = getPrivacyPolicyUrl(ctx, properties);

        final String moneyUseEulaUrl = ctx.getString(R.string.passport_eula_wallet_license_url);
        final String taxiUseEulaUrl = ctx.getString(R.string.passport_eula_taxi_agreement_url_override);

        String eulaFormat;
        if (taxiEula) {
            final String userAgreementText = ctx.getString(R.string.passport_eula_user_agreement_text);
            final String privacyPolicyText = ctx.getString(R.string.passport_eula_privacy_policy_text);
            final String taxiAgreementText = ctx.getString(R.string.passport_eula_taxi_agreement_text_override);

            // Arguments are positional, so the format string's placeholders receive taxi
            // agreement, user agreement and privacy policy in that order.
            eulaFormat = ctx.getString(R.string.passport_eula_reg_taxi_format_android,
                    wrapBold(wrapLink(taxiUseEulaUrl, taxiAgreementText)),
                    wrapBold(wrapLink(regUserAgreementUrl, userAgreementText)),
                    wrapBold(wrapLink(regPrivacyPolicyUrl, privacyPolicyText)));
        } else if (moneyEula) {
            final String regUserAgreementText = ctx.getString(R.string.passport_eula_user_agreement_text);
            final String regPrivacyPolicyText = ctx.getString(R.string.passport_eula_privacy_policy_text);
            final String moneyLicenseText = ctx.getString(R.string.passport_eula_wallet_license_text);

            // Same positional rule: user agreement, privacy policy, then wallet license.
            eulaFormat = ctx.getString(R.string.passport_eula_reg_money_format_android,
                    wrapBold(wrapLink(regUserAgreementUrl, regUserAgreementText)),
                    wrapBold(wrapLink(regPrivacyPolicyUrl, regPrivacyPolicyText)),
                    wrapBold(wrapLink(moneyUseEulaUrl, moneyLicenseText)));
        } else {
            final String regUserAgreementText = ctx.getString(R.string.passport_eula_user_agreement_text);
            final String regPrivacyPolicyText = ctx.getString(R.string.passport_eula_privacy_policy_text);

            eulaFormat = ctx.getString(R.string.passport_eula_reg_format_android,
                    wrapBold(wrapLink(regUserAgreementUrl, regUserAgreementText)),
                    wrapBold(wrapLink(regPrivacyPolicyUrl, regPrivacyPolicyText)));
        }

        Spanned html = Html.fromHtml(eulaFormat);

        // Copied into a mutable SpannableString because spans must be removed and added, which a
        // plain Spanned does not allow.
        SpannableString s = new SpannableString(html);
        // Each URLSpan is removed and a no-underline span with the same URL is set over the same
        // start and end, so link ranges and targets are unchanged.
        URLSpan[] us = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan urlSpan : us) {
            int start = s.getSpanStart(urlSpan);
            int end = s.getSpanEnd(urlSpan);
            s.removeSpan(urlSpan);
            s.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, 0);
        }

        textView.setText(s);

        final String finalRegUserAgreementUrl = regUserAgreementUrl;
        final String finalRegPrivacyPolicyUrl = regPrivacyPolicyUrl;

        // On click, the first URL that matches decides which event is reported, so if two of these
        // URLs are equal only the earlier branch reports; a URL matching none reports nothing. The
        // legal page is opened in every case.
        textView.setMovementMethod(new LinkClickMovementMethod(url -> {
            // note: в приложении кошелька указана ссылка на лицензии кошелька, а не на оферту
            if (TextUtils.equals(url, finalRegUserAgreementUrl)) {
                domikStatefulReporter.reportEulaLinkClicked();
            } else if (TextUtils.equals(url, finalRegPrivacyPolicyUrl)) {
                domikStatefulReporter.reportPrivacyPolicyLinkClicked();
            } else if (TextUtils.equals(url, moneyUseEulaUrl)) {
                domikStatefulReporter.reportMoneyEulaLinkClicked();
            } else if (TextUtils.equals(url, taxiUseEulaUrl)) {
                domikStatefulReporter.reportTaxiEulaLinkClicked();
            }

            // Always uses the production environment and the VIEW_LEGAL case, whatever environment
            // the account flow runs in.
            Intent intent = WebViewActivity.createIntent(Environment.PRODUCTION, textView.getContext(), theme,
                    WebCaseType.VIEW_LEGAL, UrlCase.UrlCaseFactory.create(url));
            textView.getContext().startActivity(intent);
        }));
    }

    /**
     * Returns the orientation requested before the call, even when setRequestedOrientation throws
     * IllegalStateException and the request stays as it was, so callers can use the result to
     * restore it.
     */
    @Deprecated
    public static int setOrientationSafely(Activity activity, int orientation) {
        int previousOrientation = activity.getRequestedOrientation();
        try {
            activity.setRequestedOrientation(orientation);
        } catch (IllegalStateException e) {
            // orientation is left unchanged
        }
        return previousOrientation;
    }

    /**
     * Locks current orientation to prevent Activity restart if only it's not locked. Allows changing from
     * SCREEN_ORIENTATION_PORTRAIT to SCREEN_ORIENTATION_SENSOR_PORTRAIT
     * @param activity to lock
     */
    @Deprecated
    public static void lockCurrentOrientation(Activity activity) {
        // An orientation already requested by the caller or the manifest is left alone; only an
        // unspecified request gets locked.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }
        // Landscape maps to sensor landscape and portrait to sensor portrait, which still allow
        // turning between the two directions of that orientation; any other configuration value
        // leaves the request unspecified.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            UiUtil.setOrientationSafely(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            UiUtil.setOrientationSafely(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Deprecated
    public static void unlockOrientation(Activity activity) {
        int requestedOrientation = activity.getRequestedOrientation();
        // Only the two sensor values set by lockCurrentOrientation are reset, so a fixed request
        // such as SCREEN_ORIENTATION_PORTRAIT stays in place.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            UiUtil.setOrientationSafely(activity, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Null and "" both hide the view with GONE so it takes no layout space; the text is cleared as
     * well so no old text remains in the hidden view.
     */
    public static void setTextOrHide(@NonNull TextView textView, String text) {
        boolean hide = TextUtils.isEmpty(text);
        textView.setText(hide ? "" : text);
        textView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * A null or empty string falls back to the string resource.
     */
    public static void setTextOrRes(@NonNull TextView textView, String text, @StringRes int res) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(res);
        }
    }

    /**
     * Builds an ACTION_SEND intent with the message/rfc822 type, so mail apps handle it;
     * startActivity throws ActivityNotFoundException if no app can.
     */
    @SuppressLint("MissingPermission")
    public static void sendReport(@NonNull Context ctx, @NonNull String reportBody) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Accounts report");
        emailIntent.putExtra(Intent.EXTRA_TEXT, reportBody);

        ctx.startActivity(emailIntent);
    }

    /**
     * Reads one attribute into a one-element TypedArray, takes index 0 and recycles it in finally
     * so the array is released even if the read throws; defColor is returned when the theme does
     * not set the attribute.
     */
    public static int getThemeColor(@NonNull Resources.Theme ctx, int attr, int defColor) {
        TypedArray array = ctx.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, defColor);
        } finally {
            array.recycle();
        }
    }

    @Nullable
    public static Drawable getThemeDrawable(@NonNull Context context, @NonNull Resources.Theme ctx, int attr, int defDrawable) {
        TypedArray array = ctx.obtainStyledAttributes(new int[]{attr});
        try {
            return AppCompatResources.getDrawable(
                    context,
                    array.getResourceId(0, defDrawable)
            );
        } finally {
            array.recycle();
        }
    }

    public static boolean hasThemeAttribute(@NonNull Resources.Theme ctx, int attr) {
        TypedArray array = ctx.obtainStyledAttributes(new int[]{attr});
        try {
            // getResourceId returns the -1 default both when the attribute is missing and when it
            // holds an inline value instead of a resource reference, so such values count as
            // absent.
            return array.getResourceId(0, -1) != -1;
        } finally {
            array.recycle();
        }
    }

    public static boolean getThemeBoolean(@NonNull Resources.Theme ctx, int attr) {
        TypedArray array = ctx.obtainStyledAttributes(new int[]{attr});
        try {
            // A missing attribute reads as false.
            return array.getBoolean(0, false);
        } finally {
            array.recycle();
        }
    }

    public static void copyToClipboard(@NonNull Context ctx, @NonNull String info) {
        ClipboardManager cb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cb != null) {
            // Does nothing when the clipboard service is unavailable; the label is only the clip's
            // description.
            cb.setPrimaryClip(ClipData.newPlainText("AM debug info", info));
        }
    }

    public static void setProgressTint(@NonNull Context context, @NonNull ProgressBar progressBar, @ColorRes int color) {
        // The color resource is resolved to a single color and applied to the indeterminate
        // drawable only; the determinate progress tint is not changed.
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, color));
        progressBar.setIndeterminateTintList(colorStateList);
    }

    /**
     * Walks the view tree depth-first and tints every ProgressBar in it; other views are skipped,
     * and recursion happens only through ViewGroups.
     */
    public static void tintProgressBars(View view, int progressTintColorId) {
        if (view instanceof ProgressBar) {
            setProgressTint(view.getContext(), (ProgressBar) view, progressTintColorId);
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                tintProgressBars(parent.getChildAt(i), progressTintColorId);
            }
        }
    }

    public static int dpToPx(@NonNull Context ctx, int dp) {
        // applyDimension multiplies by the display density and the cast truncates toward zero: 10
        // dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    public static void setTopMarginDp(View view, int dp) {
        // The cast throws ClassCastException unless the parent's layout params extend
        // MarginLayoutParams, and a view with no layout params yet causes a NullPointerException;
        // setLayoutParams is called again so the new margin triggers a relayout.
        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
        params.topMargin = dpToPx(view.getContext(), dp);
        view.setLayoutParams(params);
    }

    public static boolean isLandscape(@NonNull View view) {
        return view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The view takes focus before showSoftInput, which works on the focused view. The receiver
     * runs on the main thread once the input method reports, for any result code, and then moves
     * focus to the given text view and announces it for accessibility. Without an input method
     * manager, focus still moves but the callback never runs.
     */
    public static void showKeyboard(@NonNull final View view, @Nullable TextView focus) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        ResultReceiver results = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (focus != null) {
                    AccessibilityHelper.INSTANCE.notifyContentChanged(view);
                    focus.requestFocus();
                    AccessibilityHelper.INSTANCE.focusAndAnnounceText(focus);
                }
            }
        };
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        if (imm != null) {
            imm.showSoftInput(view, 0, results);
        }
    }

    public static void hideKeyboard(@NonNull View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the keyboard hides whichever view in that window
            // has focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean hasYapFeature(Context context) {
        // Checks a named system feature through the package manager.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.yap");
    }

    /**
     * True when the resource value is "taxi" in any letter case; setupEulaText reads the same
     * resource for its money check.
     */
    public static boolean isTaxiEula(@NonNull Context ctx) {return "taxi".equalsIgnoreCase(ctx.getString(R.string.passport_use_eula_agreement));}

    @NonNull
    public static String getUserAgreementUrl(@NonNull Context ctx, @NonNull PassportProperties properties) {
        // A null or empty property returns the resource URL unchanged, while a configured URL goes
        // through normalizeUrl.
        String userAgreementUrl = properties.getUserAgreementUrl();
        if (userAgreementUrl == null || TextUtils.isEmpty(userAgreementUrl)) {
            return ctx.getString(R.string.passport_eula_user_agreement_url);
        }
        return normalizeUrl(userAgreementUrl);
    }

    @NonNull
    public static String getPrivacyPolicyUrl(@NonNull Context ctx, @NonNull PassportProperties properties) {
        String privacyPolicyUrl = properties.getPrivacyPolicyUrl();
        if (privacyPolicyUrl == null || TextUtils.isEmpty(privacyPolicyUrl)) {
            return ctx.getString(R.string.passport_eula_privacy_policy_url);
        }
        return normalizeUrl(privacyPolicyUrl);
    }

    /**
     * Lowercases scheme and authority with Locale.US so the result does not change with the device
     * locale, replaces an empty path with "/", and keeps path case, query and fragment. For
     * example, an upper-case scheme and host come out lower-case, and a URL with no path gains a
     * trailing slash.
     */
    @NonNull
    private static String normalizeUrl(String url){
        Uri uri = Uri.parse(url);
        return new Uri.Builder()
                .scheme(uri.getScheme() == null ? null : uri.getScheme().toLowerCase(Locale.US))
                .authority(uri.getAuthority() == null ? null : uri.getAuthority().toLowerCase(Locale.US))
                .path(TextUtils.isEmpty(uri.getPath()) ? "/" : uri.getPath()) // пустой path заменяется на /
                .query(uri.getQuery())
                .fragment(uri.getFragment())
                .build()
                .toString();
    }

    @NonNull
    private static String wrapLink(@NonNull String link, @NonNull String text) {
        // Both values are inserted verbatim, so the link must not contain a single quote and the
        // text is read as HTML.
        return String.format("<a href='%s'>%s</a>", link, text);
    }

    public static String wrapBold(@NonNull String text) {
        return String.format("<b>%s</b>", text);
    }

    @NonNull
    public static Spannable highlightFirstCharacter(@NonNull final Context context, @NonNull final String loginHint) {
        final int highlightColor = ContextCompat.getColor(context, R.color.passport_login_first_character);
        final Spannable span = new SpannableString(loginHint);
        if (!TextUtils.isEmpty(loginHint)) {
            span.setSpan(new ForegroundColorSpan(highlightColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
