/*
 * Suspends while passing each albumState value to ActionCollector(5, this).
 */
package album

import app.ad.request.ActionCollector
import com.dorlevan.cam.fragment.album.AlbumFragment

suspend fun AlbumFragment.observeAlbumState() {

    albumViewModel.albumState.collect(ActionCollector(5, this))
}
