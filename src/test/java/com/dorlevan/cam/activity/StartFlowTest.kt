/*
 * Drives the app from a cold start through the splash screen to whichever screen it opens next,
 * and from the guide on to the main screen. Robolectric stands in for the device. `ApiServer` is
 * started before each test, and the remote config store is emptied after each one. A test may put
 * its own `subscribe_config` into the store before the splash is built. `nextActivity` then
 * advances the main looper and clock until the app starts another activity. The tests check which
 * activity class was started and what extra it carries.
 */
package com.dorlevan.cam.activity

import android.content.Intent
import android.os.Looper
import apiserver.ApiServer
import app.config.RemoteConfigStore
import com.dorlevan.cam.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Splash -> guide or feature preview -> main screen, as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    /**
     * Each test gets a fresh server before any activity is built, so the splash's network calls
     * have somewhere to land.
     */
    @Before
    fun server() {
        ApiServer.start()
    }

    /**
     * Activating an empty map clears any `subscribe_config` a test put in, so the next test's
     * splash starts with no subscribe scenes.
     */
    @After
    fun noRemoteConfig() = RemoteConfigStore.activate(emptyMap())

    /** Lets the app run (main looper and clock) until it starts another activity. */
    private fun nextActivity(seconds: Int = 30): Intent? {
        // The budget is seconds × 10 steps of 100 ms. The default of 30 gives 300 steps. A step
        // finds nothing until the app has started an activity, and null comes back only after
        // every step is spent.
        repeat(seconds * 10) {
            // Each step moves the looper's clock on 100 ms and runs what falls due. The 5 ms real
            // sleep lets background threads post their results before the next step checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun splashLeavesFor(subscribeConfig: String?): Intent {
        // Running the pending main-looper work first lets the app's fetch finish before the test
        // activates its own config.
        shadowOf(Looper.getMainLooper()).idle() // the app's own remote config fetch lands first
        // With null nothing is activated, so the store stays as the last `@After` left it: empty.
        subscribeConfig?.let { RemoteConfigStore.activate(mapOf("subscribe_config" to it)) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The `!!` fails the test when no activity starts within the 30 second budget.
        val next = nextActivity()!!
        assertTrue(splash.isFinishing)
        return next
    }

    @Test
    fun splashWithoutSubscribeScenesLeavesForTheGuide() {
        // With no subscribe scenes configured, the splash goes to the guide.
        assertEquals(GuideActivity::class.java.name, splashLeavesFor(null).component!!.className)
    }

    @Test
    fun subscribeScene9OpensThePreviewWithExtraType1() {
        // Scene 9 is switched on, so it wins even though it comes after scene 10 in the array. The
        // preview gets `extra_type` 1.
        val next = splashLeavesFor("""[{"scene":10,"scene_switch":1},{"scene":9,"scene_switch":1}]""")
        assertEquals(FuncPreviewActivity::class.java.name, next.component!!.className)
        // The default of -1 tells a missing extra apart from 0.
        assertEquals(1, next.getIntExtra("extra_type", -1))
    }

    @Test
    fun subscribeScene10OpensThePreviewWithExtraType0WhenScene9IsOff() {
        // Scene 9's switch is 0, so scene 10, which is on, decides. The preview gets `extra_type`
        // 0.
        val next = splashLeavesFor("""[{"scene":9,"scene_switch":0},{"scene":10,"scene_switch":1}]""")
        assertEquals(FuncPreviewActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("extra_type", -1))
    }

    @Test
    fun theGuideEndsInTheMainScreen() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // One second of looper time lets the guide finish laying out before its button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        guide.findViewById<android.view.View>(R.id.btn).performClick()
        // The budget is 5 seconds, that is 50 steps, for the click to start the main screen.
        assertEquals(MainActivity::class.java.name, nextActivity(5)!!.component!!.className)
        assertTrue(guide.isFinishing)
    }
}
