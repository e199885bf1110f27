package app.prinolia

import androidx.camera.core.impl.utils.executor.h_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.t_2
import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment

suspend fun Fragment.collectLifecycleCoroutine(state: t_2, fragment: PrinoLiaFragment) {
    // Every value from the view model's uiState is passed to renderViewState inside the block
    // given to h_2.z.
    h_2.z(lifecycle, state) {
        fragment.viewModel.uiState.collect {
            fragment.renderViewState(it)
        }
    }
}
