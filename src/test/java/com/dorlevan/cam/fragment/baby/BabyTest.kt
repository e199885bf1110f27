package com.dorlevan.cam.fragment.baby

import android.graphics.drawable.BitmapDrawable
import apiserver.ApiServer
import app.discover.DiscoverFragment
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.activity.MainActivity
import device.Gallery
import device.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Baby prediction: both parents' photos from the album, the upload and report, the result page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BabyTest {

    private fun open(): User {
        ApiServer.start()
        val user = User { println(it) }.launch(MainActivity::class.java).tap("iv_tab_discover")
        // The Discover card of the baby entry (the list's first row is its banner).
        val discover = (user.top as MainActivity).supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        return user.tap("rv_discover/" + (2 + discover.adapter.currentList.indexOfFirst { it.action.title == "Baby" }))
    }

    @Test
    fun bothParentsGiveTheReportsBabyImage() {
        val user = open()
        Gallery.add(File("src/start/photos/face-1.jpg"))
        Gallery.add(File("src/start/photos/face-2.jpg"))
        assertTrue(user.screen(), user.screen().endsWith("BabyFragment]"))
        user.tap("Father photo").tap("view_pager/1")
        user.tap("Mother photo").tap("view_pager/2")
        val picked = BabyFragment.getPicker(fragmentOf(user)).uploadState.get()
        assertTrue(picked.fatherPath != "" && picked.motherPath != "" && picked.fatherPath != picked.motherPath)
        user.tap("Start").tap("wait:5")
        assertTrue(user.screen(), user.screen().endsWith("BabyResultFragment]"))
        val result = fragmentOf<BabyResultFragment>(user)
        assertTrue(result.babyViewModel.value.state.value.resultUrl.contains("/files/"))
        assertTrue(result.binding!!.ivPic.drawable is BitmapDrawable)
    }

    @Test
    fun startWithoutBothPhotosSaysWhichIsMissing() {
        val user = open()
        user.tap("Start")
        assertEquals("请上传父母双方图片", ShadowToast.getTextOfLatestToast())
    }

    private inline fun <reified T> fragmentOf(user: User): T =
        (user.top as FuncActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().single()
}
