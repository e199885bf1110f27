package subscribe

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.RemoteConfigStore
import app.image.PurchasesResult
import app.media.PurchaseVerifier
import app.prinolia.MultiTaskRunnable
import billing.BillingClientImpl
import billing.BillingResponseCode
import billing.ProductInfo
import billing.PurchasesListener
import com.dorlevan.subscribe.base.bean.SubscribeBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableSharedFlow
import puzzle.ObjectFactory
import subscribe.bean.SubscribeBean2
import java.util.Locale

/**
 * The subscription state and the helpers the subscribe pages share. The state comes from the
 * store: init connects to billing and the purchases query sets isSubscribed; a finished purchase
 * sets it too.
 */
class SubscribeManager : PurchasesListener {

    var isSubscribed: Boolean = false

    var purchasedSku: String? = null
        private set

    /**
     * The bean of the page the next purchase is made from.
     */
    var purchaseBean: SubscribeBean2? = null

    private var context: Context? = null

    private var billing: BillingClientImpl? = null

    private val storageClean = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Connects to billing once; the stored purchases then update isSubscribed.
     */
    fun init(application: Application) {
        context = application
        if (billing == null) {
            billing = BillingClientImpl(application, "", this)
            // The purchases kept in the subscription table are verified with the app server again.
            val verifier = PurchaseVerifier.SINGLETON
            verifier.init(application)
            verifier.executorService.submit(MultiTaskRunnable(verifier, application, 3))
        }
    }

    override fun onResponse(result: PurchasesResult) {
        if (result.responseCode != BillingResponseCode.OK) return
        val purchase = result.purchases?.firstOrNull()
        isSubscribed = purchase != null
        if (purchase != null) {
            purchasedSku = purchase.sku
            context?.let { prefs(it).edit().putLong(KEY_PURCHASE_TIME, purchase.purchase.purchaseTime).apply() }
        }
    }

    override fun onPurchases(result: PurchasesResult) {
        onResponse(result)
    }

    fun setPurchasedSku(sku: String?) {
        purchasedSku = sku
        context?.let { prefs(it).edit().putLong(KEY_PURCHASE_TIME, System.currentTimeMillis()).apply() }
    }

    /**
     * When the current subscription was bought (epoch millis), 0 when never.
     */
    fun getPurchaseTime(context: Context): Long = prefs(context).getLong(KEY_PURCHASE_TIME, 0L)

    fun isAlreadyPaidSubscription(context: Context): Boolean = getPurchaseTime(context) > 0L

    fun getSubscribeState(context: Context): Int = if (isSubscribed) 1 else 0

    /**
     * Whether a subscription is running.
     */
    fun isActive(): Boolean = isSubscribed

    fun isFreeTrial(sku: String?, productInfo: ProductInfo?): Boolean = productInfo?.hasFreeTrial() == true

    /**
     * The billing cycle named in the sku, as the subscribe pages read it: 1 day, 2 week, 3 month,
     * 4 year, 0 unknown.
     */
    fun parseCycleUnit(sku: String?): Int {
        val id = sku?.lowercase(Locale.US) ?: return 0
        return when {
            id.contains("day") || id.contains("daily") -> 1
            id.contains("week") -> 2
            id.contains("month") -> 3
            id.contains("year") || id.contains("annual") -> 4
            else -> 0
        }
    }

    /**
     * The billing cycle named in the sku as SubscribeViewNature01 reads it: 1 week, 2 month,
     * 3 year, 0 any other.
     */
    fun parsePlanCycle(sku: String?): Int = when (parseCycleUnit(sku)) {
        2 -> 1
        3 -> 2
        4 -> 3
        else -> 0
    }

    /**
     * Store pages (the subscriptions page, market links) open outside the web view.
     */
    fun handleUrl(activity: Activity, url: String): Boolean {
        if (url.startsWith("market://") || url.startsWith("https://play.google.com/store")) {
            openUrl(activity, url)
            return true
        }
        return false
    }

    fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Runs block each time the app's storage is cleaned, for as long as the caller collects.
     */
    suspend fun listenStorageClean(block: () -> Unit) {
        storageClean.collect { block() }
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS = "subscribe_manager"
        private const val KEY_PURCHASE_TIME = "purchase_time"

        /**
         * Remote config key of the scene beans: a JSON array of SubscribeBean objects.
         */
        const val CONFIG_KEY = "subscribe_config"

        @JvmField
        val lazyInstance: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ObjectFactory.ITEM_FACTORY_3)

        @JvmStatic
        fun getInstance(): SubscribeManager = lazyInstance.value as SubscribeManager

        /**
         * The bean of the given scene from remote config, or null when there is none.
         */
        @JvmStatic
        fun getSubscribeBean(scene: Int, context: Context): SubscribeBean? {
            val json = RemoteConfigStore.getConfigValue(CONFIG_KEY)?.takeIf { it.isNotEmpty() } ?: return null
            val beans: List<SubscribeBean>? = runCatching {
                Gson().fromJson<List<SubscribeBean>>(json, object : TypeToken<List<SubscribeBean>>() {}.type)
            }.getOrNull()
            return beans?.firstOrNull { it.scene == scene }
        }

        /**
         * The first number in the sku, read as its price: "vip_week_4.99" gives 4.99, none gives 0.
         */
        @JvmStatic
        fun parseNumber(sku: String?): Float =
            Regex("\\d+(\\.\\d+)?").find(sku ?: "")?.value?.toFloatOrNull() ?: 0f

        /**
         * The price shown before the store's details arrive: the sku's number in US dollars.
         */
        @JvmStatic
        fun fallbackPrice(sku: String?): String = formatPrice(parseNumber(sku), "USD")

        /**
         * value with the currency's symbol, two decimals: 4.99 and "USD" give "$4.99".
         */
        @JvmStatic
        fun formatPrice(value: Float, currencyCode: String?): String {
            val symbol = runCatching { java.util.Currency.getInstance(currencyCode).getSymbol(Locale.US) }
                .getOrDefault(currencyCode ?: "")
            return symbol + String.format(Locale.US, "%.2f", value)
        }
    }
}
