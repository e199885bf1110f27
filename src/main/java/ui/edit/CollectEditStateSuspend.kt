package ui.edit

import com.dorlevan.cam.fragment.edit.EditVideoFragment

class CollectEditStateSuspend(private val fragment:EditVideoFragment){
    suspend fun invoke() {
        val callback = VideoStateCollector(fragment)
        // This suspends while collecting, and each uiState value is passed to VideoStateCollector.
        fragment.getViewModel().uiState.collect(callback)
    }
}
