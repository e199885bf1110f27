/*
 * Wraps a pair whose first element is a billing response code and whose second is purchase
 * details, and turns them into a readable summary. Each field in toString casts the pair again and
 * reads from the purchase. When the second element is null, every purchase field prints as "null".
 */
package app.subscribe

import billing.BillingResponseCode
import billing.PurchaseInfo
import java.io.Serializable

/**
 * 封装的Purchase系统回调结果，包括订阅结果
 */
class PurchaseResultInfo(val subscribeStatus: Pair<Any?, Any?>) : Serializable {

    override fun toString(): String = buildString {
        // A null first element compares unequal to OK, so isSuccess prints false. A first element
        // of another type makes the cast throw ClassCastException.
        append("isSuccess=").append((subscribeStatus.first as BillingResponseCode?) == BillingResponseCode.OK)
            .append(", orderId=").append((subscribeStatus.second as PurchaseInfo?)?.getOrderId())
            .append(", sku=").append((subscribeStatus.second as PurchaseInfo?)?.getSku())
            .append(", token=").append((subscribeStatus.second as PurchaseInfo?)?.let { info ->
                info.purchase.purchaseToken
            })
            .append(", packageName=").append((subscribeStatus.second as PurchaseInfo?)?.let {
                it.purchase.packageName
            })
            .append(", obfuscatedAccountId=").append((subscribeStatus.second as PurchaseInfo?)?.let { info ->
                val accountId = info.purchase.accountIdentifiers?.obfuscatedAccountId
                val profileId = info.purchase.accountIdentifiers?.obfuscatedProfileId
                // The pair exists only if at least one id is present. When both ids are absent,
                // the printed value is null.
                val identifiers =
                    if (accountId == null && profileId == null) null else Pair(accountId, profileId)
                // Takes the account id, the first slot of the pair.
                identifiers?.first as String?
            })
            .append(", obfuscatedProfileId=").append((subscribeStatus.second as PurchaseInfo?)?.let { info ->
                val accountId = info.purchase.accountIdentifiers?.obfuscatedAccountId
                val profileId = info.purchase.accountIdentifiers?.obfuscatedProfileId
                val identifiers =
                    if (accountId == null && profileId == null) null else Pair(accountId, profileId)
                // Takes the profile id, the second slot. The profile value is rebuilt
                // independently of the account block above.
                identifiers?.second as String?
            })
    }
}
