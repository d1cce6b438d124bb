// Stand-in for Google Pay (play-services-wallet is not served): it answers not ready to pay; only a test may set it ready.
package com.google.android.gms.wallet;

public final class TransactionInfo {
    private final int totalPriceStatus;
    private final String totalPrice;
    private final String currencyCode;

    private TransactionInfo(Builder builder) {
        totalPriceStatus = builder.totalPriceStatus;
        totalPrice = builder.totalPrice;
        currencyCode = builder.currencyCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getTotalPriceStatus() {
        return totalPriceStatus;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public static final class Builder {
        private int totalPriceStatus;
        private String totalPrice;
        private String currencyCode;

        public Builder setTotalPriceStatus(int status) {
            totalPriceStatus = status;
            return this;
        }

        public Builder setTotalPrice(String price) {
            totalPrice = price;
            return this;
        }

        public Builder setCurrencyCode(String code) {
            currencyCode = code;
            return this;
        }

        public TransactionInfo build() {
            return new TransactionInfo(this);
        }
    }
}
