/*
 * Looks up the five child views of the progress/result layout once and holds them as typed fields,
 * so callers avoid repeated findViewById calls. inflate adds the layout's views directly into the
 * given parent and then binds that parent, so the parent itself becomes the root. bind can also be
 * called on a view that is already inflated. A missing child makes bind fail with a
 * NullPointerException naming the absent ID.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.PaymentButtonView;

public final class PaymentsdkViewProgressResultBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView brandImage;

    @NonNull
    public final PaymentButtonView closeButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView resultImage;

    @NonNull
    public final TextView resultText;

    /**
     * Only reachable through bind, which has already found every argument and checked it is
     * non-null.
     */
    private PaymentsdkViewProgressResultBinding(@NonNull View rootView, @NonNull ImageView brandImage,
                                                @NonNull PaymentButtonView closeButton,
                                                @NonNull ProgressBar progressBar, @NonNull ImageView resultImage,
                                                @NonNull TextView resultText) {
        this.rootView = rootView;
        this.brandImage = brandImage;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.resultImage = resultImage;
        this.resultText = resultText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentsdkViewProgressResultBinding inflate(@NonNull LayoutInflater inflater,
                                                              @NonNull ViewGroup parent) {
        // The parent is required because the inflated views are attached to it and then searched
        // for under it; without a parent there would be no root to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why bind is
        // given parent rather than the view that inflate returns.
        inflater.inflate(R.layout.paymentsdk_view_progress_result, parent);
        return bind(parent);
    }

    @NonNull
    public static PaymentsdkViewProgressResultBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so when a break leaves the block, id
        // still holds the ID of the first view that was not found; a null close_button, for
        // example, leaves id at R.id.close_button.
        missingId: {
            id = R.id.brand_image;
            ImageView brandImage = rootView.findViewById(id);
            if (brandImage == null) {
                break missingId;
            }

            id = R.id.close_button;
            PaymentButtonView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.result_image;
            ImageView resultImage = rootView.findViewById(id);
            if (resultImage == null) {
                break missingId;
            }

            id = R.id.result_text;
            TextView resultText = rootView.findViewById(id);
            if (resultText == null) {
                break missingId;
            }

            return new PaymentsdkViewProgressResultBinding(rootView, brandImage, closeButton, progressBar,
                    resultImage, resultText);
        }
        // getResourceName turns the numeric ID into its resource name, so the message names the
        // view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
