package com.dorlevan.cam.fragment.ai_art

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import actiontask.AiActionDispatcher
import apiserver.ApiServer
import app.alledor.AlleDorActionAdapter
import app.alledor.AlleDorImageResultUiState
import app.alledor.AlleDorViewModel
import app.alledor.ErrorInfo
import app.alledor.resolveActionConfig
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.activity.MainActivity
import com.dorlevan.cam.main.action.AlleDorAction
import device.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** AI art and the four-grid from the main screen, as a user goes. */
@RunWith(RobolectricTestRunner::class)
class AiArtTest {

    private fun User.page(): Fragment =
        ((top as FuncActivity).supportFragmentManager.findFragmentById(R.id.fc_funcs) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!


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
