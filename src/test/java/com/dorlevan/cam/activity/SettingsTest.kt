/*
 * Goes from MainActivity's settings icon into SettingActivity and checks that the subscription row
 * starts a view intent. It then opens DebugActivity and turns on its EEA flag. To see that flag
 * reach the consent request, it swaps the consent manager's consentInformation for a delegate that
 * records each request's parameters before passing the call on. It then starts SplashActivity and
 * puts the original object back in finally, whatever the outcome.
 */
package com.dorlevan.cam.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import app.consent.ConsentModule
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Settings rows open what their labels say; the Debug screen's EEA flag reaches the consent request. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Takes the next start off the application's queue, so it must follow the tap that started the
     * activity, and each call uses up one start.
     */
    private fun <T : Activity> next(type: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** A user's tap, apart from the last one by more than the click debounce (wall clock). */
    private fun tap(view: android.view.View) {
        // Sleeping 600 ms of real time and then idling one second of looper time let the previous
        // tap's work finish before the click.
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun rowsOpenWhatTheySayAndTheEeaFlagReachesTheConsentRequest() {
        ApiServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.binding.ivSetting)
        val settings = next(SettingActivity::class.java)
        // A row's first child is read as its label; the cast fails if that child is not a
        // TextView.
        val label = { row: ViewGroup -> (row.getChildAt(0) as TextView).text.toString() }

        assertEquals("Manage subscription", label(settings.binding.cvTuya2))
        tap(settings.binding.cvTuya2)
        // This row leaves the app, so its intent is read directly instead of being built into an
        // activity.
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/account/subscriptions", store.dataString)

        assertEquals("Debug", label(settings.binding.cvVideo))
        tap(settings.binding.cvVideo)
        val debug = next(DebugActivity::class.java)
        tap(debug.binding.firstCard) // reset: the next splash asks for consent again
        // The second card turns on the EEA debug flag, and its label shows true afterward.
        tap(debug.binding.secondCard)
        assertEquals("Debug Geography EEA:true", debug.binding.geographyEeaLabel.text.toString())

        val manager = ConsentModule.CONSENT_MANAGER
        val umpInfo = manager.consentInformation
        val requests = mutableListOf<ConsentRequestParameters>()
        // Through Kotlin delegation, every other ConsentInformation call goes unchanged to the
        // original object.
        val recorder = object : ConsentInformation by umpInfo {
            override fun requestConsentInfoUpdate(
                activity: Activity, params: ConsentRequestParameters,
                onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
                onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
            ) {
                requests += params
                // The call is passed on, so the splash screen's consent step runs as it would
                // without the recorder.
                umpInfo.requestConsentInfoUpdate(activity, params, onSuccess, onFailure)
            }
        }
        // The private field is replaced before SplashActivity is built, so the splash screen's
        // request goes through the recorder.
        ReflectionHelpers.setField(manager, "consentInformation", recorder)
        try {
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            // idle() runs the work that is already due without advancing the looper's clock.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            ReflectionHelpers.setField(manager, "consentInformation", umpInfo)
        }
        // Exactly one request is expected, and it must carry EEA debug geography; no request, or a
        // second one, fails the list comparison.
        assertEquals(
            listOf(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA),
            requests.map { it.consentDebugSettings?.debugGeography }
        )
    }
}
