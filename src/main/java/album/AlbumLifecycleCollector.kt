/*
 * Runs albumFragment.observeAlbumState each time this fragment's view lifecycle reaches state, and
 * cancels it when the lifecycle drops below state.
 */
package album

import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.dorlevan.cam.fragment.album.AlbumFragment

suspend fun Fragment.collectAlbumLifecycle(
    state: Lifecycle.State,
    albumFragment: AlbumFragment
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) { albumFragment.observeAlbumState() }
}
