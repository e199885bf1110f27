package com.dorlevan.cam.fragment.animal_props

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.dorlevan.cam.fragment.save.SaveVideoFragment
import device.Gallery
import device.User
import device.page
import app.ui.ResponseUrlExtractor
import subscribe.SubscribeManager
import com.dorlevan.cam.activity.MainActivity
import org.jcodec.api.FrameGrab
import org.jcodec.api.awt.AWTFrameGrab
import org.jcodec.common.io.NIOUtils
import org.robolectric.annotation.GraphicsMode
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.main.action.LorvaNexAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

    /** Opens the feature as its Home item does, the camera allowed. */
    private fun open(): LorvaNexFragment {
        // The user allows the camera when the screen asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(FuncActivity::class.java, Intent(RuntimeEnvironment.getApplication(), FuncActivity::class.java))
        controller.get().viewModel.selectAction(LorvaNexAction())
        val activity = controller.setup().get()
        run(40)
        return activity.page() as LorvaNexFragment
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

    /** From the main screen: records with the list's [prop]-th prop until the screen's 20-second limit stops it. */
    private fun record(user: User, prop: Int): LorvaNexResultFragment {
        user.tap("Hot/3").tap("rvLorvaNex/$prop").tap("btnTake").tap("wait:21")
        return user.page<LorvaNexResultFragment>()
    }

    /** The video's length in seconds and the red, green and blue at the top left of its first frame, where the prop is laid. */
    private fun video(file: File): Pair<Double, List<Int>> =
        FrameGrab.createFrameGrab(NIOUtils.readableChannel(file)).videoTrack.meta.totalDuration to
            AWTFrameGrab.getFrame(file, 0).getRGB(8, 8).let { rgb -> listOf(16, 8, 0).map { rgb shr it and 255 } }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun recordingsWithTwoPropsComposedPlayedAndSaved() {
        // an unpaid user with no reward earned (other tests in this process may have set either)
        SubscribeManager.getInstance().isSubscribed = false
        ResponseUrlExtractor.seenUrls.clear()
        val user = User().launch()
        while (user.top !is MainActivity) user.tap(user.onlyButton()!!)
        // the panda (second prop), then the tiger (third), each over the host camera's recording
        val panda = File(record(user, 2).resultViewModel.resultPath)
        user.tap("back")
        val result = record(user, 3)
        val tiger = File(result.resultViewModel.resultPath)
        assertNotEquals(panda, tiger)
        val (pandaSeconds, pandaColor) = video(panda)
        val (tigerSeconds, tigerColor) = video(tiger)
        assertEquals(20.0, pandaSeconds, 0.5)
        assertEquals(20.0, tigerSeconds, 0.5)
        // the panda's dark grey and the tiger's orange (the codec shifts colours a little)
        assertTrue("$pandaColor", pandaColor.all { it < 64 })
        assertTrue("$tigerColor", tigerColor[0] > 160 && tigerColor[2] < 60)
        // the result screen plays the composed video; Save writes it to the gallery
        assertEquals(tiger.path, result.binding.player.media!!.video)
        user.tap("ivSave")
        user.page<SaveVideoFragment>()
        assertTrue(Gallery.saved().single().readBytes().contentEquals(tiger.readBytes()))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSubscriberRecordingToTheLimitIsComposedAndSaved() {
        // at the limit the code goes on for an unlocked user (no reward cover); the screen it leaves hears no more recording events
        SubscribeManager.getInstance().isSubscribed = true
        try {
            val user = User.startApp()
            val result = File(record(user, 2).resultViewModel.resultPath)
            user.tap("ivSave")
            user.page<SaveVideoFragment>()
            assertTrue(Gallery.saved().single().readBytes().contentEquals(result.readBytes()))
        } finally {
            SubscribeManager.getInstance().isSubscribed = false
        }
    }
}
