/*
 * Turns values from several flows of an edit screen into UI updates on that screen. The integer
 * mode given at construction decides how each value is cast and handled. emit is the entry point:
 * modes 0 to 3 and 6 are handled inline, modes 4 and 5 go to handleResult, and any other mode just
 * calls updateAgingResult. Casts are unchecked, so a flow that emits the wrong type for the mode
 * throws a ClassCastException. The view model's per-age bitmap cache is read in mode 0 to decide
 * on showing the loading state and filled in mode 5.
 */
package ui.edit

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ui.FuncUiData
import app.ui.ResponseUrlExtractor
import app.util.appContext
import app.util.dpToPx
import app.util.dpToPxInt
import app.util.gone
import app.util.visible
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.dorlevan.cam.fragment.edit.EditFragment
import com.dorlevan.cam.fragment.edit.EditFragment.Companion.loadImage
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodyEditorAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.CartoonAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import com.dorlevan.cam.main.action.SwapAction
import com.dorlevan.cam.shared.data.bean.BaseResponseBean
import com.dorlevan.cam.shared.data.bean.BodySegBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import result.ErrorResult
import result.Result
import result.SuccessResult

// Collects one of the edit fragment's flows; the mode selects which one.
class EditCallback(
    val editFragment: EditFragment,
    val mode: Int
) : FlowCollector<Any?> {

    /**
     * Runs once for each value the flow emits. The branch is chosen by mode, never by the value,
     * so one instance handles one kind of value.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 expects a FuncUiData, and a null value throws here.
                val data = value as FuncUiData
                if (data.isLoading) {
                    // For an AgingAction, updateValraLia is skipped when the cache already holds a
                    // bitmap for that age, so asking again for an age already fetched shows no
                    // loading state. Any other action always calls updateValraLia.
                    if (editFragment.currentAction is AgingAction) {
                        val action = editFragment.currentAction as AgingAction
                        if (!editFragment.viewModel.cache.containsKey(action.age)) {
                            editFragment.updateValraLia()
                        }
                    } else {
                        editFragment.updateValraLia()
                    }
                } else {
                    val resultBmp = data.resultBmp
                    // Body segmentation, funny face and aging results are not shown here;
                    // handleResult has the branches that render those actions.
                    if (resultBmp != null
                        && editFragment.currentAction !is BodySegAction
                        && editFragment.currentAction !is FunnyFaceAction
                        && editFragment.currentAction !is AgingAction
                    ) {
                        editFragment.dismissValraLia()
                        // The reward ad request is launched only when isRewardAdRequired is false.
                        // It runs in the fragment's lifecycleScope, so it is cancelled with that
                        // lifecycle.
                        if (!editFragment.isRewardAdRequired) {
                            editFragment.lifecycleScope.launch {
                                editFragment.requestRewardAd()
                            }
                        }
                        if (editFragment.currentAction is BodyEditorAction) {
                            // Posting to the view runs showBodyEditorResult later on the UI
                            // thread, after work already queued there, not inside this collector
                            // call.
                            editFragment.binding.bodyEditorShade.post {
                                editFragment.showBodyEditorResult(resultBmp)
                            }
                        } else {
                            editFragment.binding.shade.post {
                                // The same bitmap is passed as both arguments.
                                editFragment.showResult(resultBmp, resultBmp)
                            }
                        }
                    }
                    // Runs for every value that is not loading, even when the result was skipped
                    // or null, so the adapter's selection and report always follow data.index and
                    // data.report.
                    editFragment.adapter.updateSelection(data.index)
                    editFragment.adapter.updateReport(data.report)
                }
            }

            1 -> {
                // Mode 1 expects the newly selected BaseAction.
                val action = value as BaseAction
                // The flag is cleared on the selected action, then the whole list is redrawn,
                // because the changed item's position is not known here.
                action.isRecentlyUsed = false
                editFragment.adapter.notifyDataSetChanged()

                editFragment.apply {
                    // The defaults are reset first, so each branch below changes only what its
                    // action needs and nothing is left over from the previous action.
                    binding.maskBottom.visibility = View.GONE
                    val params = binding.effectList.layoutParams as ConstraintLayout.LayoutParams
                    // -1 is MATCH_PARENT, so the effect list spans its parent unless a branch
                    // narrows it.
                    params.width = -1
                    when (action) {
                        is AgingAction -> {
                            binding.hintText.setText(2131821005)
                            binding.maskBottom.visibility = View.VISIBLE
                            // Aging narrows the list to 248 dp in pixels, for example 744 px at
                            // density 3.
                            params.width = 248.dpToPxInt()
                        }

                        is SwapAction -> {
                            binding.hintText.setText(2131821017)
                        }

                        is CartoonAction -> {
                            binding.hintText.setText(2131821011)
                        }

                        is BodySegAction -> {
                            // Body segmentation uses a 179 dp list with the bottom mask shown.
                            params.width = 179.dpToPxInt()
                            binding.hintText.setText(2131821005)
                            binding.maskBottom.visibility = View.VISIBLE
                        }

                        is FunnyFaceAction -> {
                            binding.hintText.setText(2131821013)
                        }

                        is BodyEditorAction -> {
                            // The body editor swaps the two layouts and leaves the hint text
                            // unchanged.
                            binding.layoutFuncBodyEditor.visibility = View.VISIBLE
                            binding.layoutImg.visibility = View.GONE
                        }

                        else -> {

                        }
                    }
                }
            }

            2 -> {
                // Mode 2 expects a nullable Uri.
                val uri = value as Uri?
                if (uri != null) {
                    // A non-null uri calls navigate on loadingDialog.value with the given id and a
                    // null second argument. A null uri shows a short toast instead.
                    editFragment.loadingDialog.value.navigate(
                        2131297116,
                        null
                    )
                } else {
                    Toast.makeText(appContext(), 2131820913, Toast.LENGTH_SHORT).show()
                }
            }

            3 -> {
                // Mode 3 expects a String.
                val errorText = value as String
                // The server text is shown as it is.
                Toast.makeText(appContext(), errorText, Toast.LENGTH_LONG).show()
                // After the toast the loading state is hidden. If a selection exists
                // (selectedIndex is not -1), the view model loads again; otherwise the fragment is
                // reset.
                editFragment.dismissValraLia()
                if (editFragment.viewModel.selectedIndex != -1) {
                    editFragment.viewModel.load()
                } else {
                    editFragment.reset()
                }
            }

            4, 5 -> {
                // Modes 4 and 5 both expect a nullable Result, and handleResult checks mode again
                // to pick its branch.
                handleResult(value as Result?)
            }

            6 -> {
                // Mode 6 loads the nullable bitmap into the foreground body view through Coil.
                editFragment.binding.ivFgBody.load(value as Bitmap?)
            }

            else -> {
                // Any other mode ignores the value.
                editFragment.updateAgingResult()
            }
        }
    }

    /**
     * Renders a finished request. In both branches a null result returns early, a SuccessResult
     * updates the views and an ErrorResult shows a toast and resets the fragment. Any other Result
     * subtype does nothing.
     */
    suspend fun handleResult(result: Result?) {
        when (mode) {
            4 -> {
                if (result == null) return
                if (result is SuccessResult) {
                    // The response may be null. The funny face branches skip the result image when
                    // it is null, but the cast to BodySegBean throws.
                    val response = result.data as BaseResponseBean?
                    with(editFragment) {
                        when (currentAction) {
                            is BodySegAction -> {
                                val foreground = (response as BodySegBean).foreground
                                // The level comes from the view model's current action, not
                                // editFragment.currentAction, so both must be BodySegAction. A
                                // level other than 10 or 60 changes no views.
                                val level = (viewModel.currentAction.value as BodySegAction).level
                                when (level) {
                                    // Level 10 shows the left section, with the original image
                                    // from uriFlow underneath and the foreground on top, and
                                    // selects item 0.
                                    10 -> {
                                        binding.leftSection.root.visible()
                                        (binding.leftSection.bottomView as ImageView).load(viewModel.uriFlow.value) {
                                            // Turning off hardware bitmaps makes Coil decode a
                                            // software bitmap, whose pixels can be read and drawn
                                            // in software.
                                            allowHardware(false)
                                        }
                                        binding.rightSection.root.gone()
                                        loadImage(foreground, binding.leftSection.topView as ImageView)
                                        adapter.updateSelection(0)
                                    }

                                    // Level 60 shows the right section, starts the compare
                                    // animation after the badge's pending UI work, and selects
                                    // item 1.
                                    60 -> {
                                        binding.rightSection.root.visible()
                                        binding.rightSection.badge.post {
                                            startCompareAnimation(binding.rightSection.badge)
                                        }
                                        loadImage(foreground, binding.rightSection.photo)
                                        binding.leftSection.root.gone()
                                        adapter.updateSelection(1)
                                    }
                                }
                            }

                            is FunnyFaceAction -> {
                                // Clear any overlay images
                                binding.menuSection.badge.setImageDrawable(null)
                                // All four sections are cleared and hidden first, so only the
                                // section matching faceId is visible afterwards.
                                binding.rightTab.thirdImage.setImageDrawable(null)
                                binding.leftTab.thirdImage.setImageDrawable(null)
                                binding.menuSection.root.gone()
                                binding.leftTab.root.gone()
                                binding.rightTab.root.gone()
                                binding.resultSection.root.gone()

                                val faceId = (viewModel.currentAction.value as FunnyFaceAction).faceId

                                // The ids 10019, 10021 and 10022 each show their own section with
                                // its own static drawable. Any other id falls back to
                                // resultSection.
                                when (faceId) {
                                    10019 -> {
                                        binding.leftTab.root.visible()
                                        binding.leftTab.secondImage.load(viewModel.uriFlow.value) {
                                            allowHardware(false)
                                            // Rounds the original image's corners by 4 dp
                                            // converted to pixels.
                                            transformations(RoundedCornersTransformation(4.dpToPx()))
                                        }
                                        // The result URL is loaded only when the response is
                                        // non-null and the extractor returns a non-null URL.
                                        response?.let { ResponseUrlExtractor.extractResultUrl(it) }?.let { resultUrl ->
                                            loadImage(resultUrl, binding.leftTab.firstImage)
                                        }
                                        binding.leftTab.thirdImage.load(2131231110) {
                                            allowHardware(false)
                                        }
                                    }

                                    10021 -> {
                                        binding.menuSection.root.visible()
                                        val ivOval = binding.menuSection.overlay
                                        ivOval.post {
                                            startCompareAnimation(ivOval)
                                        }
                                        response?.let { ResponseUrlExtractor.extractResultUrl(it) }?.let { resultUrl ->
                                            loadImage(resultUrl, binding.menuSection.photo)
                                        }
                                        binding.menuSection.badge.load(2131231109) {
                                            allowHardware(false)
                                        }
                                    }

                                    10022 -> {
                                        binding.rightTab.root.visible()
                                        val ivBefore = binding.rightTab.secondImage
                                        ivBefore.post {
                                            startCompareAnimation(ivBefore)
                                        }
                                        response?.let { ResponseUrlExtractor.extractResultUrl(it) }?.let { resultUrl ->
                                            loadImage(resultUrl, binding.rightTab.firstImage)
                                        }
                                        binding.rightTab.thirdImage.load(2131231111) {
                                            allowHardware(false)
                                        }
                                    }

                                    else -> {
                                        Log.e(tagName, "updateUI: race")
                                        binding.resultSection.root.visible()
                                        val ivOrigin = binding.resultSection.sideView
                                        ivOrigin.post {
                                            startCompareAnimation(ivOrigin)
                                        }
                                        response?.let { ResponseUrlExtractor.extractResultUrl(it) }?.let { resultUrl ->
                                            loadImage(resultUrl, binding.resultSection.bottomView as ImageView)
                                        }
                                    }
                                }
                            }

                            else -> Unit
                        }
                    }
                }
                // This is a separate check, not an else, so an ErrorResult also reaches it. It
                // shows the toast and resets the fragment.
                if (result is ErrorResult) {
                    Toast.makeText(
                        appContext(),
                        editFragment.getString(2131820694),
                        Toast.LENGTH_SHORT
                    ).show()
                    editFragment.reset()
                }
            }

            else -> {
                if (result == null) return
                if (result is SuccessResult) {
                    // This cast is non-null, so a SuccessResult with null data throws.
                    val bean = result.data as BaseResponseBean
                    val context = appContext()
                    val foreground = ResponseUrlExtractor.extractResultUrl(bean)
                    val imageLoader = context.imageLoader
                    val request = ImageRequest.Builder(context)
                        .data(foreground)
                        .allowHardware(false)
                        .build()
                    // execute suspends until Coil finishes the request. If no drawable comes back,
                    // caching is skipped, but the loading state is still dismissed and the aging
                    // result is still updated.
                    val drawable = imageLoader.execute(request).drawable
                    if (drawable != null) {
                        // Assumes Coil returned a BitmapDrawable; any other drawable type throws.
                        val bitmap = (drawable as BitmapDrawable).bitmap
                        // Assumes the current action is an AgingAction; the cache is keyed by its
                        // age.
                        val action = editFragment.currentAction as AgingAction
                        // Cache the aged bitmap per age so the same age is not requested again
                        if (!editFragment.viewModel.cache.containsKey(action.age)) {
                            // Only the first bitmap stored for an age is kept, and later results
                            // for that age are dropped.
                            editFragment.viewModel.cache[action.age] = bitmap
                        }
                    }
                    // Posting delays the dismissal until after the two calls below, which run at
                    // once in this call.
                    editFragment.binding.shade.post {
                        editFragment.dismissValraLia()
                    }
                    editFragment.updateAgingResult()
                    // Restores the adapter's selection to the view model's selectedIndex after the
                    // aging result is updated.
                    editFragment.adapter.updateSelection(editFragment.viewModel.selectedIndex)
                }
                // As in mode 4, an error shows a short toast and resets the fragment.
                if (result is ErrorResult) {
                    Toast.makeText(
                        appContext(),
                        editFragment.getString(2131820694),
                        Toast.LENGTH_SHORT
                    ).show()
                    editFragment.reset()
                }
            }
        }
    }
}
