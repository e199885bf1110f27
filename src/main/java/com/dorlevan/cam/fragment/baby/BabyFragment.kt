/*
 * Two flows drive the parent pictures. A picked uri from the shared ImageEditViewModel goes to
 * copyPicked, which copies it into a cache file and writes the path into the picker state of
 * BabyReportViewModel. That state flow then redraws both parents through showParents. Both
 * collectors run only while the view is at least STARTED, and parentType in the picker state
 * decides which parent a copied picture belongs to.
 */
package com.dorlevan.cam.fragment.baby

import ads3.BaseAdFragment
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.baby.BabyClickHandler
import app.baby.BabyReportViewModel
import app.baby.BabyUploadState
import app.lambda.EffectController
import app.ui.ImageEditViewModel
import app.util.addClick
import app.viewbinding.FragmentBabyBinding
import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Baby prediction, first page: the father's and the mother's photo, each picked from the album,
 * and start, which uploads both and opens the result page (BabyClickHandler kinds 0-3).
 */
class BabyFragment : BaseAdFragment<FragmentBabyBinding>(FragmentBabyBinding::inflate) {

    val sharedViewModel by activityViewModels<ImageEditViewModel>()

    /**
     * activityViewModels scopes this to the activity, so BabyResultFragment's property of the same
     * type gets the same BabyReportViewModel and sees the paths set here.
     */
    val babyViewModel: Lazy<BabyReportViewModel> = activityViewModels()

    val babyLazy: Lazy<EffectController> = lazy { EffectController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            ivFather.addClick(BabyClickHandler(this@BabyFragment, 0))
            ivMother.addClick(BabyClickHandler(this@BabyFragment, 1))
            ivClose.addClick(BabyClickHandler(this@BabyFragment, 2))
            tvStart.addClick(BabyClickHandler(this@BabyFragment, 3))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // restarts it on return, so no copy starts while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.uriFlow.collect { uri -> if (uri != null) copyPicked(uri) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                babyViewModel.value.state.collect { showParents(it) }
            }
        }
    }

    /** Copies the picked picture to a file and keeps its path as the picking parent's picture. */
    private suspend fun copyPicked(uri: android.net.Uri) {
        val picker = getPicker(this)
        // Each pick gets a new name, so earlier files are kept; parentType 1 gives a name like
        // baby_1_<millis>.jpg.
        val file = File(requireContext().cacheDir, "baby_${picker.parentType}_${System.currentTimeMillis()}.jpg")
        val copied = withContext(Dispatchers.IO) {
            // A null stream from openInputStream (made an exception by !!) or a failed read or
            // write ends inside runCatching, so copied is false.
            runCatching {
                requireContext().contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }.isSuccess
        }
        // On failure the picker state is left as it was and no null is emitted.
        if (!copied) return
        // Emitting null after a successful copy; the collector above skips null uris, so this
        // emission starts no copy.
        sharedViewModel.uriChannel.emit(null)
        // A new BabyUploadState built from the current value is assigned, rather than the current
        // object being changed, so the state flow gets a different object to deliver to
        // showParents.
        picker.state.value = BabyUploadState(picker.state.value).apply {
            // parentType 1 fills fatherPath; any other value, 0 for example, fills motherPath.
            if (picker.parentType == 1) fatherPath = file.path else motherPath = file.path
        }
    }

    private fun showParents(state: BabyUploadState) {
        // Returns at once when the binding is gone, for example after the view has been destroyed.
        val binding = binding ?: return
        // Only a non-empty path is decoded; if decodeFile can't read the file it returns null, and
        // the image view is cleared.
        if (state.fatherPath != "") binding.ivFather.setImageBitmap(BitmapFactory.decodeFile(state.fatherPath))
        if (state.motherPath != "") binding.ivMother.setImageBitmap(BitmapFactory.decodeFile(state.motherPath))
    }

    /**
     * Reads the activity-wide current action, the same one the album and result screens read.
     */
    override fun getCurrentAction(): BaseAction = sharedViewModel.currentAction.value

    /**
     * JvmStatic also makes getPicker a static method for Java callers; copyPicked uses it to reach
     * the shared picker state.
     */
    companion object {
        /** The picker state of the baby screens: the parent being picked and both pictures. */
        @JvmStatic
        fun getPicker(fragment: BabyFragment): BabyReportViewModel = fragment.babyViewModel.value
    }
}
