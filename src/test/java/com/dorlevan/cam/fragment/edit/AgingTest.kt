package com.dorlevan.cam.fragment.edit

import android.graphics.BitmapFactory
import android.graphics.Color
import apiserver.ApiServer
import com.dorlevan.cam.activity.FuncActivity
import device.Gallery
import device.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Aging from Home: the photo's cut-out is uploaded and aged to each chosen age; each age's picture is cached, shown and saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AgingTest {

    /** How far a colour is from grey. */
    private fun saturation(c: Int) = maxOf(Color.red(c), Color.green(c), Color.blue(c)) - minOf(Color.red(c), Color.green(c), Color.blue(c))

    @Test
    fun eachAgeIsAgedFromTheCutOutShownCachedAndSaved() {
        val server = ApiServer.start()
        val user = User.startApp("face-1.jpg")
        user.tap("Hot/2").tap("Latest/2").tap("buttonConfirm").tap("Got it").tap("wait:8")
        val model = (user.top as FuncActivity).viewModel
        fun aged() = server.received["api/graphics/face_aging"]!!
        // "Young": the uploaded cut-out (not the photo's upload) goes out with age 20
        assertEquals(20, aged().get("target_age").asInt)
        assertEquals(model.currentItem!!.imageUrl, aged().get("img_url").asString)
        assertNotEquals(model.currentItem!!.imageUrl, model.bitmapCache.keys.single())
        val young = model.cache[20]!!
        assertSame(young, model.bitmapState.value)
        // "Old": another request, a greyer picture
        user.tap("recycler_view/3").tap("wait:8")
        assertEquals(60, aged().get("target_age").asInt)
        val old = model.cache[60]!!
        val face = young.width / 2 to young.height / 2
        assertTrue(saturation(old.getPixel(face.first, face.second)) < saturation(young.getPixel(face.first, face.second)))
        // back to "Young": its cached picture is shown again
        user.tap("recycler_view/1").tap("wait:5")
        assertSame(young, model.bitmapState.value)
        // Save writes the shown picture and opens the save screen
        user.tap("Save").tap("wait:3")
        assertTrue(user.screen(), user.screen().contains("SaveFragment"))
        val written = BitmapFactory.decodeFile(Gallery.saved().single().path)
        val shown = written.getPixel(written.width / 2, written.height / 2)
        assertTrue(Math.abs(saturation(shown) - saturation(young.getPixel(face.first, face.second))) < 8)
    }
}
