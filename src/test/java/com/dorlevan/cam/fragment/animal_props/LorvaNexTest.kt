package com.dorlevan.cam.fragment.animal_props

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.main.action.LorvaNexAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Animal props: the screen the feature opens on lists the props from the app's assets. */
@RunWith(RobolectricTestRunner::class)
class LorvaNexTest {

    private fun run(tenths: Int = 20) = repeat(tenths) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    @Test
    fun propsListShows() {
        // The user allows the camera when the screen asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(FuncActivity::class.java, Intent(RuntimeEnvironment.getApplication(), FuncActivity::class.java))
        controller.get().viewModel.selectAction(LorvaNexAction())
        val activity = controller.setup().get()
        run(40)
        val page = (activity.supportFragmentManager.findFragmentById(R.id.fc_funcs) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as LorvaNexFragment
        val list = page.binding.rvLorvaNex
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(3, page.lorvaNexViewModel.propsList.size)
        // each prop's picture is cached as the file the compose command overlays
        page.lorvaNexViewModel.propsList.forEach { assertTrue(File((it as LorvaNex).propsFile).length() > 0) }
    }
}
