package com.dorlevan.cam.fragment.animal

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import album.PictureBean
import animal.AnimalItems
import animal.EmptyState
import animal.IdleState
import app.util.ClickTimer
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.fragment.album.AlbumFragment
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import com.dorlevan.cam.main.action.AnimalAction
import device.Gallery
import device.page
import subscribe.SubscribeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The animal screen: a face photo is matched to an animal and morphed into it; Save keeps the result. */
@RunWith(RobolectricTestRunner::class)
class AnimalMorphTest {

    private lateinit var activity: FuncActivity
    private lateinit var controller: ActivityController<FuncActivity>

    private fun run(tenths: Int = 20) = repeat(tenths) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun tap(v: View) {
        ClickTimer.instance?.lastClickTime = 0L
        v.performClick()
        run()
    }

    /** From the album through the crop to the animal screen, with the test photo [photo] picked. */
    private fun morph(photo: String): AnimalFragment? {
        Gallery.install()
        // The user allows the photos when the album asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        controller = Robolectric.buildActivity(FuncActivity::class.java, Intent(RuntimeEnvironment.getApplication(), FuncActivity::class.java))
        controller.get().viewModel.selectAction(AnimalAction())
        activity = controller.setup().get()
        run()
        val uri = Gallery.add(File("src/start/photos/$photo"))
        (activity.page() as AlbumFragment).processPicture(PictureBean(0, uri.lastPathSegment!!.toLong(), 0, ""))
        run()
        // Past the tips before the face check, the crop is confirmed.
        (activity.page() as ImageAdjustFragment).onConfirmCrop()
        // Until the morph ends (its frames or the no-face state), at most a minute.
        var tenths = 0
        while (tenths++ < 600 && (activity.page() as? AnimalFragment)?.animalViewModel?.state?.value.let { it !is AnimalItems && it !is EmptyState }) run(1)
        run()
        return activity.page() as? AnimalFragment
    }

    @After
    fun unsubscribe() {
        SubscribeManager.getInstance().isSubscribed = false
        // The user leaves the app, so the screen's collectors don't answer the next test's screens.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    @Test
    fun aFaceIsMorphedIntoItsAnimalAndSaved() {
        // A subscriber sees the morph uncovered, with Save.
        SubscribeManager.getInstance().isSubscribed = true
        val screen = morph("face-1.jpg")!!
        val model = screen.animalViewModel
        val animal = model.animalInfo
        assertNotNull(animal)
        // The face, 25 morph steps, then the animal.
        assertEquals(27, model.items.size)
        val first = model.items.first().morphBitmap
        val middle = model.items[13].morphBitmap
        val last = model.items.last().morphBitmap
        // A middle frame is neither the face nor the animal, and is not black.
        val x = middle.width / 2
        val y = middle.height / 2
        assertNotEquals(first.getPixel(x, y), middle.getPixel(x, y))
        assertNotEquals(last.getPixel(x, y), middle.getPixel(x, y))
        assertNotEquals(Color.BLACK, middle.getPixel(x, y))
        assertEquals(animal!!.getNameText(), screen.binding.tvAnimalName.text.toString())

        tap(screen.binding.tvSave)
        run(30)
        assertEquals(1, Gallery.saved().size)

        // Closed, the screen leaves no result behind for the next animal screen to show at once.
        tap(screen.binding.btnClose)
        assertTrue(activity.page() !is AnimalFragment)
        assertEquals(IdleState.INSTANCE, model.state.value)
    }

    @Test
    fun aPhotoWithoutAFaceStopsAtTheFaceMessage() {
        morph("landscape.jpg")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_no_face_found), ShadowToast.getTextOfLatestToast())
    }
}
