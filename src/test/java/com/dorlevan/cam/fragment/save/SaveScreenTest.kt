package com.dorlevan.cam.fragment.save

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import com.dorlevan.cam.fragment.edit.EditFragment
import device.Gallery
import device.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Save on the edit screen: the picture goes to the gallery, the save screen shows it and shares it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveScreenTest {

    @Test
    fun bodySegSavesAndTheSaveScreenShowsTheSavedPicture() {
        val user = User.startApp("face-1.jpg").tap("Body/1").tap("Latest/2").tap("buttonConfirm").tap("Got it").tap("wait:5")
        val preview = user.page<EditFragment>().binding.layoutImg
        val size = preview.width to preview.height
        user.tap("Save").tap("wait:3")
        val saved = BitmapFactory.decodeFile(Gallery.saved().single().path)
        // the result section as the edit screen shows it over the preview (its size), not a thumbnail
        assertEquals(size, saved.width to saved.height)
        val shown = (user.page<SaveFragment>().binding.ivImg.drawable as BitmapDrawable).bitmap
        // the saved picture, not the 128x128 placeholder
        assertNotEquals(128 to 128, shown.width to shown.height)
    }

    @Test
    fun eachShareIconSendsTheSavedPicture() {
        val sent = ArrayList<String>()
        // the body editor (Discover's card), whose screen hides the bottom bar with the effect list
        val user = User.startApp("face-2.jpg") { if (it.contains("sent outside the app")) sent.add(it.substringAfter(": ")) }
        user.tap("iv_tab_discover").tap("rv_discover/4").tap("Latest/2")
            .tap("buttonConfirm").tap("Got it").tap("OK").tap("wait:5")
        // its list holds placeholders only, which a tap would send as an action
        assertFalse(user.page<EditFragment>().binding.effectList.isShown)
        user.tap("Save").tap("wait:3")
        user.page<SaveFragment>()
        for (icon in listOf("iv_wp", "iv_tg", "iv_es", "iv_custom", "iv_save")) user.tap(icon)
        assertEquals(listOf(
            "android.intent.action.SEND image/* to com.whatsapp",
            "android.intent.action.SEND image/* to org.telegram.messenger",
            "android.intent.action.CHOOSER ", "android.intent.action.CHOOSER ", "android.intent.action.CHOOSER "), sent)
        // the before/after card: its Save writes the card (the result with the picture before) to the gallery
        user.tap("layout_compare").tap("Save").tap("wait:3")
        val card = user.page<BeforeAfterFragment>().binding.layoutContent
        val written = BitmapFactory.decodeFile(Gallery.saved()[1].path)
        assertEquals(card.width to card.height, written.width to written.height)
    }
}
