package ui.edit

import com.dorlevan.cam.fragment.edit.EditVideoFragment

/**
 * Suspends until videoFlow completes or the calling coroutine is cancelled.
 */
suspend fun collectEditVideoState(fragment:EditVideoFragment) {
    fragment.viewModel.videoFlow.collect(EditVideoCallback(fragment, 1))
}
