package com.dorlevan.cam.fragment.ai_art

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import actiontask.AiActionDispatcher
import apiserver.ApiServer
import app.ai.BitmapState
import app.alledor.AlleDorActionAdapter
import app.alledor.AlleDorImageResultUiState
import app.alledor.AlleDorViewModel
import app.alledor.ErrorInfo
import app.alledor.resolveActionConfig
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.activity.MainActivity
import com.dorlevan.cam.fragment.ai_art_four_grid.AiFeedBackFragment
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment
import com.dorlevan.cam.main.action.AlleDorAction
import device.Gallery
import device.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** AI art and the four-grid from the main screen, as a user goes. */
@RunWith(RobolectricTestRunner::class)
class AiArtTest {

    private fun User.page(): Fragment =
        ((top as FuncActivity).supportFragmentManager.findFragmentById(R.id.fc_funcs) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun photo(color: Int) = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun aiArtRowListsItsStylesAndCreateIsRefusedWhileTheHiddenConfigIsEmpty() {
        ApiServer.start()
        val user = User().launch(MainActivity::class.java).tap("AI Art/2")
        val screen = user.page() as AlleDorFragment
        assertEquals(listOf("Ink", "Oil", "Comic"), (screen.binding!!.rvList.adapter as AlleDorActionAdapter).items.map { (it as AlleDorAction).title })
        screen.binding!!.etInput.setText("a cat on a roof")
        user.tap("Generate")
        assertEquals("Loading descriptors", ShadowToast.getTextOfLatestToast())
        // The result screen lays its picture out in its content box and shows the states it is handed.
        screen.navController.navigate(2131297115)
        user.settle(2)
        val result = user.page() as AlleDorResultFragment
        assertTrue(result.binding.ivPic.layoutParams.width > 0)
        result.resultViewModel.uiStateFlow.tryEmit(AlleDorImageResultUiState.Error(ErrorInfo(secondaryMessage = "ai cfg is invalid")))
        user.settle(1)
        assertEquals("ai cfg is invalid", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fourGridShowsSlotOneLocksTheOthersSavesAndSendsFeedback() {
        val server = ApiServer.start()
        Gallery.install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        Gallery.add(java.io.File("src/start/photos/face-2.jpg"))
        Gallery.add(java.io.File("src/start/photos/face-1.jpg"))
        val user = User().launch(MainActivity::class.java).tap("AI Art/1").tap("Latest/2")
        runCatching { user.tap("OK") }
        user.tap("buttonConfirm").settle(5)
        val grid = user.page() as AlleDorFourGridFragment
        assertTrue(grid.gridViewModel.firstFlow.value is BitmapState)
        assertEquals(View.VISIBLE, grid.binding.ivLock2.visibility)
        user.tap("ivPic2")
        assertEquals(View.VISIBLE, grid.binding.playerLayout.root.visibility)
        user.tap("btnCover")
        assertEquals("Something went wrong, please try again.", ShadowToast.getTextOfLatestToast())
        user.tap("ivPic1").tap("tvSave")
        assertEquals("Saved to your gallery", ShadowToast.getTextOfLatestToast())
        user.tap("ivFeedback")
        val feedback = user.page() as AiFeedBackFragment
        feedback.requireView().findViewById<android.widget.EditText>(R.id.etFeedback).setText("the face is wrong")
        user.tap("Send").settle(2)
        assertEquals("the face is wrong", server.received["api/feedback"]!!.get("content").asString)
    }

    @Test
    fun requestSendsTheChosenStyleAndItsConfig() {
        val server = ApiServer.start()
        val action = AlleDorAction().apply { key = "601"; resultUrl = "a cat"; imagePath = "${server.baseUrl}media/blue.png"; description = "${server.baseUrl}media/style_ink.zip" }
        action.config = runBlocking { AlleDorViewModel().resolveActionConfig(action) }
        runBlocking { AiActionDispatcher("", null).requestAlleDor(action).first() }
        val sent = server.received["api/graphics/ai_art"]!!
        assertEquals(601, sent.get("style").asInt)
        assertEquals(1, sent.get("base_model").asInt)
        assertEquals("blurry, text", sent.get("negative_prompt").asString)
        // The loras go strongest first.
        assertEquals("[12,11]", sent.get("style_list").toString())
        assertEquals("[0.8,0.4]", sent.get("style_ratio_list").toString())
    }
}
