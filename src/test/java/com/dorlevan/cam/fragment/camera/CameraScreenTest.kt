package com.dorlevan.cam.fragment.camera

import androidx.camera.core.CameraSelector
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import apiserver.ApiServer
import app.camera.CameraManager
import com.dorlevan.cam.activity.MainActivity
import device.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Aging's album -> camera: the preview binds to the front camera and the flip rebinds it to the back one. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (a package no class is in makes its configuration differ): CameraX's
// process-wide provider, once made in another class's run, keeps the cameras it found then.
@Config(instrumentedPackages = ["app.camera.ownsandbox"])
class CameraScreenTest {

    private fun CameraManager.bound() = cameraProviderFuture.isDone && cameraProvider.isBound(preview)

    private fun User.waitForBinding(manager: () -> CameraManager) {
        repeat(20) { if (!manager().bound()) tap("wait:1") }
    }

    @Test
    fun cameraScreenBindsAndFlips() {
        ApiServer.start()
        val user = User().launch(MainActivity::class.java).tap("Body/1").tap("iv_camera")
        val camera = (user.top as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment as CameraFragment
        user.waitForBinding { camera.cameraManager }
        assertTrue(camera.cameraManager.bound())
        assertEquals(CameraSelector.LENS_FACING_FRONT, camera.cameraManager.cameraSelector.lensFacing)

        user.tap("faceToggle").waitForBinding { camera.cameraManager }
        assertEquals(CameraSelector.LENS_FACING_BACK, camera.cameraManager.cameraSelector.lensFacing)
        assertTrue(camera.cameraManager.bound())
    }
}
