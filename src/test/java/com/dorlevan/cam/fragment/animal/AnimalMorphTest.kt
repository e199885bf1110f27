package com.dorlevan.cam.fragment.animal

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import album.PictureBean
import app.util.ClickTimer
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.fragment.album.AlbumFragment
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import com.dorlevan.cam.main.action.AnimalAction
import device.Gallery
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The animal screen: a face photo is matched to an animal and morphed into it; Save keeps the result. */
@RunWith(RobolectricTestRunner::class)
class AnimalMorphTest {

    private lateinit var activity: FuncActivity

    private fun run(tenths: Int = 20) = repeat(tenths) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun tap(v: View) {
        ClickTimer.instance?.lastClickTime = 0L
        v.performClick()
        run()
    }

    private fun page(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.fc_funcs) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun shown(v: View, text: String): View? = when {
        v is TextView && v.isShown && v.text.toString().equals(text, true) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shown(v.getChildAt(it), text) }
        else -> null
    }

    /** From the album through the crop to the animal screen, with [bitmap] as the picked photo. */
    private fun morph(bitmap: Bitmap): AnimalFragment? {
        Gallery.install()
        val controller = Robolectric.buildActivity(FuncActivity::class.java, Intent(RuntimeEnvironment.getApplication(), FuncActivity::class.java))
        controller.get().viewModel.selectAction(AnimalAction())
        activity = controller.setup().get()
        run()
        val uri = Gallery.add(bitmap, "photo")
        (page() as AlbumFragment).processPicture(PictureBean(0, uri.lastPathSegment!!.toLong(), 0, ""))
        run()
        tap((page() as ImageAdjustFragment).binding.buttonConfirm)
        // The tips before the face check.
        tap(shown(ShadowDialog.getShownDialogs().last().window!!.decorView, "Got it")!!)
        run(150)
        return page() as? AnimalFragment
    }

    private fun face(width: Float, height: Float): Bitmap = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888).also {
        val canvas = Canvas(it)
        canvas.drawColor(Color.rgb(40, 70, 160))
        canvas.drawOval(160 - width / 2, 200 - height / 2, 160 + width / 2, 200 + height / 2, Paint().apply { color = Color.rgb(224, 172, 140) })
    }

    @After
    fun unsubscribe() {
        SubscribeManager.getInstance().isSubscribed = false
    }

    @Test
    fun aFaceIsMorphedIntoItsAnimalAndSaved() {
        // A subscriber sees the morph uncovered, with Save.
        SubscribeManager.getInstance().isSubscribed = true
        val screen = morph(face(200f, 240f))!!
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
    }

    @Test
    fun aPhotoWithoutAFaceStopsAtTheFaceMessage() {
        val landscape = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).also { it.eraseColor(Color.rgb(60, 140, 60)) }
        morph(landscape)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_no_face_found), ShadowToast.getTextOfLatestToast())
    }
}
