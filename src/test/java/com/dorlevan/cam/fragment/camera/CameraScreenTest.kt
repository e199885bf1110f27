package com.dorlevan.cam.fragment.camera

import androidx.camera.core.CameraSelector
import app.camera.CameraManager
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
        val user = User.startApp().tap("Body/1").tap("iv_camera")
        val camera = user.page<CameraFragment>()
        user.waitForBinding { camera.cameraManager }
        assertTrue(camera.cameraManager.bound())
        assertEquals(CameraSelector.LENS_FACING_FRONT, camera.cameraManager.cameraSelector.lensFacing)

        user.tap("faceToggle").waitForBinding { camera.cameraManager }
        assertEquals(CameraSelector.LENS_FACING_BACK, camera.cameraManager.cameraSelector.lensFacing)
        assertTrue(camera.cameraManager.bound())
    }
}
