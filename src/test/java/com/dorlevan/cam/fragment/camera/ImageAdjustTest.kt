package com.dorlevan.cam.fragment.camera

import android.graphics.BitmapFactory
import com.dorlevan.cam.activity.FuncActivity
import device.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.dorlevan.cam.main.action.BodyEditorAction
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The crop screen after aging's album: the 4:3 frame over a 480x640 portrait photo. */
@RunWith(RobolectricTestRunner::class)
class ImageAdjustTest {

    @Test
    fun cropWritesTheChosenRatiosRectangle() {
        val user = User.startApp("face-1.jpg")
        user.tap("Body/1").tap("Latest/2").tap("4:3").tap("buttonConfirm").tap("Got it")

        val cropped = BitmapFactory.decodeFile((user.top as FuncActivity).viewModel.uriFlow.value!!.path)
        // The largest 4:3 rectangle, centred: the full width, 360 of the 640 rows from row 140.
        assertEquals(480 to 360, cropped.width to cropped.height)
        val source = BitmapFactory.decodeFile("src/start/photos/face-1.jpg")
        assertEquals(source.getPixel(240, 140 + 180), cropped.getPixel(240, 180))
    }

    @Test
    fun theBodyEditorAsksForTheGenderBeforeItCrops() {
        val user = User.startApp("face-1.jpg")
        user.tap("iv_tab_discover").tap("rv_discover/4").tap("Latest/2").tap("buttonConfirm").tap("Got it")
        val action = (user.top as FuncActivity).viewModel.currentAction.value as BodyEditorAction
        assertTrue(user.screen(), user.screen().contains("GenderSelectDialog"))
        assertFalse(action.enabled)
        // OK with the default choice confirms male, enables the editor and crops on to the edit screen.
        user.tap("OK")
        assertTrue(action.enabled)
        assertTrue(user.screen(), user.screen().endsWith("EditFragment]"))
    }

    @Test
    fun backFromTheFeatureShowsTheCropAgainAndConfirmOpensItOnceMore() {
        val user = User.startApp("face-1.jpg")
        user.tap("Hot/2").tap("Latest/2").tap("buttonConfirm").tap("Got it")
        assertTrue(user.screen(), user.screen().endsWith("EditFragment]"))
        user.tap("back")
        assertTrue(user.screen(), user.screen().endsWith("ImageAdjustFragment]"))
        assertTrue(user.page<ImageAdjustFragment>().cropImageView!!.drawable != null)
        user.tap("back")
        assertTrue(user.screen(), user.screen().endsWith("AlbumFragment]"))
        // The filter editor's back arrow with nothing changed, then Confirm again.
        user.tap("back").tap("iv_tab_shot").tap("Latest/2").tap("buttonConfirm").tap("Got it").tap("iv_back")
        assertTrue(user.screen(), user.screen().endsWith("ImageAdjustFragment]"))
        user.tap("buttonConfirm").tap("Got it")
        assertTrue(user.screen(), user.screen().endsWith("Filter2Fragment]"))
    }
}
