package app.payment

/**
 * Why a requested payment flow failed.
 */
class PaymentFlowError(val type: Type, val message: String) {
    enum class Type {
        UNKNOWN
    }
}
