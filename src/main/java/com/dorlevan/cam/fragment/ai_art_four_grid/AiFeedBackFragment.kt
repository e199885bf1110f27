package com.dorlevan.cam.fragment.ai_art_four_grid

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.remote.ApiClients
import app.ui.ImageEditViewModel
import com.dorlevan.cam.R
import com.dorlevan.cam.shared.data.bean.FeedbackBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The AI-art feedback page (toFeedback): the user writes what went wrong with the result of the
 * current action, and Send reports it with the action's key to the API server; a sent report
 * closes the page.
 */
class AiFeedBackFragment : Fragment(R.layout.fragment_ai_feedback) {

    private val mainViewModel by activityViewModels<ImageEditViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvSend).setOnClickListener {
            val body = FeedbackBody(mainViewModel.currentAction.value.key, view.findViewById<EditText>(R.id.etFeedback).text.toString())
            viewLifecycleOwner.lifecycleScope.launch {
                val sent = runCatching { withContext(Dispatchers.IO) { ApiClients.reportApi.value.sendFeedback(body).close() } }.isSuccess
                Toast.makeText(requireContext(), if (sent) "Thanks for your feedback" else getString(R.string.failed_to_load), Toast.LENGTH_SHORT).show()
                if (sent) NavHostFragment.findNavController(this@AiFeedBackFragment).popBackStack()
            }
        }
    }
}
