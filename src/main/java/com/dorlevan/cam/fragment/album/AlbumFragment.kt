package com.dorlevan.cam.fragment.album

import ads3.BaseBindingFragment
import album.AlbumBindingInflater
import album.AlbumClickHandler
import album.AlbumLambda
import album.AlbumLoader
import album.PictureBean
import album.PictureGroupAdapter
import album.collectAlbumLifecycle
import album.loadAlbumCoroutine
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.util.PermissionUtils
import app.util.addBackCallback
import app.viewbinding.FragmentAlbumBinding
import app.ui.ImageEditViewModel
import app.ui.processBitmapFaces
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.main.action.BabyAction
import com.dorlevan.cam.main.action.ConstellationAction
import com.google.android.material.tabs.TabLayoutMediator
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.launch

/**
 * Picture picker: albums from MediaStore as tabs of a pager (Latest first). A tapped picture goes
 * through the face check of its action (PickPictureCoroutine) and then to processPicture.
 */
class AlbumFragment : BaseBindingFragment<FragmentAlbumBinding>(AlbumBindingInflater) {
    val TAG = "AlbumFragment"
    val sharedViewModel: ImageEditViewModel by activityViewModels()
    val albumViewModel: AlbumLoader by viewModels()
    var pictureAdapter: PictureGroupAdapter? = null
    var isLoading = false

    /** The album tabs' mediator, detached before the next album list attaches a new one. */
    var tabMediator: TabLayoutMediator? = null

    val navController: NavController get() = NavHostFragment.findNavController(this)

    fun viewModel(): ImageEditViewModel = sharedViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener { AlbumClickHandler(this, 1).invoke(it) }
        binding.ivBack.setOnClickListener { AlbumClickHandler(this, 1).invoke(it) }
        binding.ivCamera.setOnClickListener { AlbumClickHandler(this, 2).invoke(it) }
        binding.tipLayout.setOnClickListener { AlbumClickHandler(this, 0).invoke(it) }
        addBackCallback { AlbumLambda(this, 0).invoke() }
        isLoading = true
        showDialog(true)
        viewLifecycleOwner.lifecycleScope.launch {
            collectAlbumLifecycle(Lifecycle.State.STARTED, this@AlbumFragment)
        }
        albumViewModel.load()
        // Opening the album asks for the photos as the tip does; the grant reloads the albums.
        if (!PermissionX.isGranted(requireContext(), PermissionUtils.readImagesPermission())) {
            AlbumClickHandler(this, 0).invoke(binding.tipLayout)
        }
    }

    fun hideLoading() {
        dismissDialog()
    }

    /** After a permission request: reload the albums once the permission is granted. */
    fun onPermissionResult(permission: String) {
        if (PermissionX.isGranted(requireContext(), permission)) {
            isLoading = true
            showDialog(true)
            albumViewModel.load()
        }
    }

    /**
     * Hands the picked picture to the shared view model. Pickers opened from constellation, baby
     * and AI-art screens return to them; other actions go on to the crop screen.
     */
    fun processPicture(item: PictureBean) {
        lifecycleScope.launch {
            loadAlbumCoroutine(this@AlbumFragment, item)
            sharedViewModel.canSelect = true
            // The constellation page takes the faces of its photos (SelectionCollector).
            if (sharedViewModel.currentAction.value is ConstellationAction) {
                sharedViewModel.viewModelScope.launch { sharedViewModel.processBitmapFaces() }
            }
            when (sharedViewModel.currentAction.value) {
                is ConstellationAction, is BabyAction -> navController.popBackStack(2131296461, false)
                is AlleDorAction -> navController.popBackStack()
                else -> navController.navigate(R.id.imageAdjust)
            }
        }
    }
}
