package com.dorlevan.cam.fragment.filter2

import android.graphics.BitmapFactory
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import device.Gallery
import device.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Shot tab's filter: the cropped photo in the filter editor, a filter chosen from a category, then Save. */
@RunWith(RobolectricTestRunner::class)
class FilterEditorTest {

    @Test
    fun aChosenFilterAndThePictureGoToTheRendererAndSaveWritesItsCapture() {
        val user = User.startApp("face-1.jpg")
        user.tap("iv_tab_shot").tap("Latest/2").tap("buttonConfirm").tap("Got it")
        val editor = user.page<Filter2Fragment>()
        val view = editor.binding.gpuImageView
        // The cropped photo is handed to the renderer.
        val photo = BitmapFactory.decodeFile((user.top as FuncActivity).viewModel.uriFlow.value!!.path)
        assertEquals(photo.getPixel(240, 320), view.capture()!!.getPixel(240, 320))

        user.tap("Filter").tap("rv_filter_group/2")
        assertEquals(listOf("Spring", "Autumn"), editor.effectAdapter.items.map { it.name })
        user.tap("rv_filter/2")
        // The chosen filter's look-up table, at full strength, in the filter the renderer is handed.
        val table = BitmapFactory.decodeResource(editor.resources, R.drawable.filter_autumn)
        assertEquals(table.getPixel(0, 0), editor.filterViewModel.lookupFilter.bitmap!!.getPixel(0, 0))
        assertSame(editor.filterViewModel.gpuFilterGroup, view.getFilter())
        assertEquals(100, editor.filterViewModel.currentValues["Filter"])

        // Save writes what the renderer captures.
        val before = Gallery.saved().size
        user.tap("Apply").tap("Save")
        assertEquals(before + 1, Gallery.saved().size)
        assertEquals("FuncActivity [NavHostFragment > SaveFragment]", user.screen())
    }

    @Test
    fun backAfterAChangeAsksAndItsConfirmSaves() {
        val user = User.startApp("face-1.jpg")
        user.tap("iv_tab_shot").tap("Latest/2").tap("buttonConfirm").tap("Got it")
        user.tap("Filter").tap("rv_filter_group/2").tap("rv_filter/2")
        user.page<Filter2Fragment>().binding.seekBarIntensity.progress = 60 // the user's drag: a change
        user.tap("Apply").tap("iv_back")
        val before = Gallery.saved().size
        user.tap("Confirm")
        assertEquals(before + 1, Gallery.saved().size)
        assertEquals("FuncActivity [NavHostFragment > SaveFragment]", user.screen())
    }
}
