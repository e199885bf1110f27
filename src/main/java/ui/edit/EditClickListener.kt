/*
 * Handles the edit screen's clicks, with the branch fixed by mode. Mode 0 resets the editor. Mode
 * 1 runs only while FeatureGate is enabled: it snapshots a section of the binding chosen from the
 * current action, tracks a save action and saves a copy of the snapshot in the background. Any
 * other mode closes the cover, then applies the pending action or resets.
 */
package ui.edit

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.PicturePathSaveCoroutine
import analytics.trackAction
import app.feature.FeatureGate
import app.viewbinding.FragmentEditBinding
import com.dorlevan.cam.fragment.edit.EditFragment
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodyEditorAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import kotlinx.coroutines.launch

/**
 * Any mode other than 0 or 1 takes the cover-closing branch.
 */
class EditClickListener(
    private val fragment: EditFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> fragment.reset()

            1 -> {
                if (FeatureGate.isEnabled()) {
                    // Throws ClassCastException if the fragment's binding is not a
                    // FragmentEditBinding.
                    val binding = fragment.binding as FragmentEditBinding
                    val currentAction = fragment.currentAction
                    // Each action type maps one of its values to a section of the binding.
                    // Unmatched aging indexes and unknown action types fall back to layoutImg, but
                    // unmatched body segmentation levels yield null.
                    val nullableBitmap = when (currentAction) {

                        is FunnyFaceAction -> {
                            // faceId 10019, 10021 and 10022 pick the left tab, menu section and
                            // right tab. Any other id captures the result section.
                            when ((fragment.currentAction as FunnyFaceAction).faceId) {
                                10019 -> binding.leftTab.root.let { view ->
                                    view.buildDrawingCache()
                                    view.drawingCache
                                }


                                10021 -> binding.menuSection.root.let { view ->
                                    view.buildDrawingCache()
                                    view.drawingCache
                                }


                                10022 -> binding.rightTab.root.let { view ->
                                    view.buildDrawingCache()
                                    view.drawingCache
                                }

                                else -> binding.resultSection.root.let { view ->
                                    view.buildDrawingCache()
                                    view.drawingCache
                                }
                            }
                        }

                        is BodySegAction -> {
                            // Only levels 10 and 60 have a section. Any other level gives null, so
                            // nothing is tracked or saved.
                            when ((fragment.currentAction as BodySegAction).level) {
                                10 -> {

                                    binding.leftSection.root.let { view ->
                                        view.buildDrawingCache()
                                        view.drawingCache
                                    }
                                }

                                60 -> {
                                    binding.rightSection.root.let { view ->
                                        view.buildDrawingCache()
                                        view.drawingCache
                                    }
                                }

                                else -> null
                            }
                        }

                        is AgingAction -> when (fragment.effectAdapter.selectedIndex) {
                            // Selected effect index 1 to 5 picks filter rows A to E. Any other
                            // index captures the whole image layout.
                            1 -> binding.filterRowA.root.let { view ->
                                view.buildDrawingCache()
                                view.drawingCache
                            }

                            2 -> binding.filterRowB.root.let { view ->
                                view.buildDrawingCache()
                                view.drawingCache
                            }

                            3 -> binding.filterRowC.root.let { view ->
                                view.buildDrawingCache()
                                view.drawingCache
                            }


                            4 -> binding.filterRowD.root.let { view ->
                                view.buildDrawingCache()
                                view.drawingCache
                            }


                            5 -> binding.filterRowE.root.let { view ->
                                view.buildDrawingCache()
                                view.drawingCache
                            }

                            else -> binding.layoutImg.let { view ->
                                view.buildDrawingCache()
                                view.drawingCache
                            }

                        }


                        is BodyEditorAction -> binding.layoutFuncBodyEditor.let { view ->
                            view.buildDrawingCache()
                            view.drawingCache
                        }


                        else -> binding.layoutImg.let { view ->
                            view.buildDrawingCache()
                            view.drawingCache
                        }
                    }



                    // getDrawingCache can return null, for example when the view has no size. The
                    // null case skips both tracking and saving.
                    nullableBitmap?.let {
                        // The cache bitmap belongs to the view and can be replaced by a later
                        // buildDrawingCache, so the save gets its own copy.
                        Bitmap.createBitmap(it)
                    }?.let { bitmap ->
                        val viewModel = fragment.viewModel
                        // A current action that is null or not a BaseAction throws here, before
                        // the save is launched.
                        trackAction(viewModel.currentAction.value as BaseAction, "c000_save", null)
                        // The save runs on viewModelScope, so it can outlive this fragment's view
                        // and is cancelled only when the view model is cleared.
                        viewModel.viewModelScope.launch { PicturePathSaveCoroutine(viewModel, bitmap).invoke(this) }
                    }


                }
            }

            else ->{
                fragment
               .closeCover()

                when {
                    // A pendingIndex of -1 resets. A pendingIndex that differs from selectedIndex
                    // is applied, and one equal to it also resets. For example, pending 2 with
                    // selected 0 applies, while pending 2 with selected 2 resets.
                    fragment.viewModel.pendingIndex == -1 -> fragment.reset()

                    fragment.viewModel.pendingIndex != fragment.viewModel.selectedIndex-> fragment.viewModel
                        .applyPendingAction()

                    else -> fragment.reset()
                }

            }
        }
    }
}
