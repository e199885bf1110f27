package app.prinolia

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment

suspend fun Fragment.collectLifecycleCoroutine(state: Lifecycle.State, fragment: PrinoLiaFragment) {
    // Every value from the view model's uiState is passed to renderViewState inside the block
    // given to repeatOnLifecycle.
    lifecycle.repeatOnLifecycle(state) {
        fragment.prinoLiaViewModel.uiState.collect {
            fragment.renderViewState(it)
        }
    }
}
