/*
 * Wraps a Play Billing client: the init builds a client with this object as its purchase listener
 * and starts connecting through a SetupFinishedCallback. Work that needs a connection goes through
 * executeServiceRequest, which runs it at once when the client is ready and otherwise connects
 * first and leaves it to the callback. Purchase updates are checked by verifyPurchase when a
 * public key is set. Checked purchases are acknowledged if needed, collected in the shared
 * purchases list, turned into PurchaseInfo and handed to listener. That list is cleared at the
 * start of every check pass, so it holds only the latest pass.
 */
package billing

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import app.image.PurchasesResult

internal class BillingClientImpl(
    activity: Context,
    base64PublicKey: String,
    updatesListener: PurchasesListener
) : BillingBase(activity, updatesListener), PurchasesUpdatedListener {

    var responseCodes: BillingResponseCode.Companion? = null

    var queryTime: Long = 0

    /**
     * Receives the same query and connection-failure results as listener, from queryPurchases and
     * SetupFinishedCallback.
     */
    var purchaseHistoryListener: PurchasesResponseListener? = null

    /**
     * Filled only by verifyPurchase and cleared by onPurchasesUpdated and queryPurchases before
     * each pass; those callers pass this very list on, so the next pass changes what it holds.
     */
    val purchases = ArrayList<Purchase>()

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others in this scope.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Base64 text of an X.509-encoded RSA key, decoded anew on each verifyPurchase call.
     */
    val publicKey: String = base64PublicKey

    override val billingClient: BillingClient

    init {
        val applicationContext = context.applicationContext
        val builder = BillingClient.newBuilder(applicationContext)
        // Routes every purchase update from the client to onPurchasesUpdated.
        builder.setListener(this)
        // Pending one-time purchases can now arrive; verifyPurchase keeps them but does not
        // acknowledge them.
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        if (applicationContext == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        billingClient = builder.build()
        // The BillingTask runs only once setup reports code 0.
        startConnection(BillingTask(this, 1))
    }

    /**
     * Every outcome reaches listener.onPurchases; only code 0 carries purchases, and the other
     * codes send null.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        when (billingResult.responseCode) {
            // OK
            0 -> {
                // With a key, the incoming list is filtered through the shared list: for three
                // purchases where one has a bad signature, two reach fromPurchases. Without a key
                // the incoming list, possibly null, passes through as is.
                val mutablePurchase =
                    if (publicKey == "") purchases else {
                        this.purchases.clear()
                        if (purchases != null && purchases.isNotEmpty()) {
                            purchases.forEach { purchase ->
                                verifyPurchase(purchase)
                            }
                        }
                        this.purchases
                    }
                val purchaseInfos = PurchaseInfo.fromPurchases(mutablePurchase)
                val result = PurchasesResult(
                    BillingResponseCode.fromCode(billingResult.responseCode),
                    purchaseInfos
                )
                listener?.onPurchases(result)
            }
            // USER_CANCELED
            1 -> {
                listener?.onPurchases(
                    PurchasesResult(
                        BillingResponseCode.fromCode(billingResult.responseCode),
                        null
                    )
                )
            }
            else -> {
                listener?.onPurchases(
                    PurchasesResult(
                        BillingResponseCode.fromCode(billingResult.responseCode),
                        null
                    )
                )
            }
        }
    }

    /**
     * The connection is closed only when ready, but listener is always detached, so later
     * callbacks reach only purchaseHistoryListener.
     */
    fun endConnection() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        listener = null
    }

    fun executeServiceRequest(runnable: Runnable) {
        runnable.toString()
        // When not ready, the runnable waits in a new SetupFinishedCallback and is dropped if
        // setup fails.
        if (billingClient.isReady) {
            runnable.run()
        } else {
            startConnection(runnable)
        }
    }

    /**
     * Purchases that fail the check return early and are neither acknowledged nor stored; the rest
     * are acknowledged if needed and appended to purchases.
     */
    fun verifyPurchase(mutablePurchase: Purchase) {
        val signedData = mutablePurchase.originalJson
        val signature = mutablePurchase.signature
        val base64Key = publicKey
        // Without a public key every purchase is accepted.
        val isValid = if (TextUtils.isEmpty(base64Key)) {
            true
        } else if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(signature)) {
            false
        } else {
            // A malformed key throws instead of marking the purchase invalid, so the exception
            // leaves onPurchasesUpdated or queryPurchases.
            val key: PublicKey = try {
                val decodedKey = Base64.decode(base64Key, 0)
                KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                throw IllegalArgumentException(e)
            }
            // Base64.decode throws IllegalArgumentException on bad input; it is mapped to null and
            // so to an invalid purchase.
            val signatureBytes = try {
                Base64.decode(signature, 0)
            } catch (e: IllegalArgumentException) {
                null
            }
            if (signatureBytes == null) {
                false
            } else {
                // The signature is checked over the raw JSON text encoded as UTF-8; algorithm, key
                // or signature errors all count as invalid.
                try {
                    val verifier = Signature.getInstance("SHA1withRSA")
                    verifier.initVerify(key)
                    verifier.update(signedData.toByteArray())
                    verifier.verify(signatureBytes)
                } catch (e: NoSuchAlgorithmException) {
                    false
                } catch (e: InvalidKeyException) {
                    false
                } catch (e: SignatureException) {
                    false
                }
            }
        }
        if (!isValid) {
            mutablePurchase.toString()
            return
        }
        // Acknowledge purchased (not pending) items that are not acknowledged yet.
        if (mutablePurchase.purchaseState != Purchase.PurchaseState.PENDING &&
            !mutablePurchase.isAcknowledged
        ) {
            val token = mutablePurchase.purchaseToken
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
            // The acknowledgement result is read but not passed on, so a failed acknowledgement
            // still leaves the purchase stored below.
            val acknowledgeListener = AcknowledgePurchaseResponseListener { it.responseCode }
            billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener)
        }
        mutablePurchase.toString()
        // Pending purchases are stored as well, just without acknowledgement.
        purchases.add(mutablePurchase)
    }

    fun launchBillingFlow(activity: Activity, productType: String, details: ProductInfo) {
        // Wrapping the launch in executeServiceRequest delays it until the client is connected.
        executeServiceRequest(Runnable {
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details.productDetails)
                .setOfferToken(details.offerToken ?: "")
                .build()
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
            billingClient.launchBillingFlow(activity, params)
        })
    }

    fun startConnection(runnable: Runnable) {
        val client = billingClient
        val callback = SetupFinishedCallback(runnable, this)
        // When already connected, the callback gets a code-0 result at once, so the runnable runs
        // on the calling thread before this returns.
        if (client.isReady) {
            callback.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(0).build())
        } else {
            client.startConnection(callback)
        }
    }
}
