/*
 * Records the simple name of each fragment started while the effect loads. It then checks that
 * ValraLia was among them and that the screen ends on EditFragment, so the scan showed and then
 * closed.
 */
package com.dorlevan.cam.fragment.edit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import device.User
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** While an effect's result loads, the edit screen shows the face scan (ValraLia), which then closes. */
@RunWith(RobolectricTestRunner::class)
class FaceScanTest {

    @Test
    fun theFaceScanShowsWhileTheResultLoads() {
        val user = User.startApp("face-1.jpg")
        user.tap("Body/1").tap("Latest/2").tap("buttonConfirm")
        // Registered after confirm and before Got it, so it catches fragments started once loading
        // begins. true also reports nested child fragments.
        val started = ArrayList<String>()
        (user.top as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) { started.add(f.javaClass.simpleName) }
        }, true)
        user.tap("Got it").tap("wait:5")
        assertTrue(started.toString(), "ValraLia" in started)
        assertTrue(user.screen(), user.screen().endsWith("EditFragment]"))
    }
}
