package billing

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import androidx.camera.camera2.internal.u_2
import androidx.camera.core.impl.utils.executor.h_2
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzb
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
) : BillingBase(activity, updatesListener), m4.q_2 {

    var responseCodes: BillingResponse.Companion? = null

    var queryTime: Long = 0

    var purchaseHistoryListener: PurchasesResponseListener? = null

    val purchases = ArrayList<Purchase>()

    val scope: aj.f_2 = a7.b_2.c(h_2.a().m(aj.r_2.a))

    val publicKey: String = base64PublicKey

    val billingClient: m4.d_2

    init {
        val applicationContext = context.applicationContext
        val builder = m4.c_2(applicationContext)
        builder.b = this
        bf.b_2().d = true
        builder.a = j3.b_2()
        if (applicationContext == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (builder.b == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.a == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        billingClient = if (builder.b != null) {
            m4.d_2(applicationContext, builder.b)
        } else {
            m4.d_2(applicationContext)
        }
        startConnection(BillingTask(this, 1))
    }

    override fun e(
        billingResult: m4.i_2,
        purchases: List<Purchase>?
    ) {
        when (billingResult.a_4) {
            // OK
            0 -> {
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
                    BillingResponse.fromCode(billingResult.a_4),
                    purchaseInfos
                )
                listener?.onPurchases(result)
            }
            // USER_CANCELED
            1 -> {
                listener?.onPurchases(
                    PurchasesResult(
                        BillingResponse.fromCode(billingResult.a_4),
                        null
                    )
                )
            }
            else -> {
                listener?.onPurchases(
                    PurchasesResult(
                        BillingResponse.fromCode(billingResult.a_4),
                        null
                    )
                )
            }
        }
    }

    fun endConnection() {
        if (billingClient.b()) {
            val client = billingClient
            (client.f as m4.b_2).c(m4.x_2.c(12))
            try {
                if (client.d != null) {
                    client.d.b()
                }
                if (client.h != null) {
                    val connection = client.h
                    synchronized(connection.d) {
                        connection.i = null
                        connection.e = true
                    }
                }
                if (client.h != null && client.g != null) {
                    zzb.zzj("BillingClient", "Unbinding from service.")
                    client.e.unbindService(client.h)
                    client.h = null
                }
                client.g = null
                val executor = client.u
                if (executor != null) {
                    executor.shutdownNow()
                    client.u = null
                }
            } catch (e: Exception) {
                zzb.zzl("BillingClient", "There was an exception while ending connection!", e)
            } finally {
                client.a = 3
            }
        }
        listener = null
    }

    fun executeServiceRequest(runnable: Runnable) {
        runnable.toString()
        if (billingClient.b()) {
            runnable.run()
        } else {
            startConnection(runnable)
        }
    }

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
            val key: PublicKey = try {
                val decodedKey = Base64.decode(base64Key, 0)
                KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                throw IllegalArgumentException(e)
            }
            val signatureBytes = try {
                Base64.decode(signature, 0)
            } catch (e: IllegalArgumentException) {
                null
            }
            if (signatureBytes == null) {
                false
            } else {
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
        val json = mutablePurchase.c
        // Acknowledge purchased (not pending) items that are not acknowledged yet.
        if (json.optInt("purchaseState", 1) != 4 &&
            !json.optBoolean("acknowledged", true)
        ) {
            val paramsBuilder = r.a_2(0)
            val token = json.optString("token", json.optString("purchaseToken"))
            paramsBuilder.a = token
            if (token == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val acknowledgeParams = m4.a_2()
            acknowledgeParams.b = token
            val acknowledgeListener = j6.e_2(25)
            val client = billingClient
            if (!client.b()) {
                val result = m4.z_2.j
                (client.f as m4.b_2).b(m4.x_2.b(2, 3, result))
                j6.e_2.a(result)
            } else if (TextUtils.isEmpty(acknowledgeParams.b)) {
                zzb.zzk("BillingClient", "Please provide a valid purchase token.")
                val result = m4.z_2.g
                (client.f as m4.b_2).b(m4.x_2.b(26, 3, result))
                j6.e_2.a(result)
            } else if (!client.l) {
                val result = m4.z_2.b
                (client.f as m4.b_2).b(m4.x_2.b(27, 3, result))
                j6.e_2.a(result)
            } else if (client.g(
                    m4.v_2(client, acknowledgeParams, acknowledgeListener, 3),
                    30000L,
                    androidx.appcompat.widget.j_2(client, acknowledgeListener, 16, 0),
                    client.c()
                ) == null
            ) {
                val result = client.e()
                (client.f as m4.b_2).b(m4.x_2.b(25, 3, result))
                j6.e_2.a(result)
            }
        }
        mutablePurchase.toString()
        purchases.add(mutablePurchase)
    }

    fun launchBillingFlow(activity: Activity, productType: String, details: ProductInfo) {
        executeServiceRequest(u_2(details, null, this, activity, 8))
    }

    fun startConnection(runnable: Runnable) {
        val client = billingClient
        val callback = SetupFinishedCallback(runnable, this)
        if (client.b()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.")
            (client.f as m4.b_2).c(m4.x_2.c(6))
            callback.onSetupFinished(m4.z_2.i)
        } else {
            var errorCode = 1
            if (client.a == 1) {
                zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.")
                val result = m4.z_2.d
                (client.f as m4.b_2).b(m4.x_2.b(37, 6, result))
                callback.onSetupFinished(result)
            } else if (client.a == 3) {
                zzb.zzk(
                    "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance."
                )
                val result = m4.z_2.j
                (client.f as m4.b_2).b(m4.x_2.b(38, 6, result))
                callback.onSetupFinished(result)
            } else {
                client.a = 1
                zzb.zzj("BillingClient", "Starting in-app billing setup.")
                client.h = m4.w_2(client, callback)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                val services = client.e.packageManager.queryIntentServices(intent, 0)
                if (services != null && !services.isEmpty()) {
                    val serviceInfo = services[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        if ("com.android.vending" == packageName && name != null) {
                            val component = ComponentName(packageName, name)
                            val bindIntent = Intent(intent)
                            bindIntent.component = component
                            bindIntent.putExtra("playBillingLibraryVersion", client.b)
                            if (client.e.bindService(bindIntent, client.h, 1)) {
                                zzb.zzj("BillingClient", "Service was bonded successfully.")
                                return
                            }
                            zzb.zzk("BillingClient", "Connection to Billing service is blocked.")
                            errorCode = 39
                        } else {
                            zzb.zzk("BillingClient", "The device doesn't have valid Play Store.")
                            errorCode = 40
                        }
                    }
                } else {
                    errorCode = 41
                }
                client.a = 0
                zzb.zzj("BillingClient", "Billing service unavailable on device.")
                val result = m4.z_2.c
                (client.f as m4.b_2).b(m4.x_2.b(errorCode, 6, result))
                callback.onSetupFinished(result)
            }
        }
    }
}
