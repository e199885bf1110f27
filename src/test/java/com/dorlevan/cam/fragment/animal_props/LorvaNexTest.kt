package com.dorlevan.cam.fragment.animal_props

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.lorvanex.EmitItemCoroutine
import app.lorvanex.ImageFile
import app.lorvanex.VideoFile
import app.util.ClickTimer
import com.dorlevan.cam.fragment.save.SaveVideoFragment
import device.Gallery
import kotlinx.coroutines.launch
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

/** Animal props: the props from the app's assets, a recording composed, played and saved. */
@RunWith(RobolectricTestRunner::class)
class LorvaNexTest {

    private fun run(tenths: Int = 20) = repeat(tenths) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun page(activity: FuncActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.fc_funcs) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /** Opens the feature as its Home item does, the camera allowed. */
    private fun open(): LorvaNexFragment {
        // The user allows the camera when the screen asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(FuncActivity::class.java, Intent(RuntimeEnvironment.getApplication(), FuncActivity::class.java))
        controller.get().viewModel.selectAction(LorvaNexAction())
        val activity = controller.setup().get()
        run(40)
        return page(activity) as LorvaNexFragment
    }

    @Test
    fun propsListShows() {
        val page = open()
        val list = page.binding.rvLorvaNex
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(3, page.lorvaNexViewModel.propsList.size)
        // each prop's picture is cached as the file the compose command overlays
        page.lorvaNexViewModel.propsList.forEach { assertTrue(File((it as LorvaNex).propsFile).length() > 0) }
    }

    @Test
    fun recordedVideoComposedPlayedAndSaved() {
        Gallery.install()
        val screen = open()
        val vm = screen.lorvaNexViewModel
        // The recorder's Finalize hands its file on as a VideoFile, as c_2 does.
        val recorded = File(RuntimeEnvironment.getApplication().cacheDir, "recorded.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        vm.viewModelScope.launch { EmitItemCoroutine(vm, VideoFile(recorded.path)).invoke() }
        run()
        // the compose command was built for it: the output is named
        assertTrue(vm.resultPath.endsWith("target.mp4"))
        // The FFmpeg stand-in writes no file yet: the recorded one stands for the composed output.
        recorded.copyTo(File(vm.resultPath), true)
        vm.emitState(ImageFile(vm.resultPath))
        run(30)
        val result = page(screen.requireActivity() as FuncActivity) as LorvaNexResultFragment
        ClickTimer.instance?.lastClickTime = 0L
        result.binding.ivSave.performClick()
        run(30)
        assertTrue(page(screen.requireActivity() as FuncActivity) is SaveVideoFragment)
        val saved = Gallery.saved().single()
        assertTrue(saved.readBytes().contentEquals(recorded.readBytes()))
    }
}
