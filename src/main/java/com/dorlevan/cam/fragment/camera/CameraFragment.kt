package com.dorlevan.cam.fragment.camera

import ads3.BaseBindingFragment
import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.callback.CallbackDispatcher
import app.camera.CameraBindingInflater
import app.camera.CameraManager
import app.camera.CameraPreviewLayoutListener
import app.camera.CameraViewModelProvider
import app.ui.ImageEditViewModel
import app.viewbinding.FragmentCameraBinding
import com.dorlevan.cam.R
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.launch

/**
 * Face camera: CameraX preview with a face check on the frames; the capture button takes a still
 * into the cache folder, which then goes to the crop screen like a picked picture. The camera is
 * set up by the permission result (CallbackDispatcher) once CAMERA is granted.
 */
class CameraFragment : BaseBindingFragment<FragmentCameraBinding>(CameraBindingInflater) {
    lateinit var cameraManager: CameraManager

    /** True until a capture starts; the back and album clicks only act while it is set. */
    var isFirstLayout = true

    val mainViewModel: ImageEditViewModel by lazy { CameraViewModelProvider(this, 0).invoke() as ImageEditViewModel }
    val viewModel: ImageEditViewModel get() = mainViewModel
    fun cameraViewModel(): ImageEditViewModel = mainViewModel

    val navController: NavController get() = NavHostFragment.findNavController(this)
    val globalLayoutListener = CameraPreviewLayoutListener(this)

    /** Called on the capture thread with the saved picture, or null when the capture failed. */
    val previewListener: (Uri?) -> Unit = { uri ->
        view?.post {
            if (uri == null) {
                isFirstLayout = true
                Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            } else {
                lifecycleScope.launch {
                    mainViewModel.setImage(uri)
                    navController.navigate(R.id.imageAdjust)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PermissionX.init(this).permissions(Manifest.permission.CAMERA)
            .request(CallbackDispatcher(24, this))
    }

    override fun onDestroyView() {
        binding.previewView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        if (::cameraManager.isInitialized) cameraManager.faceDetector?.close()
        super.onDestroyView()
    }
}
