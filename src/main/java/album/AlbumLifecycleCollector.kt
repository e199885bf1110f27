package album

import androidx.camera.core.impl.utils.executor.h_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.dorlevan.cam.fragment.album.AlbumFragment

suspend fun Fragment.collectAlbumLifecycle(
    state: Lifecycle.State,
    albumFragment: AlbumFragment
) {
    // viewLifecycleOwner throws IllegalStateException if the fragment has no view yet or has lost
    // it.
    h_2.z(viewLifecycleOwner.lifecycle, state, LifecycleCollectTask(albumFragment, null))
}
