package com.dorlevan.cam.fragment.save

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import androidx.navigation.fragment.NavHostFragment
import apiserver.ApiServer
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.activity.MainActivity
import device.Gallery
import device.User
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Save on the edit screen: the picture goes to the gallery, the save screen shows it and shares it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveScreenTest {

    private fun saveScreen(user: User): SaveFragment {
        assertTrue(user.screen(), user.screen().endsWith("SaveFragment]"))
        val host = (user.top as FuncActivity).supportFragmentManager.fragments.first { it is NavHostFragment }
        return host.childFragmentManager.primaryNavigationFragment as SaveFragment
    }

    @Test
    fun bodySegSavesAndTheSaveScreenShowsTheSavedPicture() {
        ApiServer.start()
        val user = User()
        Gallery.add(File("src/start/photos/face-1.jpg"))
        user.launch(MainActivity::class.java).tap("Body/1").tap("Latest/2").tap("buttonConfirm").tap("Got it").tap("wait:5")
        user.tap("Save").tap("wait:3")
        val saved = BitmapFactory.decodeFile(Gallery.saved().single().path)
        val shown = (saveScreen(user).binding.ivImg.drawable as BitmapDrawable).bitmap
        // the saved picture, not the 128x128 placeholder
        assertEquals(saved.width * 1000 / saved.height, shown.width * 1000 / shown.height)
    }

    @Test
    fun eachShareIconSendsTheSavedPicture() {
        ApiServer.start()
        val sent = ArrayList<String>()
        val user = User { if (it.contains("sent outside the app")) sent.add(it.substringAfter(": ")) }
        Gallery.add(File("src/start/photos/face-2.jpg"))
        user.launch(MainActivity::class.java).tap("Hot/2").tap("Latest/2").tap("buttonConfirm").tap("Got it").tap("wait:5")
        user.tap("Save").tap("wait:3")
        saveScreen(user)
        for (icon in listOf("iv_wp", "iv_tg", "iv_es", "iv_custom", "iv_save")) user.tap(icon)
        assertEquals(listOf(
            "android.intent.action.SEND image/* to com.whatsapp",
            "android.intent.action.SEND image/* to org.telegram.messenger",
            "android.intent.action.CHOOSER ", "android.intent.action.CHOOSER ", "android.intent.action.CHOOSER "), sent)
    }
}
