/*
 * One collector class serves several flows of the same fragment, and `$id` picks how each emitted
 * value is cast and handled. Id 0 fills the props adapter from a list of actions, 1 switches the
 * recording views, 2 drives the progress dialog, toast and navigation, and any other id is a
 * selected prop index. The branches share the adapter's selectedPosition and the view model's
 * actionList. The selected position indexes actionList, so the list must already hold that entry
 * whenever a branch reads it.
 */
package app.lorvanex

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.lambda.EffectController
import app.ui.ImageEditViewModel
import app.util.appContext
import app.util.invisible
import app.util.visible
import app.viewbinding.LorvaNexBinding
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment
import com.dorlevan.cam.main.action.LorvaNexAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.utils.PathData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class LorvaNexCollector2(
    @JvmField
    val `$binding`: LorvaNexFragment,
    @JvmField
    val `$id`: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val lorvaNexViewModel11 = `$binding`.lorvaNexViewModel
        val intValue: Int
        // The range test comes first, so the final else branch is reached only for id 0.
        when {
            // any id other than 0..2 collects the selected prop index
            `$id` !in 0..2 -> {
                // Negative indices fall through without changing anything.
                val i = (value as Number).toInt()
                intValue = i
                if (intValue >= 0) {
                    val record = `$binding`.propsAdapter
                    // The old position is saved before it is overwritten so both rows redraw;
                    // moving from 2 to 5 refreshes rows 2 and 5.
                    val position: Int = record.selectedPosition
                    record.selectedPosition = intValue
                    record.notifyItemChanged(position)
                    record.notifyItemChanged(record.selectedPosition)
                    // Assumes intValue is a valid index into actionList and that its entry is a
                    // LorvaNexAction.
                    val data = lorvaNexViewModel11.actionList[intValue] as LorvaNexAction
                    val binding = `$binding`.binding as LorvaNexBinding
                    val fragment = binding.ivProp
                    val cache2 = PathData
                    val prefix: String = cache2.assetsPrefix
                    val str1 = "props/"
                    // Uses the same assets prefix plus "props/" path scheme as PropImageLoader,
                    // with subtitle2 as the file name.
                    val data2 = "$prefix$str1${data.subtitle2}"
                    val imageLoader = fragment.context.imageLoader
                    val target = ImageRequest.Builder(fragment.context)
                    target.data(data = data2)
                    target.target(imageView = fragment)
                    target.crossfade(500)
                    imageLoader.enqueue(target.build())
                    val actionViewModel = `$binding`.recordViewModel
                    // selectedPosition was just set to intValue, so this is the same entry as
                    // above, passed on as a BaseAction.
                    val action = lorvaNexViewModel11.actionList[`$binding`.propsAdapter.selectedPosition] as BaseAction
                    actionViewModel.selectAction(action)
                }
            }

            `$id` == 1 -> {
                val recordingState = value as RecordState
                val binding2 = `$binding`.binding as LorvaNexBinding
                // Idle hides groupOrigin, shows the recording group and stop button, and resets
                // the timer text; VideoFile and Recording both do the reverse.
                if (recordingState is IdleState) {
                    binding2.groupOrigin.invisible()
                    binding2.groupRecording.visible()
                    binding2.btnStop.visible()
                    binding2.tvTime.text = "00:00:00"
                } else if (recordingState is VideoFile) {
                    binding2.groupOrigin.visible()
                    binding2.groupRecording.invisible()
                    binding2.btnStop.invisible()
                    // the recorder's file is composed with the selected prop
                    lorvaNexViewModel11.viewModelScope.launch {
                        composeVideoCoroutine(`$binding`, recordingState.path)
                    }
                } else if (recordingState is Recording) {
                    binding2.groupOrigin.visible()
                    binding2.groupRecording.invisible()
                    binding2.btnStop.invisible()
                }
            }

            `$id` == 2 -> {
                val convertState2 = value as ResultState
                if (convertState2 is Progress) {
                    // progress updates leave the dialog as it is
                } else if (convertState2 is Cancelled) {
                    // Cancelled and Failed both close the dialog; only Failed also shows a short
                    // toast, since duration 0 is Toast.LENGTH_SHORT.
                    `$binding`.dismissDialog()
                } else if (convertState2 is Started) {
                    // Passes false to showDialog when conversion starts.
                    `$binding`.showDialog(false)
                } else if (convertState2 is Failed) {
                    `$binding`.dismissDialog()
                    val applicationContext: Context = appContext()
                    val str2 = "process error."
                    Toast.makeText(applicationContext, str2, 0).show()
                } else if (convertState2 is ImageFile) {
                    `$binding`.dismissDialog()
                    // saveVideoFrame runs in a launched coroutine, so navigation on the next lines
                    // does not wait for the save to finish.
                    lorvaNexViewModel11.viewModelScope.launch {
                        lorvaNexViewModel11.saveVideoFrame()
                    }
                    val permission2 = `$binding`.lazyPermission.value as EffectController
                    permission2.navigate(2131297114, null)
                }
            }

            else -> {
                val file = value as List<LorvaNexAction>
                // An empty list returns early, so the adapter keeps its items and selectedPosition
                // is never used to index an empty actionList.
                if (file.isEmpty()) {
                    return
                }
                // While resultFlow holds Progress, the whole update is skipped and the loading
                // state stays as it is.
                if (lorvaNexViewModel11.resultFlow.value !is Progress) {
                    `$binding`.isLoading = false
                    `$binding`.hideLoading()
                    val propsAdapter = `$binding`.propsAdapter
                    propsAdapter.setItems(file)
                    propsAdapter.notifyDataSetChanged()
                    val actionViewModel2 = `$binding`.recordViewModel
                    val propsList = lorvaNexViewModel11.actionList
                    val selectedPosition = `$binding`.propsAdapter.selectedPosition
                    val action2 = propsList[selectedPosition] as BaseAction
                    actionViewModel2.selectAction(action2)
                    // The position is read before launch, so loadProp gets the value at emit time
                    // even if the selection changes later.
                    val selectedPosition2 = `$binding`.propsAdapter.selectedPosition
                    lorvaNexViewModel11.viewModelScope.launch {
                        lorvaNexViewModel11.loadProp(selectedPosition2)
                    }
                }
            }
        }
    }
}
