package com.dorlevan.cam.fragment.image_seg

import android.Manifest
import android.content.Intent
import android.os.Looper
import album.PictureBean
import apiserver.ApiServer
import app.util.ClickTimer
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.activity.MainActivity
import com.dorlevan.cam.fragment.album.AlbumFragment
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.shared.data.bean.BodySegBean
import device.Gallery
import device.page
import result.SuccessResult
import subscribe.SubscribeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The sticker editor: the picked photo is cut out, set on a chosen background and saved (past the gate). */
@RunWith(RobolectricTestRunner::class)
class StickerEditorTest {

    private lateinit var activity: FuncActivity

    private fun run(tenths: Int = 20) = repeat(tenths) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** The Tools tile of the main screen, through the album and the crop of [photo], to the editor once the cut-out shows. */
    private fun open(photo: String): PrinoLiaFragment {
        ApiServer.start()
        Gallery.install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        run(100)
        val tool = main.viewModel.segmentActionsFlow.value.prinoLia!!.first() as PrinoLiaAction
        val controller = Robolectric.buildActivity(FuncActivity::class.java, Intent(main, FuncActivity::class.java))
        controller.get().viewModel.selectAction(tool)
        activity = controller.setup().get()
        run()
        val uri = Gallery.add(File("src/start/photos/$photo"))
        (activity.page() as AlbumFragment).processPicture(PictureBean(0, uri.lastPathSegment!!.toLong(), 0, ""))
        run()
        (activity.page() as ImageAdjustFragment).onConfirmCrop()
        var tenths = 0
        while (tenths++ < 300 && (activity.page() as? PrinoLiaFragment)?.sharedViewModel?.resultStateFlow?.value == null) run(1)
        return activity.page() as PrinoLiaFragment
    }

    @After
    fun unsubscribe() {
        SubscribeManager.getInstance().isSubscribed = false
    }

    @Test
    fun eachPhotoIsCutOutOntoAChosenBackgroundAndSaved() {
        for (photo in listOf("face-1.jpg", "face-2.jpg")) {
            val editor = open(photo)
            // The cut-out: the photo's plain ground is cleared, the subject kept.
            val cut = (editor.sharedViewModel.resultStateFlow.value as SuccessResult).data as BodySegBean
            val mask = javax.imageio.ImageIO.read(java.net.URL(cut.result.foreground))
            assertEquals(0, mask.getRGB(0, 0) ushr 24)
            assertEquals(255, mask.getRGB(mask.width / 2, mask.height / 2) ushr 24)
            // A background from the list is downloaded, unpacked and shown under the cut-out.
            val background = editor.prinoLiaViewModel.stickerFlow.value.first { it.bgId.endsWith(".zip") }
            editor.imageAdapter.onItemClick!!(background, 0)
            run(50)
            assertEquals(background.key, editor.prinoLiaViewModel.uiStateFlow.value?.key)
            assertTrue(background.path, File(background.path).exists())
            // and the cut-out is put on the drawer over it
            assertEquals(1, editor.binding.puzzleDrawerView.controller.stickers.size)
            // Save is gated; a paid state opens it and the picture is written.
            val before = Gallery.saved().size
            SubscribeManager.getInstance().isSubscribed = true
            ClickTimer.instance?.lastClickTime = 0L
            editor.binding.ivSave.performClick()
            run(50)
            assertEquals(before + 1, Gallery.saved().size)
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_notify_121), ShadowToast.getTextOfLatestToast())
            SubscribeManager.getInstance().isSubscribed = false
        }
    }
}
