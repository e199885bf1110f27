/*
 * Opens aging's album from Home with two photos in the gallery. `openAgingAlbum` records what the
 * device reports into `said`. The first test checks the photo permission was asked and allowed,
 * and reads the tab titles. The second taps each photo to see that the face check refuses one and
 * lets the other through to the crop screen.
 */
package com.dorlevan.cam.fragment.album

import android.widget.TextView
import com.dorlevan.cam.R
import device.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Aging's album (Home's "Body" row) on a gallery holding a face photo and then a landscape. */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {

    /**
     * Holds each line the device reports, in order, for the permission check.
     */
    private val said = ArrayList<String>()

    private fun openAgingAlbum(): User = User.startApp("face-1.jpg", "landscape.jpg") { said.add(it) }.tap("Body/1")

    @Test
    fun albumAsksForThePhotosAndShowsItsTabs() {
        val album = openAgingAlbum().page<AlbumFragment>()
        // The whole log is the failure message, so a missing line shows what was reported instead.
        assertTrue(said.toString(), said.contains("  permission: READ_MEDIA_IMAGES allowed"))
        assertTrue(album.binding.tabLayout.isShown)
        // Each tab's title is read from its custom view, not from its tab text.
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
        // The newest photo, the landscape, fails the face check, so the screen stays on the album.
        assertEquals(user.top.getString(R.string.no_valid_face), ShadowToast.getTextOfLatestToast())
        assertTrue(user.screen(), user.screen().endsWith("AlbumFragment]"))

        // The face photo, one tile further on, passes the check and opens the crop screen.
        user.tap("Latest/3")
        assertTrue(user.screen(), user.screen().endsWith("ImageAdjustFragment]"))
    }
}
