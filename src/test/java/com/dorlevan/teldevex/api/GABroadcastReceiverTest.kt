/*
 * Sends the INSTALL_REFERRER broadcast to the app's own package and reads referrer_data from the
 * SDK preferences. While SdkState.initialized is true nothing is stored; while it is false the
 * referrer is stored. A repeat of the same referrer is not stored again, even after the
 * preferences are cleared.
 */
package com.dorlevan.teldevex.api

import android.content.Intent
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.SdkState

/** The install-referrer broadcast: kept as referrer_data until the buy-channel SDK is initialised. */
@RunWith(RobolectricTestRunner::class)
class GABroadcastReceiverTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val stored get() = SdkState.getPreferences(app).getString("referrer_data", null)

    /**
     * SdkState is shared by later tests, so the flag this test turns off is restored here.
     */
    @After
    fun sdkAsTheAppLeavesIt() {
        SdkState.initialized = true
    }

    private fun broadcast(referrer: String) {
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName).putExtra("referrer", referrer))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun referrerBeforeSdkInitIsStoredOnceAndAfterInitGoesToTheSdk() {
        assertTrue(SdkState.initialized) // the app's start initialised the SDK
        broadcast("utm_source=a&utm_medium=x")
        assertNull(stored)

        SdkState.initialized = false
        broadcast("utm_source=b&utm_medium=y")
        assertEquals("utm_source=b&utm_medium=y", stored)

        // Clearing the preferences shows the duplicate is dropped without relying on the stored
        // value.
        SdkState.getPreferences(app).edit().clear().commit()
        broadcast("utm_source=b&utm_medium=y")
        assertNull(stored) // a repeat of the same referrer is dropped
    }
}
