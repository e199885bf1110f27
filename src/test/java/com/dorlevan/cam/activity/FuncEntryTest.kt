/*
 * Drives the app from MainActivity's Home tab into FuncActivity, then checks the page it opens on,
 * the size of the album pager's pages and the tips dialog shown when the crop is confirmed. Every
 * test goes through tapHomeTile. It starts the API server, builds MainActivity and clicks the
 * first tile of a named row. It then copies the started intent through a parcel and builds
 * FuncActivity from that copy. The test that needs a photo fills the Gallery and grants the read
 * permission before the tile is tapped.
 */
package com.dorlevan.cam.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import app.dialog.TipsDialog
import app.home.HomeFragment
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.album.AlbumFragment
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import com.dorlevan.cam.main.action.CartoonAction
import com.dorlevan.cam.widget.HomeListView
import device.Gallery
import device.page
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** From a Home tile into a feature: FuncActivity, its album and the tips before the crop. */
@RunWith(RobolectricTestRunner::class)
class FuncEntryTest {

    /**
     * Integer division picks the number of 100 ms slices, so run(1000) gives 10 slices and
     * run(250) only 200 ms; anything under 100 runs nothing.
     */
    private fun run(millis: Long) = repeat((millis / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }

    /** Starts MainActivity, taps the first tile of the Home row titled [row] and opens what it starts. */
    private fun tapHomeTile(row: String): FuncActivity {
        // Started before MainActivity is built, because setup() runs the activity's start-up in
        // the same call.
        ApiServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Ten seconds of looper time let Home fill its rows before they are searched.
        run(10_000)
        // single() fails the test if Home is absent or attached more than once.
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The casts throw if the fragment's root does not have the HomeListView as its first
        // child.
        val rows = (home.requireView() as ViewGroup).getChildAt(0) as HomeListView
        // Each child of the list is one row section; single() fails if no row, or more than one,
        // has this title.
        val section = (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_title).text == row }
        // Clicks the first tile view that the recycler has laid out.
        section.findViewById<RecyclerView>(R.id.rv_recycler).getChildAt(0).performClick()
        // the intent crosses to the new activity as the system hands it on: written to a parcel and read back
        val parcel = Parcel.obtain().apply { shadowOf(main).nextStartedActivity.writeToParcel(this, 0); setDataPosition(0) }
        // The copy, not the original intent, starts FuncActivity, so any extra that does not
        // survive parceling shows up as a failure here.
        val intent = Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        // One more second after setup lets FuncActivity settle on its first page.
        return Robolectric.buildActivity(FuncActivity::class.java, intent).setup().get().also { run(1000) }
    }

    @Test
    fun homeTileOpensItsFeatureOnTheAlbum() {
        // The Cartoon row's first tile must hand over a CartoonAction with key "3709", the first
        // cartoon key that MainScreenTest expects from Home.
        val func = tapHomeTile("Cartoon")
        assertEquals("3709", (func.viewModel.currentAction.value as CartoonAction).key)
        assertTrue(func.page() is AlbumFragment)
    }

    @Test
    fun albumPageFillsThePager() {
        // The gallery gets one 40x40 photo and the read permission before the activity starts, so
        // the album has something to show on its first load.
        Gallery.install()
        Gallery.add(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), "face")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val album = tapHomeTile("Cartoon").page() as AlbumFragment
        val pager = album.binding.viewPager
        // The pager's first child is its inner RecyclerView, and that view's first child is the
        // first page, which must span the pager's full height.
        val page = (pager.getChildAt(0) as RecyclerView).getChildAt(0)
        assertEquals(pager.height, page.height)
    }

    @Test
    fun tipsBeforeTheCropShowTheirContent() {
        val func = tapHomeTile("Cartoon")
        (func.page() as AlbumFragment).navController.navigate(R.id.imageAdjust)
        run(1000)
        val crop = func.page() as ImageAdjustFragment
        crop.binding.buttonConfirm.performClick()
        run(1000)
        // The dialog is looked up in the crop's parent fragment manager; single() fails if it was
        // not shown or was shown twice.
        val tips = crop.parentFragmentManager.fragments.filterIsInstance<TipsDialog>().single()
        assertTrue(tips.binding.tvTips.isShown)
        assertTrue(tips.binding.tvPositive.isShown)
        assertFalse(tips.binding.ivCheck.visibility == View.VISIBLE)
    }
}
