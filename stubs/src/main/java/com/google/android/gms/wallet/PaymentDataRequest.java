// Stand-in for Google Pay (play-services-wallet is not served): it answers not ready to pay; only a test may set it ready.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class PaymentDataRequest {
    private final boolean phoneNumberRequired;
    private final boolean emailRequired;
    private final boolean shippingAddressRequired;
    private final boolean uiRequired;
    private final TransactionInfo transactionInfo;
    private final List<Integer> allowedPaymentMethods;
    private final CardRequirements cardRequirements;
    private final PaymentMethodTokenizationParameters tokenizationParameters;

    private PaymentDataRequest(Builder builder) {
        phoneNumberRequired = builder.phoneNumberRequired;
        emailRequired = builder.emailRequired;
        shippingAddressRequired = builder.shippingAddressRequired;
        uiRequired = builder.uiRequired;
        transactionInfo = builder.transactionInfo;
        allowedPaymentMethods = Collections.unmodifiableList(new ArrayList<>(builder.allowedPaymentMethods));
        cardRequirements = builder.cardRequirements;
        tokenizationParameters = builder.tokenizationParameters;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isPhoneNumberRequired() {
        return phoneNumberRequired;
    }

    public boolean isEmailRequired() {
        return emailRequired;
    }

    public boolean isShippingAddressRequired() {
        return shippingAddressRequired;
    }

    public boolean isUiRequired() {
        return uiRequired;
    }

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public List<Integer> getAllowedPaymentMethods() {
        return allowedPaymentMethods;
    }

    public CardRequirements getCardRequirements() {
        return cardRequirements;
    }

    public PaymentMethodTokenizationParameters getPaymentMethodTokenizationParameters() {
        return tokenizationParameters;
    }

    public static final class Builder {
        private boolean phoneNumberRequired;
        private boolean emailRequired;
        private boolean shippingAddressRequired;
        private boolean uiRequired;
        private TransactionInfo transactionInfo;
        private final List<Integer> allowedPaymentMethods = new ArrayList<>();
        private CardRequirements cardRequirements;
        private PaymentMethodTokenizationParameters tokenizationParameters;

        public Builder setPhoneNumberRequired(boolean required) {
            phoneNumberRequired = required;
            return this;
        }

        public Builder setEmailRequired(boolean required) {
            emailRequired = required;
            return this;
        }

        public Builder setShippingAddressRequired(boolean required) {
            shippingAddressRequired = required;
            return this;
        }

        public Builder setUiRequired(boolean required) {
            uiRequired = required;
            return this;
        }

        public Builder setTransactionInfo(TransactionInfo info) {
            transactionInfo = info;
            return this;
        }

        public Builder addAllowedPaymentMethods(Collection<Integer> methods) {
            allowedPaymentMethods.addAll(methods);
            return this;
        }

        public Builder setCardRequirements(CardRequirements requirements) {
            cardRequirements = requirements;
            return this;
        }

        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters parameters) {
            tokenizationParameters = parameters;
            return this;
        }

        public PaymentDataRequest build() {
            return new PaymentDataRequest(this);
        }
    }
}
