package com.dorlevan.cam.fragment.baby

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import ads3.BaseAdFragment
import app.baby.BabyReportViewModel
import app.baby.BabyResultInflater
import app.baby.babyResultLifecycle
import app.ui.ImageEditViewModel
import app.viewbinding.FragmentBabyResultBinding
import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.launch

/**
 * Baby-prediction result screen: shows the baby image of the report and the errors of the run
 * (app.baby collectors); the result image loads through ads3.SubCoverCallback kind 3.
 */
class BabyResultFragment : BaseAdFragment<FragmentBabyResultBinding>(BabyResultInflater) {

    val sharedViewModel by activityViewModels<ImageEditViewModel>()

    val babyViewModel: Lazy<BabyReportViewModel> = activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            babyResultLifecycle(this@BabyResultFragment, Lifecycle.State.STARTED, this@BabyResultFragment)
        }
    }

    override fun getCurrentAction(): BaseAction = sharedViewModel.currentAction.value
}
