package com.dorlevan.cam.fragment.album

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import apiserver.ApiServer
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.MainActivity
import device.Gallery
import device.User
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Aging's album (Home's "Body" row) on a gallery holding a face photo and then a landscape. */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {

    private val said = ArrayList<String>()

    private fun openAgingAlbum(): User {
        ApiServer.start()
        val user = User { said.add(it) }
        Gallery.add(File("src/start/photos/face-1.jpg"))
        Gallery.add(File("src/start/photos/landscape.jpg"))
        return user.launch(MainActivity::class.java).tap("Body/1")
    }

    private fun User.album(): AlbumFragment =
        (top as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment as AlbumFragment

    @Test
    fun albumAsksForThePhotosAndShowsItsTabs() {
        val album = openAgingAlbum().album()
        assertTrue(said.toString(), said.contains("  permission: READ_MEDIA_IMAGES allowed"))
        assertTrue(album.binding.tabLayout.isShown)
        val tabs = (0 until album.binding.tabLayout.tabCount).map {
            album.binding.tabLayout.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.title).text.toString()
        }
        assertEquals(listOf("Latest", "Camera"), tabs)
    }

    @Test
    fun faceCheckPassesAFacePhotoAndRefusesALandscape() {
        val user = openAgingAlbum()
        // Latest/1 is the album's permission tile, then the photos newest first.
        user.tap("Latest/2")
        assertEquals(user.top.getString(R.string.no_valid_face), ShadowToast.getTextOfLatestToast())
        assertTrue(user.screen(), user.screen().endsWith("AlbumFragment]"))

        user.tap("Latest/3")
        assertTrue(user.screen(), user.screen().endsWith("ImageAdjustFragment]"))
    }
}
