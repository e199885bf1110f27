package com.dorlevan.cam.fragment.edit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import apiserver.ApiServer
import com.dorlevan.cam.activity.MainActivity
import device.Gallery
import device.User
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** While an effect's result loads, the edit screen shows the face scan (ValraLia), which then closes. */
@RunWith(RobolectricTestRunner::class)
class FaceScanTest {

    @Test
    fun theFaceScanShowsWhileTheResultLoads() {
        ApiServer.start()
        val user = User()
        Gallery.add(File("src/start/photos/face-1.jpg"))
        user.launch(MainActivity::class.java).tap("Body/1").tap("Latest/2").tap("buttonConfirm")
        val started = ArrayList<String>()
        (user.top as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) { started.add(f.javaClass.simpleName) }
        }, true)
        user.tap("Got it").tap("wait:5")
        assertTrue(started.toString(), "ValraLia" in started)
        assertTrue(user.screen(), user.screen().endsWith("EditFragment]"))
    }
}
