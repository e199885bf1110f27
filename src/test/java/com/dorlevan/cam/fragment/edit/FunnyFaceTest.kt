package com.dorlevan.cam.fragment.edit

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import apiserver.ApiServer
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.fragment.save.BeforeAfterFragment
import com.dorlevan.cam.main.action.FunnyFaceAction
import device.Gallery
import device.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Funny face from Home: each style is requested for the picture and its result shows in its section; the card saves it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A sandbox of its own (a package no class is in makes its configuration differ): the paid state
// and the app's singletons other classes' runs leave behind change its path.
@Config(instrumentedPackages = ["app.funny.ownsandbox"])
class FunnyFaceTest {

    /** The view shows a loaded picture, not its 128x128 placeholder. */
    private fun showsResult(view: ImageView) = (view.drawable as? BitmapDrawable)?.bitmap?.let { it.width != 128 } == true

    @Test
    fun eachStyleIsRequestedAndItsResultShown() {
        val server = ApiServer.start()
        val user = User.startApp("face-2.jpg")
        user.tap("Funny Face/1").tap("Latest/2").tap("buttonConfirm").tap("Got it").tap("wait:5")
        val activity = user.top as FuncActivity
        val edit = user.page<EditFragment>()
        // Korea (10007) shows in the generic result section
        assertEquals(10007, server.received["api/graphics/funny_face"]!!.get("style").asInt)
        assertTrue(showsResult(edit.binding.resultSection.bottomView as ImageView))
        // another style: a new request, shown in that style's section
        user.tap("recycler_view/3").tap("wait:5")
        assertEquals(10021, (activity.viewModel.currentAction.value as FunnyFaceAction).faceId)
        assertEquals(10021, server.received["api/graphics/funny_face"]!!.get("style").asInt)
        assertTrue(showsResult(edit.binding.menuSection.photo))
        // the before/after card shows the result alone, and its Save writes that picture
        user.tap("Save").tap("wait:3").tap("layout_compare").tap("wait:3")
        val card = user.page<BeforeAfterFragment>().binding!!.ivImg
        assertTrue(card.isShown && showsResult(card))
        user.tap("Save").tap("wait:3")
        val written = BitmapFactory.decodeFile(Gallery.saved().last().path)
        assertEquals(card.width to card.height, written.width to written.height)
        assertNotEquals(activity.getColor(R.color.screen_bg), written.getPixel(written.width / 2, written.height / 2))
    }
}
