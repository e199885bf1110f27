package app.subscribe

import app.annotation.AnnotationHolder
import billing.BillingResponseCode
import billing.PurchaseInfo
import java.io.Serializable

/**
 * 封装的Purchase系统回调结果，包括订阅结果
 */
class PurchaseResultInfo(val subscribeStatus: AnnotationHolder) : Serializable {

    /**
     * primary holds the billing response code and secondary the purchase. Either may be null, and
     * then "null" is printed for it.
     */
    override fun toString(): String = buildString {
        // Success means only an exact match with OK.
        append("isSuccess=").append((subscribeStatus.primary as BillingResponseCode?) == BillingResponseCode.OK)
            .append(", orderId=").append((subscribeStatus.secondary as PurchaseInfo?)?.getOrderId())
            .append(", sku=").append((subscribeStatus.secondary as PurchaseInfo?)?.getSku())
            .append(", token=").append((subscribeStatus.secondary as PurchaseInfo?)?.let { info ->
                info.purchase.c.run { optString("token", optString("purchaseToken")) }
            })
            .append(", packageName=").append((subscribeStatus.secondary as PurchaseInfo?)?.let {
                // optString gives an empty string when the key is absent.
                it.purchase.c.optString("packageName")
            })
            .append(", obfuscatedAccountId=").append((subscribeStatus.secondary as PurchaseInfo?)?.let { info ->
                val accountId = info.purchase.c.optString("obfuscatedAccountId")
                val profileId = info.purchase.c.optString("obfuscatedProfileId")
                val identifiers =
                    if (accountId == null && profileId == null) null else AnnotationHolder(accountId, profileId)
                // Takes the account id from the pair.
                identifiers?.primary as String?
            })
            .append(", obfuscatedProfileId=").append((subscribeStatus.secondary as PurchaseInfo?)?.let { info ->
                val accountId = info.purchase.c.optString("obfuscatedAccountId")
                val profileId = info.purchase.c.optString("obfuscatedProfileId")
                val identifiers =
                    if (accountId == null && profileId == null) null else AnnotationHolder(accountId, profileId)
                // Takes the profile id from the same pair.
                identifiers?.secondary as String?
            })
    }
}
