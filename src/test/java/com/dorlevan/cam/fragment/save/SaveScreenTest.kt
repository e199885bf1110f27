package com.dorlevan.cam.fragment.save

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import apiserver.ApiServer
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.activity.MainActivity
import com.dorlevan.cam.fragment.edit.EditFragment
import device.Gallery
import device.User
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Save on the edit screen: the picture goes to the gallery, the save screen shows it and shares it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveScreenTest {

    private inline fun <reified T : Fragment> shown(user: User): T {
        assertTrue(user.screen(), user.screen().endsWith(T::class.java.simpleName + "]"))
        val host = (user.top as FuncActivity).supportFragmentManager.fragments.first { it is NavHostFragment }
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    @Test
    fun bodySegSavesAndTheSaveScreenShowsTheSavedPicture() {
        ApiServer.start()
        val user = User()
        Gallery.add(File("src/start/photos/face-1.jpg"))
        user.launch(MainActivity::class.java).tap("Body/1").tap("Latest/2").tap("buttonConfirm").tap("Got it").tap("wait:5")
        val preview = shown<EditFragment>(user).binding.layoutImg
        val size = preview.width to preview.height
        user.tap("Save").tap("wait:3")
        val saved = BitmapFactory.decodeFile(Gallery.saved().single().path)
        // the result section as the edit screen shows it over the preview (its size), not a thumbnail
        assertEquals(size, saved.width to saved.height)
        val shown = (shown<SaveFragment>(user).binding.ivImg.drawable as BitmapDrawable).bitmap
        // the saved picture, not the 128x128 placeholder
        assertNotEquals(128 to 128, shown.width to shown.height)
    }

    @Test
    fun eachShareIconSendsTheSavedPicture() {
        ApiServer.start()
        val sent = ArrayList<String>()
        val user = User { if (it.contains("sent outside the app")) sent.add(it.substringAfter(": ")) }
        Gallery.add(File("src/start/photos/face-2.jpg"))
        // the body editor (Discover's card), whose screen hides the bar under the title
        user.launch(MainActivity::class.java).tap("iv_tab_discover").tap("rv_discover/4").tap("Latest/2")
            .tap("buttonConfirm").tap("Got it").tap("OK").tap("wait:5")
        user.tap("Save").tap("wait:3")
        shown<SaveFragment>(user)
        for (icon in listOf("iv_wp", "iv_tg", "iv_es", "iv_custom", "iv_save")) user.tap(icon)
        assertEquals(listOf(
            "android.intent.action.SEND image/* to com.whatsapp",
            "android.intent.action.SEND image/* to org.telegram.messenger",
            "android.intent.action.CHOOSER ", "android.intent.action.CHOOSER ", "android.intent.action.CHOOSER "), sent)
        // the before/after card: its Save writes the card (the result with the picture before) to the gallery
        user.tap("layout_compare").tap("Save").tap("wait:3")
        val card = shown<BeforeAfterFragment>(user).binding.layoutContent
        val written = BitmapFactory.decodeFile(Gallery.saved()[1].path)
        assertEquals(card.width to card.height, written.width to written.height)
    }
}
