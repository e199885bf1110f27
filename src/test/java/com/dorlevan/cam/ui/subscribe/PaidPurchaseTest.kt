/*
 * Runs a whole paid purchase under Robolectric. A BillingClient shadow completes the billing flow
 * with the requested product and answers later purchase queries from a shared list. A local HTTP
 * relay forwards every app request to ApiServer and captures the bodies posted to
 * /subscription/verify. The test taps the main screen's crown, buys on the SubFragment page and
 * checks that the user is subscribed and sent back to MainActivity. It also checks the captured
 * verification and that subscription_bean stayed empty. It then resets the manager and verifier
 * state and launches SplashActivity, which restores the purchase from the query results.
 */
package com.dorlevan.cam.ui.subscribe

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import apiserver.ApiServer
import app.media.PurchaseVerifier
import app.remote.ApiClients
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.MainActivity
import com.dorlevan.cam.activity.SplashActivity
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import subscribe.SubscribeManager
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** A paid purchase (the billing stand-in set paid from this test only): verified, refused, restored. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PaidPurchaseTest.PaidBilling::class], instrumentedPackages = ["com.android.billingclient"])
class PaidPurchaseTest {

    /** The user pays: a purchase flow completes with the product, and later queries return it. */
    @Implements(BillingClient::class)
    class PaidBilling {
        /**
         * The shadowed BillingClient, used to reach the PurchasesUpdatedListener it was built
         * with.
         */
        @RealObject
        lateinit var real: BillingClient

        @Implementation
        fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            // Only the first ProductDetailsParams is bought; any further products in the flow are
            // ignored.
            val product = params.productDetailsParamsList[0].productDetails.productId
            // The fixed order id is what the test later expects in the verification body; the
            // signature argument is empty.
            val purchase = Purchase(JSONObject().put("orderId", "GPA.0001").put("packageName", activity.packageName)
                .put("productId", product).put("purchaseToken", "token-0001").put("purchaseTime", 1L).toString(), "")
            // Kept in the companion list so queryPurchasesAsync, including during the later splash
            // launch, returns this purchase.
            owned += purchase
            // The client holds its listener in a private field, so it is read by reflection and
            // depends on that field name.
            val listener = ReflectionHelpers.getField<PurchasesUpdatedListener>(real, "purchasesUpdatedListener")
            // Posted to the main looper so the update arrives after launchBillingFlow returns; the
            // test's run loop idles the looper to deliver it.
            Handler(Looper.getMainLooper()).post { listener.onPurchasesUpdated(ok, listOf(purchase)) }
            return ok
        }

        @Implementation
        fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
            // The list is copied when the posted task runs, so it reflects purchases made up to
            // then.
            Handler(Looper.getMainLooper()).post { listener.onQueryPurchasesResponse(ok, owned.toList()) }
        }

        companion object {
            /**
             * Shared by every PaidBilling instance and across tests in the JVM, hence cleared in
             * the test's finally block.
             */
            val owned = mutableListOf<Purchase>()
            /**
             * Response code 0 is BillingClient.BillingResponseCode.OK.
             */
            val ok: BillingResult = BillingResult.newBuilder().setResponseCode(0).build()
        }
    }

    /**
     * Each step advances the main looper's clock by 100 ms, so run(2) is 20 steps and 2 s of app
     * time; the short sleeps let the relay and background threads make progress.
     */
    private fun run(seconds: Int) = repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }

    /**
     * Spacing taps past the debounce and idling a second on each side lets the click's posted work
     * complete.
     */
    private fun tap(view: View) {
        Thread.sleep(600) // the click debounce reads the wall clock
        run(1)
        view.performClick()
        run(1)
    }

    @Test
    fun paidPurchaseIsVerifiedRefusedAndRestoredAtTheNextLaunch() {
        // Every request passes through to the API server stand-in; verification bodies are kept.
        val apiServer = ApiServer.start().baseUrl
        val sent = LinkedBlockingQueue<JSONObject>()
        // Port 0 lets the system pick a free port, read back from relay.address.
        val relay = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = ex.requestBody.readBytes()
                // The body is read once up front because the exchange stream cannot be reread,
                // then reused both for capture and forwarding.
                if (ex.requestURI.path == "/subscription/verify") sent += JSONObject(String(body))
                // The leading slash is trimmed because the path is appended to the base URL;
                // requestURI keeps any query string.
                val forward = URL(apiServer + ex.requestURI.toString().trimStart('/')).openConnection() as HttpURLConnection
                forward.requestMethod = ex.requestMethod
                ex.requestHeaders.getFirst("Content-Type")?.let { forward.setRequestProperty("Content-Type", it) }
                if (body.isNotEmpty()) forward.apply { doOutput = true }.outputStream.use { it.write(body) }
                // HttpURLConnection throws from inputStream for error codes, so errorStream is
                // read for 400 and above; a null stream becomes an empty body.
                val answer = (if (forward.responseCode < 400) forward.inputStream else forward.errorStream)?.readBytes() ?: ByteArray(0)
                forward.contentType?.let { ex.responseHeaders.set("Content-Type", it) }
                // For HttpServer a length of -1 means no body, while 0 would mean chunked
                // encoding.
                ex.sendResponseHeaders(forward.responseCode, if (answer.isEmpty()) -1 else answer.size.toLong())
                ex.responseBody.use { it.write(answer) }
            }
            start()
        }
        // Points the app's API clients at the relay so every call passes through it; the direct
        // server URL is restored in finally.
        System.setProperty(ApiClients.BASE_URL_PROPERTY, "http://127.0.0.1:${relay.address.port}/")
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            tap(main.binding.ivPro)
            // The intent MainActivity fired for the crown tap, replayed to build SubActivity as
            // the system would.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val sub = Robolectric.buildActivity(SubActivity::class.java, started).setup().get()
            run(2)
            // single() fails the test unless exactly one SubFragment is attached.
            val page = sub.supportFragmentManager.fragments.filterIsInstance<SubFragment>().single().requireView()
            tap(page.findViewById(R.id.btnBuy))
            assertTrue(SubscribeManager.getInstance().isSubscribed)
            assertEquals(MainActivity::class.java.name,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

            // Waits up to 20 s because the verification is sent off the main thread; on timeout
            // poll returns null and the !! fails.
            val verification = sent.poll(20, TimeUnit.SECONDS)!!.getJSONObject("subscription")
            assertEquals("GPA.0001", verification.getString("orderId"))
            assertEquals("vip_month_9.99", verification.getString("productId"))
            // Refused: the server's answer has success 0, so nothing goes into subscription_bean.
            val verifier = PurchaseVerifier.SINGLETON
            // The row count is taken on the verifier's executor and awaited with get().
            val rows = verifier.executorService.submit(Callable {
                verifier.subscriptionBeanDatabase.query("SELECT * FROM subscription_bean", null).use { it.count }
            })
            assertEquals(0, rows.get())

            // The next launch (a new process): the splash restores the purchase from the store.
            val manager = SubscribeManager.getInstance()
            // Clearing billing, the subscribed flag and the verifier's initialized flag makes the
            // splash set everything up again as in a new process, while owned still holds the
            // purchase for the restore.
            ReflectionHelpers.setField(manager, "billing", null)
            manager.isSubscribed = false
            ReflectionHelpers.getField<AtomicBoolean>(PurchaseVerifier.SINGLETON, "initialized").set(false)
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            run(3)
            assertTrue(manager.isSubscribed)
            assertEquals("vip_month_9.99", manager.purchasedSku)
        } finally {
            // Resets the process-wide state changed here so later tests in the same JVM start
            // unpaid and reach the server directly.
            SubscribeManager.getInstance().isSubscribed = false
            PaidBilling.owned.clear()
            relay.stop(0)
            System.setProperty(ApiClients.BASE_URL_PROPERTY, apiServer)
        }
    }
}
