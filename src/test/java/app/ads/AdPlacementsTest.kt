package app.ads

import android.os.Looper
import apiserver.ApiServer
import app.ads3.AdEventListener
import app.ads3.NullAdInfo
import com.dorlevan.cam.activity.MainActivity
import com.dorlevan.cam.fragment.animal.AnimalFragment
import com.dorlevan.cam.fragment.save.SaveVideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import prefs.LoggerFactory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The placements of remote config's "ad_config" (the template the app fetches at start), as the app's screens request them. */
@RunWith(RobolectricTestRunner::class)
class AdPlacementsTest {

    /** Hears a request's callbacks: the failures' error codes and messages. */
    private class Heard : AdEventListener {
        val failures = ArrayList<String>()
        override fun onAdFailed(info: NullAdInfo) { failures.add("${info.adError?.code}:${info.adError?.message}") }
        override fun onAdShown(info: NullAdInfo) {}
        override fun onAdClicked(info: NullAdInfo) {}
        override fun onAdClosed(info: NullAdInfo) {}
        override fun onAdLoaded(info: NullAdInfo) {}
        override fun onAdImpression(info: NullAdInfo) {}
        override fun onAdRewarded(info: NullAdInfo) {}
        override fun onAdExpanded(info: NullAdInfo) {}
        override fun onAdCollapsed(info: NullAdInfo) {}
        override fun onAdStarted(info: NullAdInfo) {}
        override fun onAdCompleted(info: NullAdInfo) {}
    }

    private lateinit var main: MainActivity

    private fun idle(millis: Long = 1000) = repeat((millis / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(2)
    }

    /** The ad manager's store of show counts and request times. */
    private val prefs get() = AdManager.lazyInstance.getPrefs()

    /**
     * The app's work left on the main looper ends with the test: a DataStore edit made on the main
     * dispatcher runs its block there, and one dropped at Robolectric's reset would leave the shared
     * DataStore's writer waiting for the rest of the run.
     */
    @After
    fun appWorkEnds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
    }

    @Before
    fun start() {
        ApiServer.start()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun request(position: String) = Heard().also { AdManager.loadAd(position, main, it); idle() }

    @Test
    fun eachPlacementReachesTheStandInAndEndsInItsNoFill() {
        for (position in listOf("first start page", "save_banner", "save_insert", "function_award")) {
            assertEquals(position, listOf("3:No fill."), request(position).failures)
        }
        // The video result screen asks for its banner and interstitial on opening; both end in
        // the listener's failure branches (banner blocked, interstitial no longer pending).
        val save = SaveVideoFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, save).commitNow()
        idle()
        assertTrue(save.bannerBlocked)
        assertFalse(save.bannerLoading)
        assertFalse(save.adRequested)
        assertTrue(prefs.getLong("key_request_ad_time_save_banner", 0) > 0)
    }

    @Test
    fun aSecondRequestOnOnePageGetsItsCallback() {
        assertEquals(listOf("3:No fill."), request("function_award").failures)
        assertEquals(listOf("3:No fill."), request("function_award").failures)
    }

    @Test
    fun theTemplatesDailyCapAndRequestIntervalStopARequest() {
        // ba_insert's daily cap of 10, reached today, stops its request; 9 does not.
        val now = System.currentTimeMillis()
        prefs.edit().putInt("key_limit_ba_insert", 10).putLong("key_show_ad_time_ba_insert", now - 1000).commit()
        assertEquals(listOf("0:ad limited"), request("ba_insert").failures)
        prefs.edit().putInt("key_limit_ba_insert", 9).commit()
        assertEquals(listOf("3:No fill."), request("ba_insert").failures)

        // use_function_insert is asked again only a minute after its last request.
        assertEquals(listOf("3:No fill."), request("use_function_insert").failures)
        assertEquals(listOf("0:ad limited"), request("use_function_insert").failures)
        prefs.edit().putLong("key_request_ad_time_use_function_insert", now - 61_000).commit()
        assertEquals(listOf("3:No fill."), request("use_function_insert").failures)
    }

    @Test
    fun theUnlockOfferOnNoFillEndsAndFiveStarsAskForTheReview() {
        val animal = AnimalFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, animal).commitNow()
        idle()
        animal.binding.tvReward.performClick()
        idle()
        assertFalse(animal.isRewardAdRequired())
        assertTrue(prefs.getLong("key_request_ad_time_function_award", 0) > 0)

        animal.showRatePopup(animal)
        idle()
        val rating = animal.rateDialog!!
        rating.binding.ivStar5.performClick()
        rating.binding.tvPositive.performClick()
        idle()
        assertEquals(null, animal.rateDialog)
        // Five stars asked for the review (the store answers that it is absent; nothing is granted).
        assertTrue(LoggerFactory.getStore("sp_rt").getString("one_year") != null)
    }
}
