// Stand-in for Google Pay (play-services-wallet is not served): it answers not ready to pay; only a test may set it ready.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CardRequirements {
    private final List<Integer> allowedCardNetworks;
    private final boolean allowPrepaidCards;
    private final boolean billingAddressRequired;
    private final int billingAddressFormat;

    private CardRequirements(Builder builder) {
        allowedCardNetworks = Collections.unmodifiableList(new ArrayList<>(builder.allowedCardNetworks));
        allowPrepaidCards = builder.allowPrepaidCards;
        billingAddressRequired = builder.billingAddressRequired;
        billingAddressFormat = builder.billingAddressFormat;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<Integer> getAllowedCardNetworks() {
        return allowedCardNetworks;
    }

    public boolean allowPrepaidCards() {
        return allowPrepaidCards;
    }

    public boolean isBillingAddressRequired() {
        return billingAddressRequired;
    }

    public int getBillingAddressFormat() {
        return billingAddressFormat;
    }

    public static final class Builder {
        private final List<Integer> allowedCardNetworks = new ArrayList<>();
        private boolean allowPrepaidCards;
        private boolean billingAddressRequired;
        private int billingAddressFormat;

        public Builder addAllowedCardNetworks(Collection<Integer> networks) {
            allowedCardNetworks.addAll(networks);
            return this;
        }

        public Builder setAllowPrepaidCards(boolean allow) {
            allowPrepaidCards = allow;
            return this;
        }

        public Builder setBillingAddressRequired(boolean required) {
            billingAddressRequired = required;
            return this;
        }

        public Builder setBillingAddressFormat(int format) {
            billingAddressFormat = format;
            return this;
        }

        public CardRequirements build() {
            return new CardRequirements(this);
        }
    }
}
