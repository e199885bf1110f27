package app.ui

import androidx.datastore.preferences.core.edit
import apiserver.ApiServer
import app.consent.DataStoreHolder
import cache.CacheStore
import com.dorlevan.cam.shared.data.bean.ModuleResponseBean
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The module config cache: kept for 8 hours, then fetched again from the server and stamped. */
@RunWith(RobolectricTestRunner::class)
// Each test in a sandbox of its own (a package no class is in makes its configuration differ):
// tests in one sandbox share the DataStore singleton, and an edit of an earlier test's app start
// dropped at Robolectric's reset left its writer waiting, so the next test's edit hung.
class ModuleCacheRefresherTest {

    private val store get() = DataStoreHolder.getRepository(RuntimeEnvironment.getApplication())

    @Before
    fun server() {
        ApiServer.start()
    }

    /**
     * Runs [block] on the main dispatcher as the app would, turning the main looper (and its clock,
     * so the app start's delayed main-thread work runs too) until it ends (blocking the main thread
     * instead would deadlock any step that needs it).
     */
    private fun <T> onMain(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.Main) { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        return runBlocking { result.await() }
    }

    private fun cacheAged(hours: Long): String =
        Gson().toJson(ModuleResponseBean().apply { cache_time = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours) })

    /** Stores cached as the cache, runs the refresher on it and answers what the cache holds then. */
    private fun refresh(cached: String, forceRefresh: Boolean = true): String = onMain {
        store.dataStore.edit { it[CacheStore.KEY_MODULE_JSON] = cached }
        ModuleCacheRefresher(ActionViewModel()).invoke(cached, forceRefresh)
        store.jsonFlow.first()
    }

    @Test
    @Config(instrumentedPackages = ["app.ui.ownsandbox.kept"])
    fun aCacheYoungerThanEightHoursIsKept() {
        val cached = cacheAged(7)
        assertEquals(cached, refresh(cached))
    }

    @Test
    @Config(instrumentedPackages = ["app.ui.ownsandbox.unasked"])
    fun withoutARefreshRequestEvenAStaleCacheIsKept() {
        val cached = cacheAged(9)
        assertEquals(cached, refresh(cached, forceRefresh = false))
    }

    @Test
    @Config(instrumentedPackages = ["app.ui.ownsandbox.stale"])
    fun anOlderOrUnreadableCacheIsFetchedAgainAndStamped() {
        for (cached in listOf(cacheAged(9), "not json")) {
            val stored = Gson().fromJson(refresh(cached), ModuleResponseBean::class.java)
            assertTrue(stored.isSuccess())
            assertNotNull(stored.data!!["136931"])
            assertTrue(stored.isCacheValid(TimeUnit.HOURS.toMillis(8), System.currentTimeMillis()))
        }
    }
}
