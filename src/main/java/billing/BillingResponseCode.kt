package billing

/**
 * Play Billing response codes as an enum; fromCode maps an unknown code to ERROR.
 */
enum class BillingResponseCode(val code: Int) {
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    NETWORK_ERROR(12);

    companion object {
        @JvmStatic
        fun fromCode(code: Int): BillingResponseCode = values().firstOrNull { it.code == code } ?: ERROR
    }
}
