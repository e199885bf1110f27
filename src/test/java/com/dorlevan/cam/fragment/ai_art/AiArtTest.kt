/*
 * Walks the AI art and four-grid features the way a user reaches them from the main screen. It
 * uses the `User` driver's taps and page lookups, and toasts and the saved gallery files serve as
 * the visible results. The four-grid tests share `fourGrid`, which goes from the Home tile through
 * the album, crop and tips to the grid. Two tests start `ApiServer` and read the JSON bodies it
 * received, keyed by path, to check what the app sent. State outside the screens, such as the DCIM
 * folder and the top activity, is set up or torn down inside each test.
 */
package com.dorlevan.cam.fragment.ai_art

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import actiontask.AiActionDispatcher
import apiserver.ApiServer
import app.ai.BitmapState
import app.alledor.AlleDorActionAdapter
import app.alledor.AlleDorImageResultUiState
import app.alledor.AlleDorViewModel
import app.alledor.ErrorInfo
import app.alledor.resolveActionConfig
import app.dialog.CountdownDialog
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.fragment.ai_art_four_grid.AiFeedBackFragment
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment
import com.dorlevan.cam.main.action.AlleDorAction
import device.Gallery
import device.User
import device.page
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** AI art and the four-grid from the main screen, as a user goes. */
@RunWith(RobolectricTestRunner::class)
class AiArtTest {

    @Test
    fun aiArtRowListsItsStylesAndCreateIsRefusedWhileTheHiddenConfigIsEmpty() {
        // "AI Art/2" taps the second item of the AI Art row on Home.
        val user = User.startApp().tap("AI Art/2")
        val screen = user.page<AlleDorFragment>()
        // The adapter's items are cast to `AlleDorAction`, so the titles are checked in the row's
        // order.
        assertEquals(listOf("Ink", "Oil", "Comic"), (screen.binding!!.rvList.adapter as AlleDorActionAdapter).items.map { (it as AlleDorAction).title })
        screen.binding!!.etInput.setText("a cat on a roof")
        user.tap("Generate")
        // A prompt is present, so this toast comes from the empty hidden config and not from the
        // empty-prompt path.
        assertEquals("Loading descriptors", ShadowToast.getTextOfLatestToast())
        // The result screen lays its picture out in its content box and shows the states it is handed.
        screen.navController.navigate(2131297115)
        user.settle(2)
        val result = user.page<AlleDorResultFragment>()
        // A positive width shows the picture was sized from its content box once layout ran.
        assertTrue(result.binding.ivPic.layoutParams.width > 0)
        // `tryEmit` pushes the state without suspending. The `Error`'s secondary message is what
        // the screen toasts.
        result.resultViewModel.uiStateFlow.tryEmit(AlleDorImageResultUiState.Error(ErrorInfo(secondaryMessage = "ai cfg is invalid")))
        user.settle(1)
        assertEquals("ai cfg is invalid", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyPromptShowsTheCountdownWhichOutlivesTheScreenBeingRebuilt() {
        val user = User.startApp().tap("AI Art/2")
        Thread.sleep(600) // the click debounce reads the wall clock
        user.page<AlleDorFragment>().binding!!.btnCreate.performClick()
        // Half a second of looper time lets the click open the dialog and start its timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(user.page<AlleDorFragment>().countdownDialog.isTimerRunning)
        // The system rebuilds the screen while the countdown is shown, and brings the countdown back.
        user.stack.last().recreate()
        // Only the dialog's presence after recreation is checked, not whether its timer still
        // runs.
        assertTrue(user.page<AlleDorFragment>().parentFragmentManager.fragments.any { it is CountdownDialog })
    }

    /** The four-grid from its Home tile with the album's [photo] (2: face-1, 3: face-2), up to its slots. */
    private fun User.fourGrid(photo: Int): AlleDorFourGridFragment {
        // "Latest/1" is the album's permission tile, so the photos start at 2. "Got it" dismisses
        // the tips shown after the crop is confirmed.
        tap("AI Art/1").tap("Latest/$photo").tap("buttonConfirm").tap("Got it").settle(5)
        return page<AlleDorFourGridFragment>()
    }

    @Test
    fun fourGridShowsSlotOneLocksTheOthersAndSavesSlotOne() {
        // The photos are added in this order, so the album lists face-1 at "Latest/2" and face-2
        // at "Latest/3".
        val user = User.startApp("face-2.jpg", "face-1.jpg")
        // The whole path runs once per photo. Each pass returns its slot-one bitmap for the final
        // comparison.
        val slotOnes = listOf(2, 3).map { photo ->
            val grid = user.fourGrid(photo)
            // The cast fails the test if the first slot holds anything other than a finished
            // bitmap.
            val slotOne = (grid.gridViewModel.firstFlow.value as BitmapState).bitmap
            assertTrue(grid.binding.ivPic1.drawable != null)
            assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(grid.binding.ivLock2.visibility, grid.binding.ivLock3.visibility))
            // A locked slot offers its unlock; the ads stand-in has no fill, so the slot stays locked.
            user.tap("ivPic2")
            assertEquals(View.VISIBLE, grid.binding.playerLayout.root.visibility)
            user.tap("Watch an ad to unlock")
            assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(grid.binding.ivLock2.visibility, grid.binding.playerLayout.root.visibility))
            // Save writes slot 1, and says so only when a file was written.
            user.tap("ivPic1").tap("tvSave")
            assertEquals("Saved to your gallery", ShadowToast.getTextOfLatestToast())
            // Only the size of the newest saved file is checked against slot one. For example, a
            // 480×360 slot must save as 480×360.
            val saved = BitmapFactory.decodeFile(Gallery.saved().last().path)
            assertEquals(slotOne.width to slotOne.height, saved.width to saved.height)
            File(Environment.getExternalStorageDirectory(), "DCIM/Dorlevan").deleteRecursively()
            // A plain file at the folder's path keeps the save from writing into that folder.
            File(Environment.getExternalStorageDirectory(), "DCIM/Dorlevan").writeText("a file where the folder goes")
            val toasts = ShadowToast.shownToastCount()
            user.tap("tvSave")
            // An unchanged toast count means the failed save showed no "Saved" toast.
            assertEquals(toasts, ShadowToast.shownToastCount())
            // Removing the blocking file lets the second pass save normally.
            File(Environment.getExternalStorageDirectory(), "DCIM/Dorlevan").delete()
            // Leaving the grid lets the next pass start again from the Home tile.
            user.tap("ivBack")
            slotOne
        }
        // Different faces must give different slot-one pictures.
        assertTrue(!slotOnes[0].sameAs(slotOnes[1]))
    }

    @Test
    fun fourGridFeedbackOpensItsPageAndIsSent() {
        val server = ApiServer.start()
        val user = User.startApp("face-2.jpg", "face-1.jpg")
        user.fourGrid(2)
        user.tap("ivFeedback")
        user.page<AiFeedBackFragment>().requireView().findViewById<EditText>(R.id.etFeedback).setText("the face is wrong")
        user.tap("Send")
        // `received` keys each request body by its path. The typed text must arrive as the
        // `content` field.
        assertEquals("the face is wrong", server.received["api/feedback"]!!.get("content").asString)
        // Looking the grid up again expects Send to have closed the feedback page back to it.
        user.page<AlleDorFourGridFragment>()
    }

    @Test
    fun fourGridWithoutItsPictureEnds() {
        val user = User.startApp("face-2.jpg", "face-1.jpg")
        user.fourGrid(2)
        // The app is killed in the background and its screen restored: the picture is gone.
        val state = Bundle().also { user.stack.last().saveInstanceState(it) }
        // Keeping the intent lets the restore rebuild the same screen with its original extras.
        val intent = user.top.intent
        user.tap("ivBack")
        // `setup(state)` creates the activity from the saved bundle, as a restore after the
        // process died would.
        val restored = Robolectric.buildActivity(FuncActivity::class.java, intent).setup(state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val page = restored.get().page()
        assertTrue(page is AlleDorFourGridFragment && restored.get().isFinishing)
        // The restored controller is torn down so its screen stops running into later tests.
        restored.pause().stop().destroy()
    }

    @Test
    fun requestSendsTheChosenStyleAndItsConfig() {
        val server = ApiServer.start()
        val action = AlleDorAction().apply { key = "601"; resultUrl = "a cat"; imagePath = "${server.baseUrl}media/blue.png"; description = "${server.baseUrl}media/style_ink.zip" }
        // The base model, negative prompt and loras asserted below are set nowhere on the action,
        // so they come from this resolved config. The config has to be set before the request is
        // built.
        action.config = runBlocking { AlleDorViewModel().resolveActionConfig(action) }
        // `first()` collects one emission, which is enough for the request to reach the server.
        runBlocking { AiActionDispatcher("", null).requestAlleDor(action).first() }
        val sent = server.received["api/graphics/ai_art"]!!
        assertEquals(601, sent.get("style").asInt)
        assertEquals(1, sent.get("base_model").asInt)
        assertEquals("blurry, text", sent.get("negative_prompt").asString)
        // The loras go strongest first.
        assertEquals("[12,11]", sent.get("style_list").toString())
        // The ratios pair with the ids by position: 12 gets 0.8 and 11 gets 0.4.
        assertEquals("[0.8,0.4]", sent.get("style_ratio_list").toString())
    }
}
