package ui.edit

import com.dorlevan.cam.fragment.edit.EditVideoFragment

 class CollectEventsSuspend(private val fragment:EditVideoFragment){
    suspend fun invoke() {
        // This suspends while actionFlow emits, and every value is handled as an error tip.
        fragment.getViewModel().actionFlow.collect(EditVideoCallback(0,fragment))
    }
}
