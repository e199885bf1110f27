/*
 * Sends Play purchase records to a server for verification and stores each one the server accepts
 * in a local Room table. init must run first: it assigns the lateinit client, executor, keys and
 * database that the other methods read. handlePurchases copies each purchase into a
 * SubscriptionBean and queues verifyWithServer calls on a single worker thread. verifyWithServer
 * builds a JSON payload of device fields and purchase fields, signs it, encrypts it and POSTs it
 * to a URL taken from LifecycleCollectTask. It then decrypts the reply and inserts the purchase
 * when the reply reports success.
 */
package app.media

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils
import androidx.room.Room
import app.image.PurchasesResult
import billing.BillingResponseCode
import billing.PurchaseInfo
import com.blankj.nativelib.NativeLib
import com.bumptech.glide.e_2
import com.dorlevan.subscribe.subscription.SubscriptionBeanDatabase
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import puzzle.ObjectFactory
import util.CoroutineUtils

public class PurchaseVerifier {

    /**
     * These lateinit fields are assigned only in init; reading any of them before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var okHttpClient: OkHttpClient
    lateinit var executorService: ExecutorService
    lateinit var subKey: String
    lateinit var subSignKey: String
    lateinit var subscriptionBeanDatabase: SubscriptionBeanDatabase

    /**
     * Flipped by the first init call, so only one call runs the setup.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Sets up the client, the worker thread, the keys and the subscription table once; later calls
     * do nothing.
     */
    fun init(context: Context) {
        if (!initialized.compareAndSet(false, true)) return
        // subKey encrypts the request and decrypts the reply; subSignKey goes through validKey
        // before signing.
        subKey = "SUB_KEY_PLACEHOLDER"
        subSignKey = "SUB_SIGN_KEY_PLACEHOLDER"
        subscriptionBeanDatabase = Room.databaseBuilder(
            context.applicationContext,
            SubscriptionBeanDatabase::class.java,
            "subscription_bean_db"
        ).build()
        okHttpClient = OkHttpClient()
        // A single thread runs every queued verification one after another, in submission order.
        executorService = Executors.newSingleThreadExecutor()
    }

    /**
     * Returns without queuing anything when the billing code is not OK or the purchase list is
     * null or empty.
     */
    public fun handlePurchases(context: Context, purchasesResult: PurchasesResult) {
        if (purchasesResult.responseCode != BillingResponseCode.OK) {
            return
        }

        val purchases = purchasesResult.purchases
        if (purchases == null || purchases.isEmpty()) {
            return
        }

        val purchaseItems = purchases.map { purchaseInfo ->
            val item = SubscriptionBean()
            item.orderId = purchaseInfo.orderId
            val purchase = purchaseInfo.purchase
            item.token = purchase.purchaseToken
            item.packageName = purchase.packageName
            item.productId = purchaseInfo.productId
            item
        }
        // The beans are built on the caller's thread, but the blocking network calls and database
        // inserts run on the executor.
        executorService.submit { purchaseItems.forEach { verifyWithServer(context, it) } }
    }

    /**
     * Failures never reach the caller: a missing token URL returns early, and any Exception is
     * printed and dropped, so the purchase is simply not stored.
     */
    public fun verifyWithServer(context: Context, purchaseItem: SubscriptionBean) {
        try {
            val phead = JSONObject()
            phead.put("pkgname", context.packageName)
            phead.put("country", e_2.n(context))
            // sid and aid both read android_id, and a failed read becomes an empty string.
            val sid: String = try {
                Settings.Secure.getString(context.contentResolver, "android_id") ?: ""
            } catch (e: Throwable) {
                ""
            }
            phead.put("sid", sid)
            val aid: String = try {
                Settings.Secure.getString(context.contentResolver, "android_id") ?: ""
            } catch (e: Throwable) {
                ""
            }
            phead.put("aid", aid)
            phead.put("lang", e_2.q(context))
            phead.put("platform", "ANDROID")

            // Stays 0 when the package lookup throws NameNotFoundException.
            var versionCode = 0
            try {
                val packageInfo: PackageInfo =
                    context.packageManager.getPackageInfo(context.packageName, 0)
                versionCode = packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            phead.put("vcode", versionCode)

            val subscription = JSONObject()
            subscription.put("orderId", purchaseItem.orderId)
            subscription.put("token", purchaseItem.token)
            subscription.put("packageName", purchaseItem.packageName)
            subscription.put("productId", purchaseItem.productId)

            val body = JSONObject()
            body.put("phead", phead)
            body.put("subscription", subscription)

            // The whole serialized body, both phead and subscription, is what gets signed and
            // encrypted.
            val head = body.toString()

            // Sign the plain payload, then encrypt it for the request body
            val signature = CoroutineUtils.sign(NativeLib().validKey(subSignKey), head)
            val cipherBody = NativeLib().encECB(head, subKey)

            // Double-checked creation locks on the class object, so concurrent callers create at
            // most one LifecycleCollectTask.
            if (LifecycleCollectTask.instance == null) {
                synchronized(LifecycleCollectTask::class.java) {
                    if (LifecycleCollectTask.instance == null) {
                        LifecycleCollectTask.instance = LifecycleCollectTask(context)
                    }
                }
            }
            val tokenUrl = LifecycleCollectTask.instance!!.getToken()

            // TextUtils.isEmpty covers both null and "", so either stops the call before any
            // request is made.
            if (TextUtils.isEmpty(tokenUrl)) {
                return
            }

            val requestBody = cipherBody.toRequestBody(
                JSON_MEDIA_TYPE
            )
            val request = Request.Builder()
                .url(tokenUrl!!)
                .header("X-Signature", signature!!)
                .method("POST", requestBody)
                .build()

            // execute() blocks, which is why handlePurchases runs this on the executor.
            val response = okHttpClient.newCall(request).execute()
            // A missing body becomes "", which is still passed to decrypt.
            val responseBody = response.body?.string() ?: ""
            "response: $responseBody"
            val originData = NativeLib.decrypt(responseBody, subKey)
            val originResult = JSONObject(originData)
            // optInt gives 0 when the key is absent, so only an explicit 1 stores the purchase.
            val success = originResult.optInt("success")
            if (success == 1) {
                subscriptionBeanDatabase.subscriptionDao().insert(purchaseItem)
            } else {
                val errorResult = originResult.optString("errorResult")

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * SINGLETON is created on first access under lazy's lock; JSON_MEDIA_TYPE labels the encrypted
     * request body.
     */
    companion object {
        // Singleton pattern with double-check locking
        val SINGLETON: PurchaseVerifier by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ObjectFactory.ITEM_FACTORY_4.invoke() as PurchaseVerifier }
        val JSON_MEDIA_TYPE: MediaType =
            "application/json; charset=utf-8".toMediaType()
    }
}
