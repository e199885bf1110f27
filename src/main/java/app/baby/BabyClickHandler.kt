/*
 * Handles taps on the baby screen, choosing the action from the kind given at construction. Kinds
 * 0 and 1 set the picker's parentType and navigate, and kind 2 finishes the activity. Any other
 * kind checks that both parent paths are set, then starts the upload and navigates.
 * requireActivity and requireContext throw if the fragment is detached, so the handler must only
 * run while it is attached.
 */
package app.baby

import androidx.navigation.ActionOnlyNavDirections as NavAction
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.dorlevan.cam.fragment.baby.BabyFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BabyClickHandler(
    private val fragment: BabyFragment,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                view.let {
                    // Kind 0 sets parentType to 1 and kind 1 sets it to 0. The value is set before
                    // navigate, so it is already in place when the navigation happens.
                    BabyFragment.getPicker(fragment).parentType = 1
                    fragment.babyLazy.value.navigate(
                        NavAction(
                            run { if (BabyFlavor.current.id == 10) 2131297096 else 2131297096 }
                        )
                    )
                }
            }

            1 -> {
                view.let {
                    BabyFragment.getPicker(fragment).parentType = 0
                    fragment.babyLazy.value.navigate(
                        NavAction(
                            run { if (BabyFlavor.current.id == 10) 2131297096 else 2131297096 }
                        )
                    )
                }
            }

            2 -> {
                view.let {
                    fragment.requireActivity().finish()
                }
            }

            else -> {
                view.let {
                    /**
                     * 检查父母图片是否都已上传，然后开始任务并跳转页面
                     * 1、检查用户是否上传了图片
                     * 2、都已上传则开始任务，否则提示
                     */
                    val checkResult: String? = let {
                        // The both-empty case must be checked first, because with both paths ""
                        // the father-only check would also match and hide the combined prompt. For
                        // example, fatherPath "" with motherPath "/m.jpg" gives the father prompt,
                        // and both paths set gives null.
                        var result: String? = ""
                        val state = BabyFragment.getPicker(fragment).uploadState.get()
                        when {
                            state.motherPath == "" && state.fatherPath == "" -> result =
                                "请上传父母双方图片"
                            state.fatherPath == "" -> result = "请上传父亲图片"
                            state.motherPath == "" -> result = "请上传母亲图片"
                            else -> result = null
                        }
                        result
                    }
                    when (checkResult) {
                        null -> {
                            val viewModel = fragment.babyViewModel.value
                            // The upload is launched on IO in viewModelScope and is not awaited,
                            // so the navigation below goes ahead while the upload is still
                            // running.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.startUpload()
                            }
                            fragment.babyLazy.value.navigate(
                                NavAction(
                                    run { if (BabyFlavor.current.id == 10) 2131297100 else 2131297100 }
                                )
                            )
                        }

                        else -> {
                            //提示
                            Toast.makeText(
                                fragment.requireContext(),
                                checkResult,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
