/*
 * Runs the camera screen for choosing a prop and recording video. Once camera permission is
 * granted it builds a CameraManager, fills a horizontal snapping list with at most itemLimit props
 * from the view model's category flow, and starts collectors for items, record state, progress and
 * errors. The stop button pauses the recording and opens a tips dialog whose answer comes back
 * over EventBus as a DialogResult tagged with fragmentKey: a positive answer resumes, and a
 * negative one ends the recording and finishes the activity. Reward-ad callbacks and
 * subscription-close events start recording into videoFile.
 */
package com.dorlevan.cam.fragment.animal_props

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.camera.video.VideoRecordEvent
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import ads3.BaseAdFragment
import analytics.trackAction
import app.lorvanex.LorvaNexAction2
import app.lorvanex.LorvaNexClickAction
import app.lorvanex.loadAssetPropsCoroutine
import app.lorvanex.CollectItemsJob
import app.lorvanex.CollectRecordStateJob
import app.lorvanex.CollectProgressJob
import app.lorvanex.CollectErrorJob
import android.util.Size
import app.lorvanex.LorvaNexViewModel
import app.lorvanex.PropAdapter
import app.camera.CameraManager
import app.dialog.TipsDialog
import app.lambda.EffectController
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.BaseAction
import app.viewbinding.LorvaNexBinding
import app.dialog.DialogResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.permissionx.guolindev.PermissionX
import app.subscribe.ui.SubCloseEvent as ClickEvent
import app.util.addClick as clickWithTrigger
import app.util.registerEventBus
import app.util.unregisterEventBusFully
import app.ui.ImageEditViewModel

class LorvaNexFragment : BaseAdFragment<LorvaNexBinding>(
    LorvaNexBinding::inflate
)
{
    companion object{
        const val defaultCode = 0
    }

  /**
   * Stays null until camera permission is granted, and uses of it go through safe calls, so those
   * actions are skipped before the grant.
   */
  var  cameraManager: CameraManager? = null
  /**
   * Caps the shown list: a category of 35 items shows only the first 20.
   */
  val itemLimit = 20
   /**
    * Mirrors viewFrame's visibility, with 1 meaning shown and 0 meaning hidden.
    */
   var stateIndex: Int =  0
    val recordViewModel: ImageEditViewModel by activityViewModels()

    /**
     * selectedPosition starts at 0, so the first item is marked before any tap.
     */
    val propsAdapter = PropAdapter(1).apply { selectedPosition = 0 }
     /**
      * Must be assigned before a reward callback or handleSubClose calls startRecording; reading
      * it unset throws UninitializedPropertyAccessException.
      */
     lateinit var videoFile: String

    val lorvaNexViewModel: LorvaNexViewModel by activityViewModels()

    val requestAction by lazy { LorvaNexAction2(this) }

    /** Moves the screen on (navigation, close). */
    val lazyPermission: Lazy<EffectController> = lazy { EffectController(this) }

    var isLoading = false

    fun hideLoading() {
        dismissDialog()
    }

    /** Asks to continue or stop the paused recording; the answer comes back as a DialogResult. */
    fun showDialog(message: String) {
        TipsDialog.show(message, getString(R.string.common_warning_no), getString(R.string.common_warning_yes),
            parentFragmentManager, fragmentKey)
    }


    /**
     * Passed as the dialog's type and compared in confirmDialogPositiveClick, so results from
     * other dialogs are ignored.
     */
    val fragmentKey = "animal_props"

    override fun onRewardEarned() {
        super.onRewardEarned()
        startRecording(videoFile)
    }


    override fun onRewardAdClosed() {
        super.onRewardAdClosed()
        startRecording(videoFile)
    }

    /**
     * Does nothing when cameraManager is still null. The launch is bound to the fragment's
     * lifecycleScope.
     */
    fun startRecording(videoFile: String){
        lifecycleScope.launch {
            cameraManager?.startRecording(requireContext(), videoFile)
        }
    }

    fun getViewModel(): LorvaNexViewModel {
        return lorvaNexViewModel
    }




    override fun getCurrentAction(): BaseAction   = recordViewModel.currentAction.value

    override fun getInitialEntrance(): String {
       return "use_function_insert"
    }



    /**
     * A positive answer resumes only if the last event is not Finalize. The runCatching block
     * resumes again when that event is Resume or Start, and it swallows any exception.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun confirmDialogPositiveClick(event: DialogResult) {
        if (event.dialog.type == fragmentKey) {
            if (event.isPositive) {
                cameraManager?.let {
                    if (it.videoQuality !is VideoRecordEvent.Finalize){
                        Log.e("CameraManager","resumeRecord: ${it.videoQuality}")
                        it.recording?.resume()

                        runCatching {
                            val quality = it.videoQuality
                            if (quality is VideoRecordEvent.Resume || quality is VideoRecordEvent.Start) {
                                it.recording?.resume()
                            }
                        }
                    }
                }
            }else{
                val viewModel = getViewModel()
                // exitRecording runs in the view model's scope rather than the fragment's, so it
                // is launched before finish() starts tearing the screen down.
                viewModel.viewModelScope.launch {
                    viewModel.exitRecording()
                }
                getViewModel().isRecording = false
                cameraManager?.recording?.stop()
                requireActivity().finish()
            }
        }

    }

    /**
     * The two checks are independent, so both branches can run for one event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSubClose(event: ClickEvent) {
        when {
            isRewardAdRequired() -> {
                closeCover()
                startRecording(videoFile)
            }
        }
        when {
            isAwardPending() -> {
                closeCover()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps the subscription for the
        // fragment's whole life, even while its view is gone.
        registerEventBus(this)
        trackAction(getCurrentAction(), "f000_result", null)
    }



    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBusFully(this)
    }

    override fun onDestroyView() {
        // The recording listener is cleared and the recording stopped before super.onDestroyView,
        // while the view still exists.
        cameraManager?.run {
            imageAnalyzer = null
            recording?.stop()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {

            // If permission is denied, the activity finishes.
            val onGranted = { cameraManager = CameraManager(this@LorvaNexFragment) }
            val onDenied = { requireActivity().finish() }
            PermissionX.init(this@LorvaNexFragment).permissions(Manifest.permission.CAMERA).request { granted, _, _ ->
                if (granted) onGranted() else onDenied()
            }


            Log.e(tagName,"onViewCreated: ${this@LorvaNexFragment}")


            // The snap helper settles the list with one item aligned after a fling.
            LinearSnapHelper().run{
                attachToRecyclerView(rvLorvaNex)
            }

            rvLorvaNex.run {
                adapter = propsAdapter
                layoutManager =  LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }





            // These collectors run on the view's lifecycle scope, so they are cancelled in
            // onDestroyView and restarted with a new view.
            viewLifecycleOwner.lifecycleScope.launch { CollectItemsJob(this@LorvaNexFragment) }
            viewLifecycleOwner.lifecycleScope.launch { CollectRecordStateJob(this@LorvaNexFragment) }
            viewLifecycleOwner.lifecycleScope.launch { CollectProgressJob(this@LorvaNexFragment) }
            viewLifecycleOwner.lifecycleScope.launch { CollectErrorJob(this@LorvaNexFragment) }
            // The screen size is passed in as a Size of width by height pixels. The load runs in
            // the view model's scope, not the view's.
            lorvaNexViewModel.viewModelScope.launch {
                loadAssetPropsCoroutine(lorvaNexViewModel, resources.displayMetrics.run { Size(widthPixels, heightPixels) })
            }

            // The chosen props are stored on the view model before the click action runs with the
            // tapped position.
            propsAdapter.setOnItemSelected { position, props ->
                getViewModel().selectedProps = props
                LorvaNexClickAction(this@LorvaNexFragment, 0).invoke(position)
            }


            btnTake.clickWithTrigger {
                CameraManager.getInstance().takePhoto(requireContext())
            }

            // The recording is paused first, so it stays paused while the dialog is open and the
            // dialog's answer decides whether it resumes or stops.
            btnStop.clickWithTrigger {
                cameraManager?.run {
                    if (videoQuality !is VideoRecordEvent.Finalize) {
                        recording!!.pause()


                        showDialog(requireContext().getString(R.string.stop_continue_record))

                    }
                }
            }


            ivFlip.clickWithTrigger {
                CameraManager.getInstance().toggleCamera(
                    requireContext()
                )
            }


            // Back stops any recording before leaving.
            ivBack.clickWithTrigger {
                cameraManager?.recording?.stop()
                requireActivity().finish()
            }

            // Tapping toggles only when the view model's index is 0. Starting from stateIndex 0,
            // the first tap shows viewFrame and sets 1, and the next tap hides it and sets 0.
            viewFramePrev.run {
                setOnClickListener {
                    when (getViewModel().index) {
                        0 -> {
                            stateIndex = if (stateIndex == 0) {
                                viewFrame.isVisible = true
                                1
                            } else {
                                viewFrame.isVisible = false
                                0
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. Each emission is trimmed to
            // itemLimit before reaching the adapter.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                lorvaNexViewModel.categoryFlow.map { it.take(itemLimit) }.collect {
                    propsAdapter.setItems(it)
                }
            }
        }


    }

}
