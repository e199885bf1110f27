/*
 * Drives the constellation feature end to end. open starts FuncActivity on a ConstellationAction.
 * pickSign fills a sign slot through the wheel dialog, and pickPhoto sends a face through the
 * album into the slot set by pageIndex. After each interaction, run advances the main looper so
 * that posted work and navigation finish. The test checks that Get result appears only with both
 * signs and both faces, that the result page matches the pendingItems entry for the pair, and that
 * Save writes a capture as wide as that page.
 */
package com.dorlevan.cam.fragment.constellation

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import album.PictureBean
import app.constellation.ConstellationDialogFragment
import app.util.ClickTimer
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.fragment.album.AlbumFragment
import com.dorlevan.cam.fragment.save.SaveFragment
import com.dorlevan.cam.main.action.ConstellationAction
import device.Gallery
import device.page
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Constellation pairing: two signs from the wheel, two photos' faces, the result and its save. */
@RunWith(RobolectricTestRunner::class)
class ConstellationTest {

    private lateinit var activity: FuncActivity

    /**
     * Each step moves the main looper's clock 100 ms and sleeps 20 ms of real time, so work on
     * other threads can post back. The default 20 steps cover 2 s of looper time.
     */
    private fun run(tenths: Int = 20) = repeat(tenths) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun tap(v: View) {
        // Zeroing lastClickTime before each click lets taps made only moments apart each go
        // through the click timer.
        ClickTimer.instance?.lastClickTime = 0L
        v.performClick()
        run()
    }

    private fun open() {
        Gallery.install()
        // The user allows the photos when the album asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val controller = Robolectric.buildActivity(FuncActivity::class.java, Intent(RuntimeEnvironment.getApplication(), FuncActivity::class.java))
        // The action is chosen on the instance before setup runs onCreate, so the activity opens
        // on the constellation feature.
        controller.get().viewModel.selectAction(ConstellationAction())
        activity = controller.setup().get()
        run()
    }

    /** Taps the sign slot, turns the wheel by [rows] and confirms; returns the sign shown in the slot. */
    private fun pickSign(slot: View, rows: Int): String {
        tap(slot)
        // single() fails unless exactly one wheel dialog is attached, so the dialog from the
        // previous pick must have closed.
        val dialog = activity.page().parentFragmentManager.fragments.filterIsInstance<ConstellationDialogFragment>().single()
        val wheel = dialog.getBinding().topView as RecyclerView
        // This scrolls by whole rows, measured from the first child's height. With 120 px rows,
        // rows 0 keeps the first sign and rows 2 moves 240 px.
        wheel.scrollBy(0, wheel.getChildAt(0).height * rows)
        run()
        tap(dialog.getBinding().bottomView)
        // The text is read after the confirm tap, so it is the sign the dialog wrote back.
        return (slot as android.widget.TextView).text.toString()
    }

    private fun pickPhoto(page: Int, photo: String) {
        // The slot's own step before the camera (ConstellationClickHandler 0/1): which face it takes.
        (activity.page() as ConstellationFragment).viewModel.pageIndex = page
        NavHostFragment.findNavController(activity.page()).navigate(R.id.toAlbum)
        run()
        val album = activity.page() as AlbumFragment
        // The last path segment of the returned Uri parses as the numeric id that PictureBean is
        // given.
        val uri = Gallery.add(File("src/start/photos/$photo"))
        album.processPicture(PictureBean(0, uri.lastPathSegment!!.toLong(), 0, ""))
        // Four seconds of looper time let the picture be processed and the constellation page come
        // back.
        run(40)
    }

    @Test
    fun twoSignsAndTwoFacesGiveTheResultAndSaveIt() {
        open()
        val input = activity.page() as ConstellationFragment
        val binding = input.binding!!
        // The wheel offers twelve signs.
        assertEquals(12, input.viewModel.itemList.size)

        val sign1 = pickSign(binding.tvSetConstellation1, 0)
        // This pick is two rows past the first one, so the signs differ, as asserted below.
        val sign2 = pickSign(binding.tvSetConstellation2, 2)
        assertTrue(sign1, sign1 in input.viewModel.itemList)
        assertTrue(sign2, sign2 in input.viewModel.itemList)
        assertNotEquals(sign1, sign2)
        // Signs alone: "Get result" stays unavailable until both faces are there too.
        assertFalse(binding.tvGetResult.visibility == View.VISIBLE)

        pickPhoto(1, "face-1.jpg")
        // The page is looked up again because returning from the album can put a new fragment
        // instance on screen.
        assertFalse((activity.page() as ConstellationFragment).binding!!.tvGetResult.visibility == View.VISIBLE)
        pickPhoto(2, "face-2.jpg")
        val state = input.viewModel.itemsFlow.value
        // Each slot holds its own photo's face.
        assertFalse(state.bitmap1!!.sameAs(state.bitmap2!!))
        val ready = (activity.page() as ConstellationFragment).binding!!
        assertTrue(ready.tvGetResult.visibility == View.VISIBLE)
        assertEquals("Get result", ready.tvGetResult.text.toString())

        tap(ready.tvGetResult)
        val result = activity.page() as ConstellationResultFragment
        // Matching on sets finds the pair in either slot order. single() also requires exactly one
        // entry for it.
        val match = input.viewModel.pendingItems.single { setOf(it.csl1, it.csl2) == setOf(sign1, sign2) }
        assertEquals(setOf(sign1, sign2), setOf(result.binding.tvW1.text.toString(), result.binding.tvW2.text.toString()))
        // toInt truncates the score, so 87.9 must show as 87%.
        assertEquals("${match.score.toInt()}%", result.binding.tvPercentage.text.toString())
        assertEquals(match.desc, result.binding.tvDesc.text.toString())
        assertNotNull((result.binding.ivPic2.drawable as? BitmapDrawable)?.bitmap)
        // No placeholder words where nothing fills the page.
        assertEquals("", result.binding.tvReason.text.toString())
        assertNull(result.binding.ivPic3.drawable)

        // The width is taken before Save leaves the result page.
        val resultWidth = result.binding.mainLayout.width
        tap(result.binding.layoutCover.tvSave)
        // Three more seconds, on top of the two inside tap, allow the capture to be written.
        run(30)
        assertTrue(activity.page() is SaveFragment)
        // The saved picture is the result page's capture, not a photo.
        val saved = android.graphics.BitmapFactory.decodeFile(Gallery.saved().single().path)
        assertEquals(resultWidth, saved.width)
    }
}
