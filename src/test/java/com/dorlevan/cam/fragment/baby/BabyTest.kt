package com.dorlevan.cam.fragment.baby

import android.graphics.drawable.BitmapDrawable
import app.ad.request.ActionCollector
import app.baby.BabyUploadState
import com.dorlevan.cam.shared.data.bean.BabyBean
import com.dorlevan.cam.shared.data.bean.BabyDTO
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Baby prediction: both parents' photos from the album, the upload and report, the result page. */
@RunWith(RobolectricTestRunner::class)
class BabyTest {

    private fun open(): User {
        val user = User.startApp { println(it) }.tap("iv_tab_discover")
        // The Discover card of the baby entry (the list's first row is its banner).
        val discover = (user.top as MainActivity).supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        return user.tap("rv_discover/" + (2 + discover.adapter.currentList.indexOfFirst { it.action.title == "Baby" }))
    }

    @Test
    fun bothParentsPhotosGoToTheReportUpToTheFaceSdk() {
        val user = open()
        Gallery.add(File("src/start/photos/face-1.jpg"))
        Gallery.add(File("src/start/photos/face-2.jpg"))
        assertTrue(user.screen(), user.screen().endsWith("BabyFragment]"))
        user.tap("Father photo").tap("Latest/2")
        user.tap("Mother photo").tap("Latest/3")
        val picked = BabyFragment.getPicker(fragmentOf(user)).uploadState.get()
        assertTrue(picked.fatherPath != "" && picked.motherPath != "" && picked.fatherPath != picked.motherPath)
        user.tap("Start").tap("wait:5")
        assertTrue(user.screen(), user.screen().endsWith("BabyResultFragment]"))
        // Both faces are found; the races come from the face SDK, whose licence key does not ship,
        // so the run ends with the code's face error and no upload.
        val state = fragmentOf<BabyResultFragment>(user).babyViewModel.value.state.value
        assertTrue(state.fatherFace != null && state.motherFace != null)
        assertEquals("face detect error.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theReportsBabyImageIsShownOnTheResultPage() {
        val server = ApiServer.start()
        val user = open()
        val picker = BabyFragment.getPicker(fragmentOf(user))
        picker.state.value = BabyUploadState().apply { fatherPath = File("src/start/photos/face-1.jpg").absolutePath; motherPath = File("src/start/photos/face-2.jpg").absolutePath }
        user.tap("Start")
        // A report as the server answers it: its baby image becomes the result url and the picture.
        val url = server.baseUrl + "media/red.png"
        runBlocking { ActionCollector(6, picker).emit(BabyBean().apply { baby_report = BabyDTO(url) }) }
        user.tap("wait:3")
        assertEquals(url, picker.state.value.resultUrl)
        assertTrue(fragmentOf<BabyResultFragment>(user).binding!!.ivPic.drawable is BitmapDrawable)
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
