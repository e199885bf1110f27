package com.dorlevan.cam.fragment.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import apiserver.ApiServer
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodySegAction
import device.Gallery
import device.User
import com.dorlevan.cam.fragment.hair.HairFragment
import com.dorlevan.cam.main.action.HairAction
import com.dorlevan.cam.widget.OvalImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditScreenTest {

    private fun run(seconds: Int) = repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }

    /** Lets the app run (its requests go to the API server stand-in) until done holds, 30 s at most. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) run(1)
        run(1)
    }

    /** A face-like picture: a skin-toned oval on a dark background, tinted by [shade]. */
    private fun photo(name: String, shade: Int): Uri {
        val bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.rgb(30, 40, 60 + shade))
        c.drawOval(70f, 80f, 230f, 300f, Paint().apply { color = Color.rgb(224, 172 - shade, 140) })
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Opens the feature of [action] and goes on to its edit screen with [uri], as the crop does. */
    private fun openEdit(action: BaseAction, uri: Uri): Pair<FuncActivity, EditFragment> =
        open(action, uri, R.id.toEdit).let { (a, f) -> a to f as EditFragment }

    private fun open(action: BaseAction, uri: Uri, destination: Int): Pair<FuncActivity, Fragment> {
        Gallery.install()
        ApiServer.start()
        val controller = Robolectric.buildActivity(FuncActivity::class.java)
        controller.get().viewModel.selectAction(action)
        val activity = controller.setup().get()
        run(1)
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        activity.viewModel.loadImage(uri)
        host.navController.navigate(destination)
        run(2)
        return activity to host.childFragmentManager.primaryNavigationFragment!!
    }

    /** The view of a row that handles taps (the row itself or one inside it). */
    private fun clickable(v: android.view.View): android.view.View? =
        if (v.hasOnClickListeners()) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    private fun tapItem(edit: EditFragment, position: Int) {
        Thread.sleep(600) // the click debounce
        edit.binding.effectList.scrollToPosition(position)
        run(1)
        clickable(edit.binding.effectList.findViewHolderForAdapterPosition(position)!!.itemView)!!.performClick()
        run(6)
    }

    @Test
    fun agingShowsTheResultAndANewAgeSendsANewRequest() {
        val (activity, edit) = openEdit(AgingAction().apply { age = 20 }, photo("a", 0))
        waitFor { activity.viewModel.cache.isNotEmpty() }
        assertEquals(setOf(20), activity.viewModel.cache.keys)
        // another age: a new request, its own result
        tapItem(edit, 2)
        waitFor { activity.viewModel.cache.size > 1 }
        assertEquals(60, (activity.viewModel.currentAction.value as AgingAction).age)
        assertEquals(setOf(20, 60), activity.viewModel.cache.keys)
        // a frame from the strip: the result in that frame takes the preview's place, at its size
        Thread.sleep(600)
        clickable(edit.binding.rvForeground.findViewHolderForAdapterPosition(1)!!.itemView)!!.performClick()
        run(2)
        val frame = edit.binding.filterRowA.root
        assertTrue(frame.isShown && !edit.binding.ivImg.isShown)
        assertEquals(edit.binding.layoutImg.width to edit.binding.layoutImg.height, frame.width to frame.height)
    }

    @Test
    fun bodySegShowsTheCutOut() {
        val (_, edit) = openEdit(BodySegAction().apply { level = 10 }, photo("b", 30))
        val top = edit.binding.leftSection.topView as android.widget.ImageView
        // the cut-out: the background (the corner's colour) cleared, the face kept
        fun cutOut() = ((top.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap)?.let {
            Color.alpha(it.getPixel(2, 2)) == 0 && Color.alpha(it.getPixel(it.width / 2, it.height / 2)) == 255 } == true
        waitFor { cutOut() }
        assertTrue(cutOut())
        assertEquals(android.view.View.VISIBLE, edit.binding.leftSection.root.visibility)
    }

    @Test
    fun theOvalPreviewShowsItsPictureFromItsFirstDraw() {
        val oval = OvalImageView(RuntimeEnvironment.getApplication(), null)
        oval.setImageDrawable(ColorDrawable(Color.RED))
        oval.layout(0, 0, 100, 100)
        val drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        oval.draw(Canvas(drawn))
        assertEquals(Color.RED, drawn.getPixel(50, 50))
    }

    @Test
    fun faceSwapPlaysItsResultVideoAndSavesIt() {
        val user = User.startApp("face-1.jpg")
        user.tap("Face Swap/1").tap("Latest/2").tap("buttonConfirm").tap("Got it").tap("wait:5")
        assertTrue(user.screen(), user.screen().contains("EditVideoFragment"))
        val edit = user.page<EditVideoFragment>()
        // the swap's result is a video: downloaded once, given to the player
        val first = edit.viewModel.renderCache[edit.viewModel.currentTag]!!
        assertEquals(first, edit.binding.videoView.media!!.video)
        // the host gives the player no surface, so its first frame (which ends the loading) is signalled here
        edit.binding.videoView.stateListener.onRenderFirstFrame()
        // another template: a new request, another video
        user.tap("recycler_view/2").tap("wait:5")
        val second = edit.viewModel.renderCache[edit.viewModel.currentTag]!!
        assertNotEquals(first, second)
        assertEquals(second, edit.binding.videoView.media!!.video)
        edit.binding.videoView.stateListener.onRenderFirstFrame()
        // Save writes the shown video to the gallery and the save screen plays it
        user.tap("Save").tap("wait:3")
        assertTrue(Gallery.saved().single().readBytes().contentEquals(File(second).readBytes()))
        val save = user.page<com.dorlevan.cam.fragment.save.SaveVideoFragment>()
        assertEquals(second, save.binding.exoPlayerView.media!!.video)
    }

    @Test
    fun hairShowsEachStyleAndSavesOnlyPastTheGate() {
        val (activity, f) = open(HairAction().apply { id = 1; key = "hair1"; visible = true }, photo("h", 0), R.id.toHair)
        val hair = f as HairFragment
        waitFor { hair.viewModel.saveState.value is result.SuccessResult }
        val first = (hair.viewModel.saveState.value as result.SuccessResult).data
        assertTrue(hair.binding.ivImg.drawable is android.graphics.drawable.BitmapDrawable)
        // another style (what a tap on it dispatches): a new request, another result
        hair.viewModel.dispatch(HairAction().apply { id = 3; key = "hair3"; visible = true })
        waitFor { (hair.viewModel.saveState.value as? result.SuccessResult)?.data.let { it != null && it != first } }
        assertTrue(hair.viewModel.saveState.value is result.SuccessResult)

        // unpaid: Save offers the reward ad and writes nothing
        assertEquals("Save", hair.binding.operateTv.text.toString())
        Thread.sleep(600)
        hair.binding.operateTv.performClick()
        run(2)
        assertEquals(emptyList<File>(), Gallery.saved())
        // paid (set by the test): Save writes the composed picture
        subscribe.SubscribeManager.getInstance().isSubscribed = true
        Thread.sleep(600)
        hair.binding.operateTv.performClick()
        waitFor { Gallery.saved().isNotEmpty() }
        assertEquals(1, Gallery.saved().size)
    }
}
